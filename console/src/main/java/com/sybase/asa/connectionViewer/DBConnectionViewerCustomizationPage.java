/*
 * Builds the options page where users tick which connection properties the viewer shows and set
 * how often it refreshes. The constructor lays out a label, a three-column table (checkbox, name,
 * description) filled once from the viewer's property descriptions, and a refresh-rate field, and
 * sizes the columns to their widest text. Edits go straight into the static
 * DBConnectionViewerProperties: checkbox changes through tableChanged, and every text change in
 * the rate field through the document listener, which also pushes the rate to the viewer. The
 * table listener is attached only by initialize, so initialize must run before checkbox edits are
 * recorded. destroy detaches both listeners and calls reset, which drops changes not yet written
 * by store.
 */
package com.sybase.asa.connectionViewer;

import com.sybase.asa.common.IntegerTextField;
import com.sybase.customization.CustomizationPage;
import com.sybase.util.Platform;
import com.sybase.util.SAHelpManager;
import com.sybase.util.SybLabel;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * Acts as its own table-model and document listener, so both kinds of edit land in the same static
 * settings store.
 */
class DBConnectionViewerCustomizationPage extends JPanel implements TableModelListener, DocumentListener,
        CustomizationPage {

    /**
     * Rows are built here, once, from the viewer's description map; later changes to that map show
     * up only if a new page is built.
     */
    DBConnectionViewerCustomizationPage(DBConnectionViewer connectionViewer) {

        JPanel refreshRatePanel = new JPanel();
        SybLabel refreshRateLabel = new SybLabel();
        JLabel refreshRateSecondsLabel = new JLabel();
        GridBagLayout refreshRatePanelLayout = new GridBagLayout();
        refreshRatePanel.setLayout(refreshRatePanelLayout);

        add(refreshRatePanel);
        refreshRatePanel.add(refreshRateLabel);
        refreshRatePanel.add(_refreshRate);
        refreshRatePanel.add(refreshRateSecondsLabel);

        _propertyLabel = new SybLabel(DBConnectionViewer.getI18NMessage("customizer.select"));

        JScrollPane propertyTableScrollPane = new JScrollPane();
        if (Platform.isMacOS()) {
            propertyTableScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            propertyTableScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        } else {
            propertyTableScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
            propertyTableScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        }

        // The same vector is passed again to setDataVector below, because DefaultTableModel
        // replaces the column identifiers too and would otherwise lose these headers.
        _propertyTableColumnNames = new Vector<String>(3);
        _propertyTableColumnNames.add(DBConnectionViewer.getI18NMessage("customizer.display"));
        _propertyTableColumnNames.add(DBConnectionViewer.getI18NMessage("customizer.propertyName"));
        _propertyTableColumnNames.add(DBConnectionViewer.getI18NMessage("customizer.propertyDescription"));
        // The model starts empty; rows are set only after the column widths have been measured.
        _propertyTable = new PropertyTable(new CustomizerTableModel(new Vector(), _propertyTableColumnNames));
        // With auto-resize off, the table keeps the preferred widths set below and scrolls
        // sideways instead of squeezing the columns.
        _propertyTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        _propertyTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        _propertyTable.getTableHeader().setDefaultRenderer(new LeftAlignedHeaderRenderer());
        // tableChanged and initialize read view columns 0 and 1 by index, so a dragged column
        // would make them read the wrong cells and fail on the Boolean and String casts.
        _propertyTable.getTableHeader().setReorderingAllowed(false);
        propertyTableScrollPane.getViewport().add(_propertyTable);

        _propertyLabel.setLabelFor(_propertyTable);
        refreshRateLabel.setText(DBConnectionViewer.getI18NMessage("customizer.refreshRate"));
        refreshRateLabel.setLabelFor(_refreshRate);
        refreshRateLabel.setToolTipText(DBConnectionViewer.getI18NMessage("customizer.refreshRateTip"));
        // From here on, every text change in the field immediately rewrites the refresh rate (see
        // changedUpdate).
        _refreshRate.getDocument().addDocumentListener(this);
        refreshRateSecondsLabel.setText(DBConnectionViewer.getI18NMessage("customizer.seconds"));

        GridBagLayout propertiesPageLayout = new GridBagLayout();

        this.setLayout(propertiesPageLayout);

        add(_propertyLabel);
        add(propertyTableScrollPane);
        GridBagConstraints _propertyLabelConstraints = new GridBagConstraints();
        _propertyLabelConstraints.anchor = GridBagConstraints.EAST;
        _propertyLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
        _propertyLabelConstraints.gridx = 0;
        _propertyLabelConstraints.gridy = 0;
        _propertyLabelConstraints.insets = new Insets(5, 5, 0, 5);
        _propertyLabelConstraints.weightx = 1.0D;
        propertiesPageLayout.setConstraints(_propertyLabel, _propertyLabelConstraints);
        GridBagConstraints propertyTableScrollPaneConstraints = new GridBagConstraints();
        propertyTableScrollPaneConstraints.fill = GridBagConstraints.BOTH;
        propertyTableScrollPaneConstraints.gridx = 0;
        propertyTableScrollPaneConstraints.gridy = 1;
        propertyTableScrollPaneConstraints.insets = new Insets(0, 5, 0, 5);
        propertyTableScrollPaneConstraints.weightx = 1.0D;
        propertyTableScrollPaneConstraints.weighty = 1.0D;
        propertiesPageLayout.setConstraints(propertyTableScrollPane, propertyTableScrollPaneConstraints);
        GridBagConstraints _refreshRatePanelConstraints = new GridBagConstraints();
        _refreshRatePanelConstraints.fill = GridBagConstraints.HORIZONTAL;
        _refreshRatePanelConstraints.gridx = 0;
        _refreshRatePanelConstraints.gridy = 2;
        _refreshRatePanelConstraints.weightx = 1.0D;
        propertiesPageLayout.setConstraints(refreshRatePanel, _refreshRatePanelConstraints);
        GridBagConstraints refreshRateLabelConstraints = new GridBagConstraints();
        refreshRateLabelConstraints.anchor = GridBagConstraints.WEST;
        refreshRateLabelConstraints.gridx = 0;
        refreshRateLabelConstraints.gridy = 0;
        refreshRateLabelConstraints.insets = new Insets(5, 5, 5, 5);
        refreshRatePanelLayout.setConstraints(refreshRateLabel, refreshRateLabelConstraints);
        GridBagConstraints _refreshRateConstraints = new GridBagConstraints();
        _refreshRateConstraints.anchor = GridBagConstraints.WEST;
        _refreshRateConstraints.fill = GridBagConstraints.HORIZONTAL;
        _refreshRateConstraints.gridx = 1;
        _refreshRateConstraints.gridy = 0;
        _refreshRateConstraints.insets = new Insets(5, 5, 5, 5);
        // The extra width follows the font: a field 20 pixels high gains 40 pixels.
        _refreshRateConstraints.ipadx = _refreshRate.getPreferredSize().height * 2;
        _refreshRateConstraints.weighty = 1.0D;
        refreshRatePanelLayout.setConstraints(_refreshRate, _refreshRateConstraints);
        GridBagConstraints refreshRateSecondsLabelConstraints = new GridBagConstraints();
        refreshRateSecondsLabelConstraints.anchor = GridBagConstraints.WEST;
        refreshRateSecondsLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
        refreshRateSecondsLabelConstraints.gridx = 2;
        refreshRateSecondsLabelConstraints.gridy = 0;
        refreshRateSecondsLabelConstraints.insets = new Insets(5, 0, 5, 5);
        // The padding and weightx give the spare width to the seconds label, so the label and
        // field stay packed to the left.
        refreshRateSecondsLabelConstraints.ipadx = 100;
        refreshRateSecondsLabelConstraints.weightx = 1.0D;
        refreshRatePanelLayout.setConstraints(refreshRateSecondsLabel, refreshRateSecondsLabelConstraints);

        _connectionViewer = connectionViewer;

        // Each width starts at its header's text width, so a column is never narrower than its
        // heading.
        int propertyDisplayWidth;
        int propertyNameWidth;
        int propertyDescriptionWidth;

        Vector rows = new Vector();

        FontMetrics metrics = _propertyTable.getFontMetrics(_propertyTable.getFont());
        propertyDisplayWidth = metrics
                .stringWidth(DBConnectionViewer.getI18NMessage("customizer.display"));
        propertyNameWidth = metrics
                .stringWidth(DBConnectionViewer.getI18NMessage("customizer.propertyName"));
        propertyDescriptionWidth = metrics.stringWidth(DBConnectionViewer
                .getI18NMessage("customizer.propertyDescription"));

        // Keys are sorted in natural order, so rows appear in a fixed order whatever the map's
        // iteration order is.
        Object sortedPropertyList[] = _connectionViewer._propertyDescriptions.keySet().toArray();
        Arrays.sort(sortedPropertyList);

        for (Object propertyObject : sortedPropertyList) {

            String propertyName = propertyObject.toString();
            String propertyDescription = _connectionViewer._propertyDescriptions.get(propertyName);

            // The widest text wins: a header 80 pixels wide and a longest name of 120 pixels give
            // 120.
            int propertyNameLength = metrics.stringWidth(propertyName);
            if (propertyNameLength > propertyNameWidth) {
                propertyNameWidth = propertyNameLength;
            }

            int propertyDescriptionLength = metrics.stringWidth(propertyDescription);
            if (propertyDescriptionLength > propertyDescriptionWidth) {
                propertyDescriptionWidth = propertyDescriptionLength;
            }

            // Cell order must match the columns: Boolean at 0 and name at 1 are what tableChanged
            // and initialize read back.
            Vector row = new Vector(3);
            // checkConnectionProperty returns the list index or -1 and compares in lowercase, so a
            // row is ticked exactly when that property is currently displayed.
            if (DBConnectionViewerProperties.checkConnectionProperty(propertyName) > -1) {
                row.add(Boolean.TRUE);
            } else {
                row.add(Boolean.FALSE);
            }
            row.add(propertyName);
            row.add(propertyDescription);
            rows.add(row);
        }

        ((CustomizerTableModel) _propertyTable.getModel()).setDataVector(rows, _propertyTableColumnNames);

        // Create gutter on width to make sure column names and table numbers fit
        // correctly.
        _propertyTable.getColumnModel().getColumn(0).setPreferredWidth(propertyDisplayWidth + 8);
        // With a longest name of 120 pixels, this column prefers 124.
        _propertyTable.getColumnModel().getColumn(1).setPreferredWidth(propertyNameWidth + 4);
        _propertyTable.getColumnModel().getColumn(2).setPreferredWidth(propertyDescriptionWidth + 4);

        // Fixed-size columns keep the measured widths, since auto-resize is off and users cannot
        // drag the edges.
        _propertyTable.getColumnModel().getColumn(0).setResizable(false);
        _propertyTable.getColumnModel().getColumn(1).setResizable(false);
        _propertyTable.getColumnModel().getColumn(2).setResizable(false);
    }

    /**
     * This will be called by the viewer when the Customizer is first
     * displayed. If the values of any fields should change based on changes to
     * the viewer, this method is a good spot to set them.
     */
    public void initialize() {
        // The listener is detached while the checkboxes are set in code; otherwise each setValueAt
        // would fire tableChanged, call add or remove for every row and mark the settings dirty.
        // Removing a listener that is not yet attached does nothing.
        _propertyTable.getModel().removeTableModelListener(this);

        int numRows = _propertyTable.getRowCount();
        for (int i = 0; i < numRows; i++) {
            // Re-ticks every row from the current list, undoing checkbox state left over from an
            // earlier showing, for example after destroy's reset.
            if (DBConnectionViewerProperties.checkConnectionProperty((String) _propertyTable.getValueAt(i, 1)) > -1) {
                _propertyTable.setValueAt(Boolean.TRUE, i, 0);
            } else {
                _propertyTable.setValueAt(Boolean.FALSE, i, 0);
            }
        }

        _propertyTable.getModel().addTableModelListener(this);
        // The stored rate is in milliseconds and the field shows whole seconds, by integer
        // division: 4000 shows 4, and 4500 also shows 4.
        _refreshRate.setValue(DBConnectionViewerProperties.getRefreshRate() / 1000);
    }

    /**
     * The viewer will call this method to determine whether the customizer page
     * is in a valid state.
     * 
     * @return true if the viewer may use the current state of the page, false
     *         if there is some error that must be corrected.
     */
    public boolean validateChanges() {
        // There are only valid states
        return true;
    }

    /**
     * @return The title of this customization page
     */
    public String getTitle() {
        // Uses the viewer's own name key, so the page title is the viewer's title, "Connection
        // Viewer" in the English bundle.
        return DBConnectionViewer.getI18NMessage("dbconnectionviewer.connectionViewer");
    }

    /**
     * The viewer will call this method to perform any cleanup actions.
     */
    public void destroy() {
        // Cleanup actions
        _propertyTable.getModel().removeTableModelListener(this);
        _refreshRate.getDocument().removeDocumentListener(this);
        // reset rereads the values from system properties, which only load and store write, so
        // unsaved edits are dropped and the dirty flag is cleared; callers wanting to keep changes
        // must call store first.
        DBConnectionViewerProperties.reset();
        // The manager is static and shared by every page instance, so this releases it for all of
        // them; the next showHelp builds a new one.
        if (_helpManager != null) {
            _helpManager.releaseResources();
            _helpManager = null;
        }
    }

    /**
     * If the viewer has Help, and the page has help, this method will be called
     * each time the user presses the help button. If you have such a situation,
     * bring up help at this point.
     */
    public void showHelp() {
        // Created lazily on the first help request.
        if (_helpManager == null) {
            _helpManager = new SAHelpManager();
        }
        // getWindowAncestor gives null when the page is not inside a window.
        _helpManager.showHelpIndex(DBConnectionViewerHelpConstants.HELP_DBCONNECTION_VIEWER_CUSTOMIZATION,
                SwingUtilities.getWindowAncestor(this));
    }

    /**
     * @return The component this page takes up (for layout purposes)
     */
    public Component getComponent() {
        return this;
    }

    /**
     * Writes checkbox edits into the settings: a ticked row adds its name, which is lowercased and
     * appended to the end of the list, and an unticked row removes it. Both mark the settings
     * dirty.
     */
    public void tableChanged(TableModelEvent e) {
        int startRow = e.getFirstRow();
        int endRow = e.getLastRow();
        // Structure-change events, such as those fired by setDataVector, carry a negative row and
        // are skipped; only edits to real rows go on.
        if (startRow < 0 || endRow < 0) {
            return;
        }

        // The constructor takes the viewer as a parameter and does not check it, so it may be
        // null.
        if (_connectionViewer == null) {
            return;
        }

        for (int i = startRow; i <= endRow; i++) {
            String name = (String) _propertyTable.getValueAt(i, 1);
            // Column 0 holds Boolean, because PropertyTable reports that class and the checkbox
            // editor stores Boolean values.
            Boolean value = (Boolean) _propertyTable.getValueAt(i, 0);
            if (value.booleanValue()) {
                DBConnectionViewerProperties.addConnectionProperty(name);
            } else {
                DBConnectionViewerProperties.removeConnectionProperty(name);
            }
        }
    }

    /**
     * Converts the seconds in the field to milliseconds, so 5 becomes 5000. It runs on each edit:
     * typing "10" first stores 1000, then 10000, each time marking the settings dirty and updating
     * the viewer.
     */
    public void changedUpdate(DocumentEvent e) {
        DBConnectionViewerProperties.setRefreshRate(_refreshRate.getValue() * 1000);
        _connectionViewer.setRefreshRate(_refreshRate.getValue() * 1000);
    }

    /**
     * Insertions and removals go to the same handler, so both typing and deleting update the rate.
     */
    public void insertUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    }

    /**
     * Reporting Boolean for column 0 makes JTable draw and edit that column with its standard
     * checkbox; the other columns use the default object renderer.
     */
    static class PropertyTable extends JTable {

        PropertyTable(TableModel model) {
            super(model);
        }

        public Class getColumnClass(int col) {
            if (col == 0) {
                return Boolean.class;
            } else {
                return Object.class;
            }
        }
    }

    /**
     * The table model used by the page: its rows are vectors of cells and its columns come from
     * the header vector.
     */
    static class CustomizerTableModel extends DefaultTableModel {

        CustomizerTableModel(Vector data, int columns) {
            super(data, columns);
        }

        CustomizerTableModel(int rows, int columns) {
            super(rows, columns);
        }

        CustomizerTableModel(Vector data, Vector columns) {
            super(data, columns);
        }

        /**
         * Overriding superclass
         */
        public boolean isCellEditable(int row, int col) {
            // Only the checkbox column can be edited; names and descriptions are read-only.
            if (col == 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Header renderer that draws each column heading with the look-and-feel header border and
     * colours.
     */
    static class LeftAlignedHeaderRenderer extends DefaultTableCellRenderer {

        LeftAlignedHeaderRenderer() {
            super();
            // Places the text to the left of any icon.
            setHorizontalTextPosition(LEFT);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {

            // super fills in the text and cell colours; the lines below then replace the border
            // and colours with the header look.
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            setBorder(UIManager.getBorder("TableHeader.cellBorder"));

            // A disabled table gets the look-and-feel's inactive text colour.
            if (!table.isEnabled()) {
                setForeground(UIManager.getColor("TextField.inactiveForeground"));
            } else {
                setForeground(UIManager.getColor("TableHeader.foreground"));
            }

            JTableHeader h = table.getTableHeader();

            // When a header exists, its background always wins, while its foreground is used only
            // when the table is enabled, so the disabled grey is kept.
            if (h != null) {
                if (table.isEnabled()) {
                    setForeground(h.getForeground());
                }

                setBackground(h.getBackground());
            }

            return this;
        }
    }

    /**
     * Groups a row vector with the three column widths; a new instance has no data and zero
     * widths.
     */
    static class PropertySet {

        Vector data;
        int displayWidth;
        int propertyNameWidth;
        int propertyDescriptionWidth;

        PropertySet() {
            data = null;
            displayWidth = 0;
            propertyNameWidth = 0;
            propertyDescriptionWidth = 0;
        }
    }

    /**
     * Static, so every page instance shares one help manager.
     */
    private static SAHelpManager _helpManager = null;
    /**
     * Supplies the description map for the rows and receives each refresh-rate change.
     */
    DBConnectionViewer _connectionViewer;
    SybLabel _propertyLabel;
    PropertyTable _propertyTable;
    Vector<String> _propertyTableColumnNames;
    /**
     * Field initializers run before the constructor body, so the layout code can already add and
     * measure this field.
     */
    IntegerTextField _refreshRate = new IntegerTextField();
}
