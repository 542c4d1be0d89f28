/*
 * Shows agent events in a sortable table beneath a collapsible filter bar. The user can open any
 * event in a details dialog or export the visible rows to a file. The filter controls feed
 * setModelData, which turns their state into query arguments and pulls events from
 * Admin.getAgentEvents in pages of 1000. Each page goes through the subclass hook filterEventList,
 * and loading stops once 5000 or more rows are collected. Apply, Enter in a filter field and Reset
 * each trigger a full reload, while the refresh timer triggers an append-only reload. The
 * constructor flag needsAgentIDFilter decides whether an agent ID filter field and an agent ID
 * table column exist; the inner table, model, renderers and dialog read the outer panel's fields
 * directly.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseTablePanel;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyCheckBox;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.util.CollapsiblePanel;
import com.sybase.util.DialogUtils;
import com.sybase.util.ImageLoader;
import com.sybase.util.SybButton;
import com.sybase.util.SybFileChooser;
import com.sybase.util.SybRowHeader;
import com.sybase.util.UIUtils;

import welredex.ml.admin.Admin;
import welredex.ml.admin.AdminConn;
import welredex.ml.admin.AdminException;
import welredex.ml.admin.AgentEvent;
import welredex.ml.admin.AgentEvent.EventClass;
import welredex.ml.admin.Command;
import welredex.ml.admin.RemoteDBClass;
import welredex.ml.admin.Task;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.RowSorter.SortKey;
import javax.swing.SortOrder;
import javax.swing.SpinnerDateModel;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

/**
 * Details panel showing the list of events.
 *
 */
abstract class BaseEventsDetailsPanel extends SQLAnyBaseTablePanel
                                   implements ActionListener {

    /**
     * Profile keys under which handleExport remembers the folder and file name of the last export,
     * so the next file chooser opens there.
     */
    private static final String STR_SAVE_LAST_EXPORT_FOLDER = "BaseEventsDetailsPanel.lastExportFolder";
    private static final String STR_SAVE_LAST_EXPORT_FILE = "BaseEventsDetailsPanel.lastExportFile";
    
    private JPanel _panel;
    private AdminConn _adminConn;
    /**
     * Fixed at construction; when true the agent ID text field exists and the model exposes the
     * agent ID column, otherwise _agentID stays null and getAgentID supplies the value instead.
     */
    private boolean _needsAgentIDFilter;
    private CollapsiblePanel _filterPanel;
    private SQLAnyCheckBox _showInfo;
    private SQLAnyCheckBox _showError;
    private SQLAnyCheckBox _useStartTime;
    private SQLAnyCheckBox _useEndTime;
    private JSpinner _startTime;
    private JSpinner _endTime;
    private SQLAnyTextField _taskName;
    private SQLAnyTextField _agentID;
    private SQLAnyComboBox<String> _remoteSchemaName;
    private SybButton _reset;
    private SybButton _apply;
    private EventTableModel _model;
    private EventTable _table;
    private JScrollPane _scrollPane;
    private JTableHeader _tableHeader;
    private SybRowHeader _rowHeader;
    /**
     * Created stopped in the constructor; only setRefreshing starts or stops it, and each tick
     * reaches actionPerformed.
     */
    private Timer _refreshTimer;
    private String _dbName;
    /**
     * Set back to true on every user-triggered load and whenever a fetch runs out of events, and
     * cleared after the row-cap warning is shown, so timer refreshes that keep hitting the cap
     * warn only once.
     */
    private boolean _showEventCntWarning = true;
    
    /**
     * Constructor
     *
     * @param adminConn  AdminConn object.
     *
     * @param dbName  Database name.
     *
     * @param needsAgentIDFilter  Whether the agent ID filter and column are shown.
     *
     * @param container
     *            The plug-in container.
     */
    BaseEventsDetailsPanel(AdminConn adminConn, String dbName, boolean needsAgentIDFilter, SQLAnyBaseContainer container) {
        // The title comes from the string resources and is handed to the base table panel.
        super(Support.getString("TABP_EVENTS"));
        
        _adminConn = adminConn;
        _needsAgentIDFilter = needsAgentIDFilter;
        _dbName = dbName;
        
        _filterPanel = new CollapsiblePanel(Support.getString("TASKEVENTVIEW_LABL_FILTER"), null);
        
        _showInfo = new SQLAnyCheckBox(Support.getString("TASKEVENTVIEW_CHKB_SHOW_INFORMATION"));
        // Both event classes start selected, so the first load requests information and error
        // events alike.
        _showInfo.setSelected(true);
        _showInfo.addActionListener(this);
        _showInfo.setOpaque(false);
        
        _showError = new SQLAnyCheckBox(Support.getString("TASKEVENTVIEW_CHKB_SHOW_ERRORS"));
        _showError.setSelected(true);
        _showError.addActionListener(this);
        _showError.setOpaque(false);

        _useStartTime = new SQLAnyCheckBox(Support.getString("TASKEVENTVIEW_CHKC_START_AT"));
        _useStartTime.setOpaque(false);
        _useStartTime.addActionListener(this);
        _startTime = new JSpinner(new SpinnerDateModel());
        // The spinner shows and parses dates in the same pattern that DateRenderer uses for the
        // time column.
        _startTime.setEditor(new JSpinner.DateEditor(_startTime, "yyyy-MM-dd HH:mm:ss"));
        
        _useEndTime = new SQLAnyCheckBox(Support.getString("TASKEVENTVIEW_CHKC_END_AT"));
        _useEndTime.setOpaque(false);
        _useEndTime.addActionListener(this);
        _endTime = new JSpinner(new SpinnerDateModel());
        _endTime.setEditor(new JSpinner.DateEditor(_endTime, "yyyy-MM-dd HH:mm:ss"));
        
        _taskName = new SQLAnyTextField();
        
        // The agent ID field is created only when it is needed; the rest of the class tests
        // _agentID for null rather than rereading the flag.
        if (needsAgentIDFilter) {
            _agentID = new SQLAnyTextField();
        }

        String[] schemaNames;

        if (_adminConn != null) {
        
            try {
              
                // If the schema list cannot be read, or there is no connection, the combo box ends
                // up holding only the blank entry.
                Vector schemaList = Admin.getRemoteDBClasses(_adminConn);
                
                // The array is one longer than the list so that slot 0 can hold the blank "no
                // schema filter" entry and the schema names shift up by one.
                schemaNames = new String[schemaList.size() + 1];
                
                for (int i = 0; i < schemaList.size(); ++i) {
            
                    schemaNames[i + 1] = ((RemoteDBClass)schemaList.get(i)).getName();
                }
            }
            catch (AdminException ae) {

                schemaNames = new String[1];
            }
        }
        else {

            schemaNames = new String[1];
        }
        
        // A single space rather than an empty string keeps the entry visible in the combo box;
        // setModelData trims it to empty and treats that as no schema filter, and
        // resetFilterCriteria selects this index to clear the filter.
        schemaNames[0] = " ";
        
        _remoteSchemaName = new SQLAnyComboBox<String>(schemaNames);

        _apply = new SybButton(Support.getString("TASKEVENTVIEW_BTTN_APPLY"));
        _apply.addActionListener(this);

        _reset = new SybButton(Support.getString("TASKEVENTVIEW_BTTN_RESET"));
        _reset.addActionListener(this);

        DialogUtils.makeComponentsSameWidth(new JComponent[] {_apply, _reset});

        SQLAnyGridBagPanel filterGrid = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);
        
        filterGrid.setOpaque(false);

        // Grid columns: 0 holds the event-class check boxes, 1–2 the time check boxes with their
        // spinners, 3–4 the labelled text filters, 5 a separator and 6 the buttons; row 2 is used
        // only by the optional agent ID filter.
        filterGrid.add(_showInfo, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 10));
        filterGrid.add(_showError, 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 10));
    
        filterGrid.add(_useStartTime, 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 5));
        filterGrid.add(_startTime, 2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 10));
        filterGrid.add(_useEndTime, 1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 5));
        filterGrid.add(_endTime, 2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 10));
        
        SQLAnyLabel taskNameLabel = new SQLAnyLabel(Support.getString("TASKEVENTVIEW_LBCM_TASK_NAME"));
        
        taskNameLabel.setLabelFor(_taskName);

        filterGrid.add(taskNameLabel, 3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 5));
        filterGrid.add(_taskName, 4, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0));
        
        SQLAnyLabel nameLabel = new SQLAnyLabel(Support.getString("TASKEVENTVIEW_LBCM_REMOTE_SCHEMA_NAME"));
        
        nameLabel.setLabelFor(_remoteSchemaName);

        filterGrid.add(nameLabel, 3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 5));
        filterGrid.add(_remoteSchemaName, 4, 1, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0));
        
        if (_agentID != null) {

            SQLAnyLabel idLabel = new SQLAnyLabel(Support.getString("TASKEVENTVIEW_LBCM_AGENT_ID"));
        
            idLabel.setLabelFor(_agentID);

            filterGrid.add(idLabel, 3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 5));
            filterGrid.add(_agentID, 4, 2, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0));
        }
        
        // The separator spans all remaining rows and takes the vertical weight, so it stretches to
        // the full height of the grid, including the agent ID row when present.
        filterGrid.add(new JSeparator(JSeparator.VERTICAL), 5, 0, 1, GridBagConstraints.REMAINDER, 0.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.VERTICAL, new Insets(0, 10, 0, 10));
        filterGrid.add(_apply, 6, 0, 1, 1, 0.0, 0.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 5));
        // Reset also spans the remaining rows with vertical weight 1 but is anchored at the top,
        // so the extra space collects below it instead of spreading the buttons apart.
        filterGrid.add(_reset, 6, 1, 1, GridBagConstraints.REMAINDER, 0.0, 1.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 5));
                
        // Initialize the filter panel.
        _filterPanel.add(filterGrid);
        
        _model = new EventTableModel();
        _table = new EventTable(_model);
        _tableHeader = _table.getTableHeader();
        _scrollPane = new JScrollPane(_table);
        _rowHeader = new SybRowHeader(_table);
        _scrollPane.setRowHeaderView(_rowHeader);
        
        // Support for "Enter" and "Shift+Enter" in Events Detail list
        String key = "openEventDetailsDialog";
        
        // WHEN_FOCUSED bindings are looked up before ancestor bindings, so Enter and Shift+Enter
        // open the details dialog instead of doing the table's usual Enter handling.
        InputMap map = _table.getInputMap(JComponent.WHEN_FOCUSED);
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), key);
        map.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.SHIFT_DOWN_MASK), key);
        
        _table.getActionMap().put(key, new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    openEventDialog();
                }
            });
        
        // Support for "Enter" in filter text fields
        
        key = "clickApplyButton";
        
        KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        
        // One action instance is shared by all text filters, so Enter in any of them behaves
        // exactly like pressing Apply.
        AbstractAction action = new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    applyFilterCriteria();
                    enableComponents();
                }
            };

        _taskName.getInputMap(JComponent.WHEN_FOCUSED).put(ks, key);
        _taskName.getActionMap().put(key, action);
        
        _remoteSchemaName.getInputMap(JComponent.WHEN_FOCUSED).put(ks, key);
        _remoteSchemaName.getActionMap().put(key, action);

        if (_agentID != null) {
            
            _agentID.getInputMap(JComponent.WHEN_FOCUSED).put(ks, key);
            _agentID.getActionMap().put(key, action);
        }
        
        _panel = UIUtils.createExplorerBar();
        _panel.setLayout(new GridBagLayout());
        // The filter bar keeps its preferred height (weighty 0) while the table scroll pane takes
        // all remaining space (weighty 1).
        _panel.add(_filterPanel, new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        _panel.add(_scrollPane, new GridBagConstraints(0, 1, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));
        
        // The polling interval is read once from the profile at construction; the timer does not
        // start until setRefreshing(true).
        _refreshTimer = new Timer(Support.getPollingInterval(Support.getProfile()), this);
        
        // Both time check boxes start unchecked, so this leaves the two spinners disabled.
        enableComponents();
    }

    @Override
    public void destroy() {
        // Each component this panel registered itself on is detached and every reference is
        // dropped; afterwards most methods would fail on null fields, so the panel must not be
        // used again.
        super.destroy();

        if (_showInfo != null) {

            _showInfo.removeActionListener(this);
            _showInfo = null;
        }

        if (_showError != null) {

            _showError.removeActionListener(this);
            _showError = null;
        }

        if (_apply != null) {

            _apply.removeActionListener(this);
            _apply = null;
        }

        if (_reset != null) {

            _reset.removeActionListener(this);
            _reset = null;
        }

        _filterPanel = null;
        _useStartTime = null;
        _useEndTime = null;
        _startTime = null;
        _endTime = null;
        _taskName = null;
        _agentID = null;
        _remoteSchemaName = null;
        _model = null;
        _panel = null;

        if (_table != null) {

            _table.removeMouseListener(this);
            _table.getSelectionModel().removeListSelectionListener(this);
            _table = null;
        }

        _rowHeader = null;
        _adminConn = null;

        if (_refreshTimer != null) {
            
            _refreshTimer.removeActionListener(this);
            _refreshTimer = null;
        }
    }

    //////////////////////
    // UI Data Methods
    //////////////////////

    public JPanel getJPanel() {

        return _panel;
    }

    public JTable getJTable() {

        return _table;
    }

    public JScrollPane getJScrollPane() {

        return _scrollPane;
    }

    public JTableHeader getJTableHeader() {

        return _tableHeader;
    }

    public SybRowHeader getSybRowHeader() {

        return _rowHeader;
    }

    public SCProfile getSCProfile() {

        return Support.getProfile();
    }

    /**
     * The concrete class name is used as the prefix, so each subclass keeps its own stored column
     * widths and sort order.
     */
    public String getProfileKeyPrefix() {

        return getClass().getName();
    }

    public boolean persistColumnWidths() {

        return true;
    }

    public boolean persistSortColumn() {

        return true;
    }

    /**
     * The first call loads the events; later calls do nothing while data is set. A failed load
     * stores null data, so the next populate tries again.
     */
    public boolean populate() {

        if(!_model.isDataSet()) {
            setModelData(false);
            enableComponents();
        }
        
        return true;
    }

    /**
     * Reports only the primary sort key, in model column terms, or -1 when the table is unsorted.
     */
    public int getSortColumn() {

        RowSorter<? extends TableModel> sorter = _table.getRowSorter();

        if (sorter != null) {

            List<? extends SortKey> sortKeys = sorter.getSortKeys();

            if ((sortKeys != null) && (sortKeys.size() != 0)) {

                return sortKeys.get(0).getColumn();
            }
        }

        return -1;
    }

    /**
     * Reports ascending when there is no sort key at all, matching the -1 case of getSortColumn.
     */
    public boolean isAscending() {

        RowSorter<? extends TableModel> sorter = _table.getRowSorter();

        if (sorter != null) {

            List<? extends SortKey> sortKeys = sorter.getSortKeys();

            if ((sortKeys != null) && (sortKeys.size() != 0)) {

                return sortKeys.get(0).getSortOrder() == SortOrder.ASCENDING;
            }
        }

        return true;
    }

    public void sort(int column, boolean ascending) {

        RowSorter<? extends TableModel> sorter = _table.getRowSorter();

        // The sorter always exists because EventTable turns on auto-created row sorting.
        assert sorter != null;

        // Replaces any existing keys with a single key, so a restored sort is always on one
        // column.
        sorter.setSortKeys(Collections.singletonList(new SortKey(column,
                ascending ? SortOrder.ASCENDING : SortOrder.DESCENDING)));
    }

    public SCMenu getContextMenu(boolean selectionChanged, Enumeration emumOfSelectedItems) {

        SQLAnyMenu menu = new SQLAnyMenu();

        menu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdEventDetails,
                Support.getString("TASKEVENT_CTXT_MENU_DETAILS"),
                Support.getString("MHNT_PROPERTIES")));
        // A default-constructed menu item serves as the separator between Details and the export
        // entry.
        menu.addItem(new SQLAnyMenuItem());
        
        // Export is offered only when the table has rows; handleExport also returns at once on an
        // empty table.
        if (_table.getRowCount() > 0) {

            menu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdExportAllEvents,
                    Support.getString("TASKEVENT_CTXT_MENE_EXPORT_ALL_EVENTS"),
                    Support.getString("MHNT_PROPERTIES")));
        }

        return menu;
    }

    public int getEnabledViewerToolBarButtons(Enumeration emumOfSelectedItems) {

        // No viewer tool bar buttons are enabled for this panel.
        return 0;
    }

    public void onCommand(JFrame viewerFrame,
            int id,
            Enumeration emumOfSelectedItems,
            int toolBarId) {

        switch (id) {

            // Open the event details dialog
            case MLPluginCommandIdConstants.cmdEventDetails:

                openEventDialog();
                break;
                
            // Export all events
            case MLPluginCommandIdConstants.cmdExportAllEvents:

                handleExport();
                break;

            default:
                break;
        }
    }

    @Override
    public void mouseClicked(MouseEvent event) {

        Object source = event.getSource();

        // Double clicks on either the table body or the row-number header open the dialog for the
        // selected row; every click is still passed on to the base class.
        if (event.getClickCount() == 2 &&
            (source == _table || source == _rowHeader)) {

            // Show a dialog with the selected event.
            openEventDialog();
        }

        super.mouseClicked(event);
    }

    //// Support

    protected abstract Vector<AgentEvent> filterEventList(Vector<AgentEvent> events);
    
    /**
     * Used only when there is no agent ID text field; its result goes to the query as is, without
     * escaping or added wildcards.
     */
    protected abstract String getAgentID();
    
    /**
     * Keeps each spinner editable only while its check box is ticked; it is called after every
     * control change that can flip those boxes.
     */
    private void enableComponents() {
        
        _startTime.setEnabled(_useStartTime.isSelected());
        _endTime.setEnabled(_useEndTime.isSelected());
    }
    
    /**
     * commitEdit pushes any text typed into the spinner into its model first; if that text does
     * not parse, the model keeps its last valid date and that value is used.
     */
    private Timestamp getSpinnerTime(JSpinner spinner) {

        try {
            
            spinner.commitEdit();
        }
        catch (ParseException pe)
        {
            // ignore
        }
        
        Date date = ((SpinnerDateModel)spinner.getModel()).getDate();
        
        return new Timestamp(date.getTime());
    }
    
    class EventTable extends JTable {

        EventTable(EventTableModel model) {

            super(model);
            
            // Auto-created sorting lets view and model row orders differ, so every lookup by
            // selected row must convert indices, as getSelectedAgentEvent does.
            setAutoCreateRowSorter(true);
            
            // These renderers are chosen through EventTableModel.getColumnClass: column 0 reports
            // EventClass and column 1 reports Date.
            setDefaultRenderer(Date.class, new DateRenderer());
            setDefaultRenderer(EventClass.class, new EventClassRenderer());

            getTableHeader().setReorderingAllowed(false);
            
            // Columns keep their own widths and the table scrolls horizontally, which lets the
            // persisted column widths take effect unchanged.
            setAutoResizeMode(AUTO_RESIZE_OFF);
            
            setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            setGridColor(SystemColor.controlShadow);
        }

        AgentEvent getSelectedAgentEvent() {

            int selectedRow = getSelectedRow();

            if (selectedRow == -1) {

                return null;
            }

            // The selected row is a view index, so it is converted to the model index before
            // reading _data; without this, a sorted table would return the wrong event.
            int modelRow = convertRowIndexToModel(selectedRow);

            return _model.getAgentEvent(modelRow);
        }
    }
    
    static class EventClassRenderer extends DefaultTableCellRenderer {

        /**
         * Static, so the icon image is loaded once when the class is initialised and shared by
         * every renderer.
         */
        private static ImageIcon _errorIcon = new ImageIcon(ImageLoader.getImage(BaseEventsDetailsPanel.class, "error", ImageLoader.TYPE_PUSH_BUTTON));
    
        @Override
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
        
            ImageIcon icon;
            
            // The cell shows only an icon: the error icon for any EventClass other than INFO, and
            // no icon for INFO or null values.
            if (value != null && value instanceof EventClass && value != EventClass.INFO) {
                
                icon = _errorIcon;
            }
            else
            {
                icon = null;
            }
            
            setIcon(icon);
            
            return this;
        }
    }
    
    static class DateRenderer extends DefaultTableCellRenderer {

        /**
         * One static formatter is shared by every DateRenderer; its pattern matches the filter
         * spinners' pattern.
         */
        private static SimpleDateFormat DefaultFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        private static final Border EmptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
    
        private SimpleDateFormat _formatter;
        
        DateRenderer() {
            
            _formatter = DefaultFormatter;
        }
        
        /**
         * The base method is not called, so colours and the focus border are set here by hand for
         * both the selected and the normal state.
         */
        @Override
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
                        
            // Colour the cell depending of isSelected and hasFocus and set the focus border.
            if (isSelected) {
                
                setForeground(table.getSelectionForeground());
                setBackground(table.getSelectionBackground());
                
            } else {
                
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }
            
            if (hasFocus) {
                
                setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
                
            } 
            else {
                
                setBorder(EmptyBorder);
            }

            if (value == null) {
                
                // Null dates render as a single space rather than as text from the formatter.
                setText(" ");
            }
            else
            {
                setText(_formatter.format(value));
            }
            
            return this;
        }
    }

    class EventTableModel extends AbstractTableModel {

        /**
         * Array index 4 is the agent ID column; when that column is hidden, view columns from 4 on
         * are shifted by one into this array. The first column has no title because it shows only
         * the event-class icon.
         */
        private String [] _columnNames = new String [] {
                "", Support.getString("TBLH_TIME"), Support.getString("TBLH_TASK_NAME"), Support.getString("TBLH_REMOTE_SCHEMA_NAME"), Support.getString("TBLH_AGENT_ID"), Support.getString("TBLH_SUMMARY")
                };

        /**
         * Null means nothing has been loaded yet or the last load failed; getRowCount then reports
         * 0 and populate will load again.
         */
        private Vector<AgentEvent> _data = null;
        
        EventTableModel() {
            
        }
        
        boolean isDataSet() {
            
            return _data != null;
        }
        
        void setData(Vector<AgentEvent> data) {
            
            _data = data;
            fireTableDataChanged();
        }
        
        /**
         * Does not fire a table event; setModelData fires a single rows-inserted event after
         * appending all new rows.
         */
        void addRow(AgentEvent event) {
            
            _data.add(event);
        }

        @Override
        public int getRowCount() {

            if (_data == null) {
                
                return 0;
            }
            else {
                
                return _data.size();
            }
        }

        @Override
        public int getColumnCount() {

            // Six columns with the agent ID column, five without it.
            if (_needsAgentIDFilter) {
                
                return _columnNames.length;
            }
            else {

                return _columnNames.length - 1;
            }
        }

        @Override
        public String getColumnName(int column) {

            // Skip the agent ID column when it is hidden
            if (!_needsAgentIDFilter && column >= 4) {
                
                column++;
            }

            return _columnNames[column];
        }

        @Override
        public Class getColumnClass(int column) {

            Class dataType = null;

            // Only columns 0 and 1 have special types, and they lie below the shifted range, so no
            // shift is needed here.
            switch (column) {

                case 0:
                    dataType = EventClass.class;
                    break;

                case 1:
                    dataType = Date.class;
                    break;

                default:
                    dataType = String.class;
                    break;
            }

            return dataType;
        }
        
        AgentEvent getAgentEvent(int row) {

            // Expects a model index; callers holding a view row must convert it first.
            return _data.get(row);
        }

        /**
         * Gets the value at the specified cell.
         * 
         * @param rowIndex     Row index.
         * @param columnIndex  Column index.
         * 
         * @return The value at the specified cell.
         */

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            
            Object value = null;

            // Returning null for missing data or out-of-range rows lets the renderers show a blank
            // cell instead of throwing.
            if (_data == null || rowIndex >= _data.size()) {

                return value;
            }
            
            // Applies the same shift as getColumnName, so when the agent ID is hidden, column 4
            // returns the summary.
            if (!_needsAgentIDFilter && columnIndex >= 4) {
            
                columnIndex++;
            }

            // Get the AgentEvent object from the row index.
            AgentEvent info = _data.get(rowIndex);

            /*
             * Return the desired object based on the column index. The
             * objects returned will be displayed in the column indicated
             * by the column index.
             */
            switch (columnIndex) {

                case 0:
                    value = info.getEventClass();
                    break;

                case 1:
                    value = info.getEventTime();
                    break;

                case 2:
                    value = info.getTaskName();
                    break;
                
                case 3:
                    value = info.getRemoteDBClassName();
                    break;

                case 4:
                    value = info.getAgentID();
                    break;

                case 5:
                    // The summary text is built by Support from the whole event rather than read
                    // from a single field.
                    value = Support.getEventSummary(info);
                    break;

                default:
                    value = "";
                    break;
            }

            return value;
        }
    }
    
    /**
     * Puts the escape string in front of every % and _, so user text matches literally inside the
     * LIKE pattern the caller builds. Example: with escape "\" the input 50%_a becomes 50\%\_a.
     * When no escape string is available, the text is returned unchanged.
     */
    private String escapeLikeLiteral(String s, String escape) {
        
        if (escape == null || escape.isEmpty()) {
        
            // no escape string available, so no escaping
            return s;
        }
        
        StringBuilder sb = new StringBuilder();

        char ca[] = s.toCharArray();
        
        for(int index = 0; index < ca.length; ++index) {
            
            // Prefix LIKE wildcards with the escape string
            if (ca[index] == '%' || ca[index] == '_') {
                
                sb.append(escape);
            }
            
            sb.append(ca[index]);
        }
    
        return sb.toString();
    }
    
    /**
     * Reads every filter control, fetches matching events and puts them in the model. A refresh
     * only appends new rows; any other load replaces the data and re-arms the row-cap warning.
     */
    private void setModelData(Boolean refreshing) {

        if (!refreshing) {
            
            _showEventCntWarning = true;
        }
        
        try {
            
            // With no usable connection the method returns before touching the model or the wait
            // cursor, so the table keeps whatever it showed.
            if (_adminConn == null || _adminConn.getConnection().isClosed()) {
                
                return;
            }
        }
        catch (SQLException e1)
        {
            return;
        }
        
        String escape = null;
        
        try {
            
            // The LIKE escape string comes from the JDBC driver metadata; if it cannot be read, it
            // stays null and the filter text is passed without escaping.
            escape = _adminConn.getConnection().getMetaData().getSearchStringEscape();
        }
        catch (SQLException e) {
            
            // ignore
        }
        
        String agentID = null;
        
        if (_agentID != null) {
            
            agentID = escapeLikeLiteral(_agentID.getText().trim(), escape);
        
            // An empty agent ID means no agent filter; otherwise the escaped text is wrapped in %
            // for a contains match, e.g. abc becomes %abc%.
            if (agentID.isEmpty()) {
                
                agentID = null;
            }
            else {
                
                agentID = "%" + agentID + "%";
            }
        }
        else {

            agentID = getAgentID();
        }
            
        // The blank entry at index 0 trims to empty, which becomes null and thus no schema filter.
        String remoteSchemaName = _remoteSchemaName.getSelectedItem().toString().trim();
        
        if (remoteSchemaName.isEmpty()) {
            
            remoteSchemaName = null;
        }
        
        // The task name follows the same rule as the agent ID: empty means no filter, otherwise it
        // is escaped and wrapped in %, e.g. sync_1 with escape "\" becomes %sync\_1%.
        String taskName = escapeLikeLiteral(_taskName.getText().trim(), escape);
        
        if (taskName.isEmpty()) {
            
            taskName = null;
        }
        else {
            
            taskName = "%" + taskName + "%";
        }
        
        Timestamp startTime;
        
        // A time bound is sent only while its check box is ticked; the spinner value is ignored
        // otherwise.
        if (_useStartTime.isSelected()) {
            
            startTime = getSpinnerTime(_startTime);
        }
        else {
            
            startTime = null;
        }

        Timestamp endTime;
        
        if (_useEndTime.isSelected()) {
            
            endTime = getSpinnerTime(_endTime);
        }
        else {
            
            endTime = null;
        }
        
        // Only ticked classes are added; with both boxes cleared, an empty set is passed to the
        // query.
        EnumSet<EventClass> eventClasses = EnumSet.noneOf(EventClass.class);
        
        if (_showInfo.isSelected()) {
            
            eventClasses.add(EventClass.INFO);
        }

        if (_showError.isSelected()) {
            
            eventClasses.add(EventClass.ERROR);
        }
        
        // Get the task event information in a Vector.
        
        Support.getViewerSupport().startWait();
        
        Vector<AgentEvent> data = new Vector<AgentEvent>();
        
        try {
            
            // Pages are fetched by event ID starting from 0, with at most 1000 events per request
            // and the same filters each time.
            long fromEventID = 0;
            
            for (;;) {
                
                Vector<AgentEvent> pageInfoData = Admin.getAgentEvents(
                        _adminConn, fromEventID,
                        1000L, agentID,
                        remoteSchemaName, null, taskName,
                        eventClasses, startTime, endTime);
                
                // An empty page means every matching event has been read; it also re-arms the cap
                // warning so a later load that reaches the cap warns again.
                if (pageInfoData.isEmpty()) {
                    
                    _showEventCntWarning = true;
                    break;
                }
                
                data.addAll(filterEventList(pageInfoData));
                
                // The cap is checked with >= rather than ==. Pages are fetched 1000 at a time, but
                // filterEventList can drop rows, so the total can step past 5000 without ever
                // equalling it.
                if (data.size() >= 5000) {
                    
                    if (_showEventCntWarning) {
                        
                        Support.showWarning(Support.getString("TASKEVENTVIEW_WARN_TOO_MANY_ITEMS"));
                        _showEventCntWarning = false;
                    }
                    
                    break;
                }
                
                // The next page starts just past the last event of this page; e.g. if this page
                // ends at ID 1234, the next request starts from 1235. Unfiltered page data is
                // used, so rows dropped by filterEventList do not affect paging.
                AgentEvent lastEvent = pageInfoData.get(pageInfoData.size()-1);
                
                fromEventID = lastEvent.getID() + 1;
            }
        }
        catch (AdminException ae) {
            
            data = null;
        }
        catch (OutOfMemoryError oome) {
            
            data = null;
        }
        finally {
            
            Support.getViewerSupport().endWait();
        }
        
        // In refresh mode, rows already in the model are kept as they are and only the extra tail
        // is appended. Example: the model has 120 rows and the refetch returns 130, so rows
        // 120–129 are added and one rows-inserted event is fired for that range. An equal, shorter
        // or failed refetch leaves the model unchanged.
        if (refreshing) {
            
            if (_model.isDataSet()) {
                
                int rowCount = _model.getRowCount();
                
                if (data != null && data.size() > rowCount) {
                    
                    for (int i = rowCount; i < data.size(); ++i) {
                        
                        _model.addRow(data.get(i));
                    }
                    
                    _model.fireTableRowsInserted(rowCount, data.size()-1);
                }
            }
            else {
                
                // If nothing had been loaded yet, a refresh acts like a full load.
                _model.setData(data);
            }
        }
        else {
        
            _model.setData(data);
        }

        // After the data changes, the stored column widths and sort order are applied again so the
        // new rows follow them.
        _loadColumnWidthsPreference();
        _loadSortPreference();
    }

    /**
     * Reports whether the refresh timer is running; the timer is only started or stopped through
     * setRefreshing.
     */
    boolean isRefreshing() {
        
        return _refreshTimer.isRunning();
    }
    
    void setRefreshing(boolean refreshing) {
        
        if (refreshing) {
            
            _refreshTimer.start();
        }
        else {
            
            _refreshTimer.stop();
        }
    }
    
    /**
     * Invoked when an action occurs.
     * 
     * @param event  Action event.
     */

    @Override
    public void actionPerformed(ActionEvent event) {

        // One handler serves the buttons, the time check boxes and the refresh timer, told apart
        // by the event source. The information and error check boxes also lead here but match no
        // branch, so they take effect only on the next load.
        Object source = event.getSource();

        // If the click was for the apply button.

        if (source == _apply) {

            applyFilterCriteria();
            enableComponents();
        }

        // If the click was for the reset button.

        else if (source == _reset) {

            resetFilterCriteria();
            enableComponents();
        }
        
        // Start or end time filter toggled

        else if (source == _useStartTime || source == _useEndTime) {
            
            enableComponents();
        }
        
        // Refresh timer expired
        
        else if (source == _refreshTimer) {
            
            // The status bar message is shown only while the refresh runs and is cleared right
            // after setModelData returns.
            Support.setStatusBarMessage(Support.getString("TASKEVENTVIEW_INFO_REFRESHING"));
            
            setModelData(Boolean.TRUE);

            Support.clearStatusBarMessage();
        }
    }
    
    /**
     * Writes the table as it is currently shown: view columns and view rows, so the current sort
     * order is kept. The header comes first, then one line per row, with each field wrapped in
     * single quotes and separated by commas.
     */
    private void handleExport() {

        BufferedWriter writer = null;
        
        int rowCount = _table.getRowCount();
        
        if (rowCount == 0) {
            
            return;
        }
        
        // The last export folder and file name come from the profile; with no saved name,
        // events.csv is offered.
        String oldFolderName = Support.getProfile().readString(STR_SAVE_LAST_EXPORT_FOLDER);
        
        File currentFolder = null;
        
        if (oldFolderName != null) {
            
            currentFolder = new File(oldFolderName);
        }
        
        String oldFileName = Support.getProfile().readString(STR_SAVE_LAST_EXPORT_FILE);
        
        if (oldFileName == null) {
            
            oldFileName = "events.csv";
        }
        
        File defaultFile = new File(oldFileName);
        
        SybFileChooser fileChooser = new SybFileChooser(18);

        fileChooser.setDefaultExtension("csv");
        
        if (!fileChooser.showDialog(Support.getViewerFrame(), currentFolder, defaultFile)) {
            
            return;
        }
        
        File selectedFile = fileChooser.getSelectedFile();
        
        // Folder and name are stored as soon as a file is chosen, before any writing, so they are
        // remembered even if the write fails.
        Support.getProfile().writeString(STR_SAVE_LAST_EXPORT_FOLDER, selectedFile.getParent());
        Support.getProfile().writeString(STR_SAVE_LAST_EXPORT_FILE, selectedFile.getName());
        
        try {
            
            // OutputStreamWriter without a charset argument writes in the platform default
            // encoding.
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(selectedFile)));

            int columnCount = _table.getColumnCount();
            
            for (int col = 0; col < columnCount; ++col) {
                
                if (col > 0) {
                    
                    writer.write(',');
                }

                writer.write('\'');
                writer.write(_table.getColumnName(col));
                writer.write('\'');
            }
            
            writer.newLine();

            for (int row = 0; row < rowCount; ++row) {
                
                for (int col = 0; col < columnCount; ++col) {
                
                    if (col > 0) {
                        
                        writer.write(',');
                    }
                    
                    writer.write('\'');

                    // JTable.getValueAt takes view indices, so these values match what is on
                    // screen. Dates and event classes are written with toString, not with the cell
                    // renderers' formatting.
                    Object obj = _table.getValueAt(row, col);
                    
                    String s;
                    
                    if (obj == null) {
                        
                        s = "";
                    }
                    else {
                        
                        s = obj.toString();
                    }
                    
                    writer.write(s);

                    writer.write('\'');
                }
                
                writer.newLine();
            }
        }
        catch (IOException e) {
            
            // A write failure is reported together with the absolute path of the chosen file; the
            // finally block still closes the writer.
            Support.showDetailsError(Support.getViewerFrame(), e, MessageText.format(
                    Support.getString("ERRM_FILE_SAVE_ERROR"),
                    new Object[] { selectedFile.getAbsolutePath() }));
        }
        finally {
            
            if (writer != null) {
                
                try {
                    
                    writer.close();
                }
                catch (IOException e1) {
                    
                    // ignore
                }
            }
        }
    }
    
    /**
     * Applies filter criteria entered in the filter panel.
     */
    private void applyFilterCriteria() {
        
        // Always a full reload, so it replaces the table contents and re-arms the row-cap warning.
        setModelData(Boolean.FALSE);
    }

    /**
     * Resets the filter criteria and reloads the events.
     */

    private void resetFilterCriteria() {

        // The event-class check boxes are not reset; only the time bounds and the text and schema
        // filters are cleared.
        _useStartTime.setSelected(false);
        _useEndTime.setSelected(false);
        if( _agentID != null ) {
            
            _agentID.setText("");
        }
        _taskName.setText("");
        // Index 0 is the blank entry, which setModelData reads as no schema filter.
        _remoteSchemaName.setSelectedIndex(0);

        applyFilterCriteria();
    }
    
    private void openEventDialog() {
        
        // A new dialog is built for each opening and releaseResources runs as soon as setVisible
        // returns.
        MyEventDetailsDialog eventDlg = new MyEventDetailsDialog(Support.getViewerFrame());

        eventDlg.setVisible(true);
        eventDlg.releaseResources();
    }
    
    /**
     * Ties the generic details dialog to this panel's table. Back and forward move through view
     * rows, so navigation follows the current sort order.
     */
    private class MyEventDetailsDialog extends EventDetailsDialog {

        MyEventDetailsDialog(Window owner) {

            super(owner, Support.getString("TASKEVENT_DETAILS_DLG_WINT"));
        }

        @Override
        protected AgentEvent getSelectedAgentEvent() {

            // Returns null when no row is selected; getCommands then returns null as well.
            return _table.getSelectedAgentEvent();
        }

        @Override
        protected boolean showAllDetails() {

            return true;
        }
        
        @Override
        protected boolean canMoveBack() {

            return _table.getSelectedRow() > 0;
        }

        @Override
        protected boolean canMoveForward() {

            int rowCount = _table.getRowCount();

            // Example: with 10 rows, forward is allowed while the selected view row is 8 or lower.
            return _table.getSelectedRow() < rowCount-1;
        }

        @Override
        protected void selectPreviousEvent() {

            _selectAndScrollToRow(_table.getSelectedRow()-1);
        }

        @Override
        protected void selectNextEvent() {

            _selectAndScrollToRow(_table.getSelectedRow()+1);
        }

        /**
         * Commands are looked up from the deployed task named in the event. The result is null
         * when nothing is selected, when the event has no task name, or when loading the task
         * fails, in which case an error is shown first.
         */
        @Override
        protected Command[] getCommands() {

            Command [] commands = null;

            AgentEvent info = getSelectedAgentEvent();

            if (info == null) {

                return null;
            }

            String taskName = info.getTaskName();

            if (taskName != null && !taskName.isEmpty()) {

                try {
                    
                    Task task = Admin.getTask(_adminConn, taskName);

                    int commandCount = task.getCommandCount();
                    
                    commands = new Command[commandCount];

                    for (int j = 0; j < commandCount; ++j) {
                        
                        commands[j] = task.getCommand(j);
                    }
                }
                catch (AdminException ae) {

                    Support.showAdminException(null, Support.getString("DEPLOYEDTASK_ERRM_LOAD_COMMANDS_FAILED"), ae);
                }
            }

            return commands;
        }

        /**
         * Selects the given view row, then scrolls vertically to it while keeping the current
         * horizontal position.
         */
        private void _selectAndScrollToRow(int row) {

            Rectangle bounds = _table.getCellRect(row, 0, true);
            Rectangle visible = _table.getVisibleRect();

            _table.setRowSelectionInterval(row, row);

            // The visible rectangle keeps its x and width but takes the row's y and height, so
            // only vertical scrolling happens.
            visible.setBounds(visible.x, bounds.y, visible.width, bounds.height);

            _table.scrollRectToVisible(visible);
        }
    }
}
