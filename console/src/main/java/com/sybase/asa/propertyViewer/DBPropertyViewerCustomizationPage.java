/*
 * Builds the customization panel for the property viewer. The panel has two tabbed tables, one for
 * database properties and one for server properties, and a refresh-rate field in seconds. Each
 * table row holds a "display" checkbox, a property name and its description, and is filled from
 * the viewer's description maps. Ticking or clearing a checkbox goes through tableChanged to the
 * add/remove calls on DBPropertyViewerProperties. Editing the refresh rate goes through the
 * document listener to both the saved properties and the live viewer, in milliseconds. initialize
 * re-syncs the checkboxes from saved state with the table listeners detached, and destroy undoes
 * every registration and releases the help manager, which is static and shared.
 */
package com.sybase.asa.propertyViewer;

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

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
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
 * The panel registers itself as the listener for both table models and for the refresh-rate
 * document, so all three kinds of edit land in the handlers below.
 */
class DBPropertyViewerCustomizationPage
    extends JPanel
    implements TableModelListener, DocumentListener, CustomizationPage
{
    /**
     * Builds both tabs, adds them to this panel, then fills the tables. _propertyViewer must be
     * assigned before the fill loops, because they read its description maps.
     */
    DBPropertyViewerCustomizationPage(DBPropertyViewer propertyViewer)
    {
        setLayout(new GridBagLayout());

        JPanel serverPage = new JPanel(new GridBagLayout());
        serverPage.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Kept in a field because setDataVector needs the names again once the rows are built. The
        // order display, name, description fixes the column indices: later code reads the flag at
        // 0 and the name at 1.
        _serverPropertyTableColumnNames = new Vector<String>(3);
        _serverPropertyTableColumnNames.add
            (DBPropertyViewer.getI18NMessage("customizer.display"));
        _serverPropertyTableColumnNames.add
            (DBPropertyViewer.getI18NMessage("customizer.propertyName"));
        _serverPropertyTableColumnNames.add
            (DBPropertyViewer.getI18NMessage("customizer.propertyDescription"));
        // The model starts with no rows; rows are supplied later through setDataVector.
        // PropertyTable reports Boolean for column 0, so JTable draws that column as a checkbox.
        _serverPropertyTable = new PropertyTable
            (new CustomizerTableModel(new Vector(), _serverPropertyTableColumnNames));
        // With auto-resize off, JTable keeps the preferred column widths computed from font
        // metrics, and wide descriptions scroll horizontally instead of being squeezed.
        _serverPropertyTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        _serverPropertyTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        _serverPropertyTable.getTableHeader().setDefaultRenderer(new LeftAlignedHeaderRenderer());
        _serverPropertyTable.getTableHeader().setReorderingAllowed(false);
        JScrollPane serverScrollPane = new JScrollPane(_serverPropertyTable);
        // On macOS both scroll bars stay visible at all times; on other platforms they appear only
        // when the content overflows.
        if (Platform.isMacOS())
        {
            serverScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            serverScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        }
        else
        {
            serverScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            serverScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        }
        SybLabel _serverPropertyTableLabel =
            new SybLabel(DBPropertyViewer.getI18NMessage("customizer.serverSelect"));
        // Tying the label to the table lets the label's mnemonic and accessible name refer to the
        // table.
        _serverPropertyTableLabel.setLabelFor(_serverPropertyTable);
        // Grid row 0 holds the caption with no stretch. Row 1 holds the scroll pane with weights
        // 1.0 and BOTH fill, so the table takes all extra space in the tab.
        serverPage.add(_serverPropertyTableLabel, new GridBagConstraints
                       (0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                        GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        serverPage.add(serverScrollPane, new GridBagConstraints
                      (0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START,
                       GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // Built the same way as the server tab, but with its own column-name vector and model, so
        // the two tables never share rows.
        JPanel databasePage = new JPanel(new GridBagLayout());
        databasePage.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        _databasePropertyTableColumnNames = new Vector<String>(3);
        _databasePropertyTableColumnNames.add
            (DBPropertyViewer.getI18NMessage("customizer.display"));
        _databasePropertyTableColumnNames.add
            (DBPropertyViewer.getI18NMessage("customizer.propertyName"));
        _databasePropertyTableColumnNames.add
            (DBPropertyViewer.getI18NMessage("customizer.propertyDescription"));
        _databasePropertyTable = new PropertyTable
            (new CustomizerTableModel(new Vector(), _databasePropertyTableColumnNames));
        _databasePropertyTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        _databasePropertyTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        _databasePropertyTable.getTableHeader().setDefaultRenderer(new LeftAlignedHeaderRenderer());
        _databasePropertyTable.getTableHeader().setReorderingAllowed(false);
        JScrollPane databaseScrollPane = new JScrollPane(_databasePropertyTable);
        if (Platform.isMacOS())
        {
            databaseScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            databaseScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        }
        else
        {
            databaseScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            databaseScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        }
        SybLabel _databasePropertyTableLabel =
            new SybLabel(DBPropertyViewer.getI18NMessage("customizer.databaseSelect"));
        _databasePropertyTableLabel.setLabelFor(_databasePropertyTable);
        databasePage.add(_databasePropertyTableLabel, new GridBagConstraints
                         (0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                          GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        databasePage.add(databaseScrollPane, new GridBagConstraints
                      (0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START,
                       GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        // Add tabbed pane with panels
        JTabbedPane tabbedPane = new JTabbedPane();
        // The database tab is added before the server tab, so it is the first tab shown.
        tabbedPane.addTab(DBPropertyViewer.getI18NMessage("customizer.databaseProperties"),
                          databasePage);
        tabbedPane.addTab(DBPropertyViewer.getI18NMessage("customizer.serverProperties"),
                          serverPage);
        // The tabbed pane gets all spare space in the panel. Its 10-pixel bottom inset separates
        // it from the refresh-rate row below.
        add(tabbedPane, new GridBagConstraints
            (0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START,
             GridBagConstraints.BOTH, new Insets(0, 0, 10, 0), 0, 0));

        // Add refresh rate field panel
        JPanel refreshRatePanel = new JPanel(new GridBagLayout());
        JLabel refreshRateLabel =
            new SybLabel(DBPropertyViewer.getI18NMessage("customizer.refreshRate"));
        refreshRateLabel.setToolTipText(DBPropertyViewer.getI18NMessage("customizer.refreshRateTip"));
        // _refreshRate is created in its field initializer, so it already exists here even though
        // its declaration comes later in the class.
        refreshRateLabel.setLabelFor(_refreshRate);
        // Making the minimum size equal to the six-column preferred size stops GridBagLayout from
        // shrinking the field when the dialog is too small.
        _refreshRate.setColumns(6);
        _refreshRate.setMinimumSize(_refreshRate.getPreferredSize());
        // Every character insert or delete in the field then reaches changedUpdate through
        // insertUpdate or removeUpdate.
        _refreshRate.getDocument().addDocumentListener(this);
        JLabel secondsLabel = new SybLabel(DBPropertyViewer.getI18NMessage("customizer.seconds"));
        refreshRatePanel.add(refreshRateLabel, new GridBagConstraints
                             (0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                              GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        refreshRatePanel.add(_refreshRate, new GridBagConstraints
                             (1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                              GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        refreshRatePanel.add(secondsLabel, new GridBagConstraints
                             (2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                              GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // Horizontal weight 1.0 with no fill and LINE_START anchor lets the row absorb extra width
        // while its controls stay at the left.
        add(refreshRatePanel, new GridBagConstraints
            (0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
             GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        // Remember the property viewer for later...
        _propertyViewer = propertyViewer;

        // Reused for every row in both fill loops; a fresh Vector is assigned for each row so rows
        // do not share storage.
        Vector tableRow;

        // Show the server property list
        Vector vector = new Vector();
        // Each column width starts at its header text width and grows to the widest key or
        // description. For example, a 90-pixel header and a 130-pixel longest key give column 1 a
        // width of 130 + 4 = 134.
        FontMetrics fontMetrics = _serverPropertyTable.getFontMetrics(_serverPropertyTable.getFont());
        int column0Width = fontMetrics.stringWidth(DBPropertyViewer.getI18NMessage("customizer.display"));
        int column1Width = fontMetrics.stringWidth(DBPropertyViewer.getI18NMessage("customizer.propertyName"));
        int column2Width = fontMetrics.stringWidth(DBPropertyViewer.getI18NMessage("customizer.propertyDescription"));

        // Keys are sorted by their natural ordering, so rows appear in that order rather than in
        // hash-map order.
        Object[] keys = _propertyViewer._serverPropertyDescriptions.keySet().toArray();
        Arrays.sort(keys);
        for (Object name : keys)
        {
        	String key = name.toString();
            String description = (String)_propertyViewer._serverPropertyDescriptions.get(key);
            int stringWidth = fontMetrics.stringWidth(key);
            if (stringWidth > column1Width)
            {
                column1Width = stringWidth;
            }
            stringWidth = fontMetrics.stringWidth(description);
            if (stringWidth > column2Width)
            {
                column2Width = stringWidth;
            }
            tableRow = new Vector(3);
            // A result above -1 means the property is already in the saved display set, so its
            // checkbox starts ticked.
            if (DBPropertyViewerProperties.checkServerProperty(key) > -1)
            {
                tableRow.add(Boolean.TRUE);
            }
            else
            {
                tableRow.add(Boolean.FALSE);
            }
            tableRow.add(key);
            tableRow.add(description);
            vector.add(tableRow);
        }
        ((CustomizerTableModel)_serverPropertyTable.getModel()).setDataVector(vector, _serverPropertyTableColumnNames);
        _serverPropertyTable.getModel().addTableModelListener(this);
        // Column 0 is sized only from its header, plus 8 pixels around the checkbox. The text
        // columns get 4 pixels of padding beyond their widest entry.
        _serverPropertyTable.getColumnModel().getColumn(0).setPreferredWidth(column0Width + 8);
        _serverPropertyTable.getColumnModel().getColumn(1).setPreferredWidth(column1Width + 4);
        _serverPropertyTable.getColumnModel().getColumn(2).setPreferredWidth(column2Width + 4);

        // All three columns are locked at the computed widths, so the user cannot resize them by
        // dragging.
        _serverPropertyTable.getColumnModel().getColumn(0).setResizable(false);
        _serverPropertyTable.getColumnModel().getColumn(1).setResizable(false);
        _serverPropertyTable.getColumnModel().getColumn(2).setResizable(false);

        // Show the database property list
        vector = new Vector();
        // Only the text-column widths are measured again here. column0Width keeps the value
        // measured with the server table's font.
        fontMetrics = _databasePropertyTable.getFontMetrics(_databasePropertyTable.getFont());
        column1Width = fontMetrics.stringWidth(DBPropertyViewer.getI18NMessage("customizer.propertyName"));
        column2Width = fontMetrics.stringWidth(DBPropertyViewer.getI18NMessage("customizer.propertyDescription"));

        Object[] databaseKeys = _propertyViewer._databasePropertyDescriptions.keySet().toArray();
        Arrays.sort(databaseKeys);
        for (Object name : databaseKeys)
        {
        	String key = name.toString();
            String description = (String)_propertyViewer._databasePropertyDescriptions.get(key);
            int stringWidth = fontMetrics.stringWidth(key);
            if (stringWidth > column1Width)
            {
                column1Width = stringWidth;
            }
            stringWidth = fontMetrics.stringWidth(description);
            if (stringWidth > column2Width)
            {
                column2Width = stringWidth;
            }
            tableRow = new Vector(3);
            // Same rule as the server table, checked against the saved database property set
            // instead.
            if (DBPropertyViewerProperties.checkDatabaseProperty(key) > -1)
            {
                tableRow.add(Boolean.TRUE);
            }
            else
            {
                tableRow.add(Boolean.FALSE);
            }
            tableRow.add(key);
            tableRow.add(description);
            vector.add(tableRow);
        }
        ((CustomizerTableModel)_databasePropertyTable.getModel()).setDataVector(vector, _databasePropertyTableColumnNames);
        _databasePropertyTable.getModel().addTableModelListener(this);
        // The same padding as in the server table: 8 pixels on the checkbox column and 4 on each
        // text column.
        _databasePropertyTable.getColumnModel().getColumn(0).setPreferredWidth(column0Width + 8);
        _databasePropertyTable.getColumnModel().getColumn(1).setPreferredWidth(column1Width + 4);
        _databasePropertyTable.getColumnModel().getColumn(2).setPreferredWidth(column2Width + 4);

        _databasePropertyTable.getColumnModel().getColumn(0).setResizable(false);
        _databasePropertyTable.getColumnModel().getColumn(1).setResizable(false);
        _databasePropertyTable.getColumnModel().getColumn(2).setResizable(false);
    }

    /**
     * Initializes the custom GUI controls to the current state of
     * the DBPropertyViewerProperties.
     */
    public void initialize()
    {
        // Remove the table model listeners so we don't get called about
        // changes made to the view model controls themselves.
        _serverPropertyTable.getModel().removeTableModelListener(this);
        // While both listeners are detached, the setValueAt calls below change only the checkbox
        // cells and do not add or remove saved properties.
        _databasePropertyTable.getModel().removeTableModelListener(this);

        // Initialize the server property table
        int rows = _serverPropertyTable.getRowCount();
        // For each row, the name in column 1 is looked up in the saved server set, and column 0 is
        // ticked only when the lookup returns an index above -1.
        for (int i = 0; i < rows; i++)
        {
            if (DBPropertyViewerProperties.checkServerProperty((String)_serverPropertyTable.getValueAt(i, 1)) > -1)
            {
                _serverPropertyTable.setValueAt(Boolean.TRUE, i, 0);
            }
            else
            {
                _serverPropertyTable.setValueAt(Boolean.FALSE, i, 0);
            }
        }
        // Initialize the database property table
        rows = _databasePropertyTable.getRowCount();
        // The same pass for the database table, using checkDatabaseProperty.
        for (int i = 0; i < rows; i++)
        {
            if (DBPropertyViewerProperties.checkDatabaseProperty((String) _databasePropertyTable.getValueAt(i, 1)) > -1)
            {
                _databasePropertyTable.setValueAt(Boolean.TRUE, i, 0);
            }
            else
            {
                _databasePropertyTable.setValueAt(Boolean.FALSE, i, 0);
            }
        }

        // Reinstall the table model listeners.
        _serverPropertyTable.getModel().addTableModelListener(this);
        // Listeners are reattached only after both tables are synced, so later user edits reach
        // tableChanged again.
        _databasePropertyTable.getModel().addTableModelListener(this);

        // Set the refresh rate, in seconds
        _refreshRate.setValue(DBPropertyViewerProperties.getRefreshRate() / 1000);
    }

    /**
     * Validates changes before they are accepted.
     */
    public boolean validateChanges()
    {
        // Always accepts: no range or format check is made on the refresh rate or on the
        // selections.
        return true;
    }

    /**
     * Gets the title of the set of pages.
     * @return The title.
     */
    public String getTitle()
    {
        // The title text comes from the viewer's message bundle rather than a fixed string.
        return DBPropertyViewer.getI18NMessage("dbpropertyviewer.propertyViewer");
    }

    /**
     * Removes each listener that the constructor and initialize registered, then calls
     * DBPropertyViewerProperties.reset. Because _helpManager is static, releasing it here also
     * clears it for every other instance of this page.
     */
    public void destroy()
    {
        _serverPropertyTable.getModel().removeTableModelListener(this);
        _databasePropertyTable.getModel().removeTableModelListener(this);
        _refreshRate.getDocument().removeDocumentListener(this);
        DBPropertyViewerProperties.reset();

        // Clean up the help manager
        if (_helpManager != null)
        {
            _helpManager.releaseResources();
            _helpManager = null;
        }
    }

    /**
     * Creates the shared help manager on first use; later calls reuse it until destroy releases
     * it.
     */
    public void showHelp()
    {
        if (_helpManager == null)
        {
            _helpManager = new SAHelpManager();
        }

        // The topic string matches HELP_DBPROPERTY_VIEWER_CUSTOMIZATION in
        // DBPropertyViewerHelpConstants. The enclosing window is passed along with it.
        _helpManager.showHelpIndex("HELP_DBPROPERTY_VIEWER_CUSTOMIZATION",
                                   SwingUtilities.getWindowAncestor(this));
    }

    /**
     * The page is its own Swing component, so the customization framework embeds this panel
     * directly.
     */
    public Component getComponent()
    {
        return this;
    }

    //------------------------------------------------------------------
    //---- TableModelListener --------------------------------------------------
    //------------------------------------------------------------------
    public void tableChanged(TableModelEvent event)
    {
        // Negative row indices, such as TableModelEvent.HEADER_ROW used for structure changes,
        // name no data row, so the event is ignored.
        int firstRow = event.getFirstRow();
        int lastRow = event.getLastRow();
        if ((firstRow < 0) || (lastRow < 0))
            return;

        // Make sure that the Propertyviewer exists
        if (_propertyViewer == null)
            return;

        // Each changed row is applied to the saved set. The event source picks the table, and any
        // source other than the server model is treated as the database model. For example,
        // ticking server row 3 gives rows 3..3 and calls addServerProperty with the name in row 3.
        for (int i = firstRow; i <= lastRow; i++)
        {
            if (event.getSource() == _serverPropertyTable.getModel())
            {
                String propertyName = (String)_serverPropertyTable.getValueAt(i, 1);
                // Column 0 always holds a Boolean, placed there by the constructor, by initialize
                // or by the checkbox editor.
                if (((Boolean) _serverPropertyTable.getValueAt(i, 0)).booleanValue())
                {
                    DBPropertyViewerProperties.addServerProperty(propertyName);
                }
                else
                {
                    DBPropertyViewerProperties.removeServerProperty(propertyName);
                }
            }
            else
            {
                String propertyName = (String)_databasePropertyTable.getValueAt(i, 1);
                if (((Boolean) _databasePropertyTable.getValueAt(i, 0)).booleanValue())
                {
                    DBPropertyViewerProperties.addDatabaseProperty(propertyName);
                }
                else
                {
                    DBPropertyViewerProperties.removeDatabaseProperty(propertyName);
                }
            }
        }
    }

    //------------------------------------------------------------------
    //---- DocumentListener --------------------------------------------------
    //------------------------------------------------------------------
    public void changedUpdate(DocumentEvent event)
    {
        // Update the save values and the current propertyviewer
        DBPropertyViewerProperties.setRefreshRate(_refreshRate.getValue() * 1000);
        // The field is in seconds, while the saved properties and the live viewer use
        // milliseconds, so 5 in the field becomes 5000. initialize divides by 1000 the other way,
        // so a saved 2500 ms shows as 2.
        _propertyViewer.setRefreshRate(_refreshRate.getValue() * 1000);
    }

    /**
     * Inserted characters are handled the same way as any other change, so each keystroke updates
     * the rate right away.
     */
    public void insertUpdate(DocumentEvent event)
    {
        changedUpdate(event);
    }

    /**
     * Deletions also update the rate immediately, using whatever integer the field then holds.
     */
    public void removeUpdate(DocumentEvent event)
    {
        changedUpdate(event);
    }

    //------------------------------------------------------------------
    //---- Utility Classes --------------------------------------------
    //------------------------------------------------------------------
    /** Provides custom rendering of specific columns. */
    static class PropertyTable extends JTable
    {
        /**
         * A JTable whose only change is the column-class override below.
         */
        PropertyTable(TableModel tableModel)
        {
            super(tableModel);
        }
        /**
         * Overriding the class on the table instead of the model makes JTable choose its Boolean
         * renderer and editor for column 0, which shows a checkbox.
         */
        public Class getColumnClass(int column)
        {
            if (column == 0)
                return Boolean.class;

            return Object.class;
        }
    }

    /**
     * A DefaultTableModel that limits editing to the checkbox column. This page only uses the
     * constructor that takes a data vector and column names.
     */
    static class CustomizerTableModel extends DefaultTableModel
    {
        /**
         * Rows from the data vector with the given number of unnamed columns.
         */
        CustomizerTableModel(Vector data, int columns)
        {
            super(data, columns);
        }

        /**
         * An empty grid of the given size.
         */
        CustomizerTableModel(int rows, int columns)
        {
            super(rows, columns);
        }

        /**
         * The form used by both tables, taking a row vector and the column-name vector.
         */
        CustomizerTableModel(Vector data, Vector columnNames)
        {
            super(data, columnNames);
        }

        /**
         * Only the first column is editable.
         */
        public boolean isCellEditable(int row, int column)
        {
            // The name and description cells stay read-only, so only the display flag can change
            // and only it can trigger tableChanged.
            return (column == 0);
        }
    }
    
    /**
     *    A table-header cell renderer that puts the table-header text
     *    on the left-hand side of the table cell.
     */
    static class LeftAlignedHeaderRenderer extends DefaultTableCellRenderer
    {
        /**
         * Places the text to the left of any icon. Left-side placement within the cell comes from
         * the label's default leading alignment.
         */
        LeftAlignedHeaderRenderer()
        {
            setHorizontalTextPosition(LEFT);
        }

        /**
         *    Render the table-header cell using the current
         *    L&F colors.
         */
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int column)
        {
            // Render the table-header text.
            super.getTableCellRendererComponent(table, value, isSelected,
                                                hasFocus, row, column);
            // Uses the look-and-feel header border so these cells look like standard header cells.
            setBorder(UIManager.getBorder("TableHeader.cellBorder"));

            // Pick the L&F foreground color depending on whether the table is enabled.
            if (!table.isEnabled())
            {
                // When the table is disabled, the inactive text color set here is kept, because
                // the header foreground below is applied only to enabled tables.
                setForeground(UIManager.getColor("TextField.inactiveForeground"));
            }
            else
            {
                setForeground(UIManager.getColor("TableHeader.foreground"));
            }

            // Use the colors from the table header.
            JTableHeader tableHeader;
            // When a header exists, its background always replaces the default, and its foreground
            // does so only while the table is enabled.
            if ((tableHeader = table.getTableHeader()) != null)
            {
                if (table.isEnabled())
                    setForeground(tableHeader.getForeground());
                setBackground(tableHeader.getBackground());
            }

            // Return the renderer component.
            return this;
        }
    }

    //------------------------------------------------------------------
    //---- Data Members --------------------------------------------------
    //------------------------------------------------------------------
    private static SAHelpManager _helpManager = null;
    
    /**
     * Supplies the description maps used to fill the tables and receives live refresh-rate
     * changes. tableChanged does nothing while it is null.
     */
    DBPropertyViewer _propertyViewer;

    /**
     * Table of database properties shown in the first tab.
     */
    PropertyTable _databasePropertyTable;
    /**
     * Column headers for the database table, kept for setDataVector.
     */
    Vector<String> _databasePropertyTableColumnNames;
    /**
     * Table of server properties shown in the second tab.
     */
    PropertyTable _serverPropertyTable;
    /**
     * Column headers for the server table, kept for setDataVector.
     */
    Vector<String> _serverPropertyTableColumnNames;

    /**
     * Refresh rate in whole seconds. It is converted to and from milliseconds in initialize and
     * changedUpdate.
     */
    IntegerTextField _refreshRate = new IntegerTextField();
}
