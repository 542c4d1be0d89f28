/*
 * Shows a table of discovered ASE servers so the user can pick one, and can start a stopped one or
 * refresh the list. create() builds the UI, shows the dialog modally and tears the UI down, in
 * that order. Building the UI runs discovery through FindingASEsDialog in fillServerList, then
 * copies that class's static entry set into a sorted array held by MyTableModel. If nothing is
 * found the dialog is never shown, and foundNoServers tells whether any discovery call completed.
 * After the modal wait ends, the caller reads getServerName and getASEHostInfo, which only
 * handleOK fills.
 */
package com.sybase.ase.logon;

import com.sybase.logon.LogonImages;
import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * A single actionPerformed handles the button clicks and the Tab, BackTab, Escape and Refresh
 * keyboard actions, telling them apart by event source or action command.
 */
class FindASEsDialog
extends JDialog
implements ActionListener
{
    /**
     * These strings are the action commands passed to registerKeyboardAction and compared in
     * actionPerformed, so they must stay distinct from each other and from the button labels.
     */
    private static final String ESCAPE_ACTION = "Escape";
    private static final String TAB_ACTION = "Tab";
    private static final String BACKTAB_ACTION = "BackTab";
    private static final String REFRESH_ACTION = "Refresh";

    /**
     * Each setting is one discovery endpoint; all of them go to FindingASEsDialog and their URLs
     * are joined into the title.
     */
    private DiscoverySettingProxy[] _settings;
    /**
     * Only changes the title; fillServerList passes true as the filter flag to FindingASEsDialog
     * whatever this holds.
     */
    private boolean _hasFilters;

    /**
     * Result of create: reset to false on entry and set true only by handleOK when a row is
     * selected.
     */
    private boolean _retcode;
    /**
     * Copied from FindingASEsDialog.getFinished when discovery returns no entries, so it separates
     * "no servers" from a cancelled discovery or one where every call failed.
     */
    private boolean _foundNoServers = false;
    private String _serverName;
    private ASEHostInformation _ASEHostInfo = null;

    private JTable _serverList = null;
    private SybButton _ok = null;
    private SybButton _cancel = null;
    private SybButton _refresh = null;
    private SybButton _start = null;

    /**
     * Owner is the caller's parent dialog; fillServerList casts getParent() to JDialog, so that
     * owner must be a JDialog or a ClassCastException follows. The UI is not built here but in
     * create.
     */
    FindASEsDialog(ASEDatabaseSource caller, DiscoverySettingProxy[] settings, boolean hasFilters)
    {
        // set the parent
        super(caller.getParentDialog(), Dialog.ModalityType.DOCUMENT_MODAL);

        _settings = settings;
        _hasFilters = hasFilters;
    }

    /**
     * Blocks until the user closes the dialog; returns true only after OK with a selected row.
     */
    boolean create()
    {
        _retcode = false;

        // When createUI fails this is setVisible(false) and create returns at once; otherwise the
        // modal setVisible(true) waits until handleOK or handleCancel hides the dialog.
        setVisible(createUI());

        // Runs only after the modal wait has ended, so listeners stay attached for the whole time
        // the dialog is shown.
        destroyUI();

        return _retcode;
    }

    boolean foundNoServers()
    {
        return _foundNoServers;
    }

    String getServerName()
    {
        return _serverName;
    }

    ASEHostInformation getASEHostInfo()
    {
        return _ASEHostInfo;
    }

    /**
     * Create the UI
     * @return true if successful
     */
    private boolean createUI()
    {
        ASEResourcesBase resources = ASEDatabaseSource._res;

        // The subclass sets a tool tip on every rendered cell so text cut off by narrow columns
        // can still be read.
        _serverList = new JTable(new MyTableModel()) {

            /**
             * Prepares the renderer and sets the tool tip of the cell at row,column.
             * @param row the row being queried
             * @param column the column
             * @return Component
             */
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
            {
                Component comp = super.prepareRenderer(renderer, row, column);

                // always show tool tip to avoid truncated text issues
                if (comp instanceof JComponent) {
                    JComponent jcomp = (JComponent)comp;

                    // The view column index is used as the model index here, which holds because
                    // column reordering is disabled below.
                    if (column == 1) {
                        // create tool tip for version using the pretty version string
                        String toolTip = ((MyTableModel)getModel()).getRowObject(row).versionString;
                        jcomp.setToolTipText(toolTip);
                    } else {
                        // The cast holds because MyTableModel.getValueAt returns a String (or
                        // null) for every column.
                        String toolTip = (String)getValueAt(row, column);
                        jcomp.setToolTipText(toolTip);
                    }
                }

                return comp;
            }

        };

        // Keeps view and model column indices equal, which the tool tip code and CellRenderer's
        // fixed status index 4 depend on.
        _serverList.getTableHeader().setReorderingAllowed(false);
        _serverList.setShowVerticalLines(false);
        _serverList.setShowHorizontalLines(false);

        // the visible height of the table is 8 rows
        _serverList.setPreferredScrollableViewportSize(new Dimension(600,
                (_serverList.getRowHeight() + _serverList.getRowMargin()) * 8));

        // CellRenderer shows the running/stopped icon in the first column
        CellRenderer cellRenderer = new CellRenderer();
        // The model does not override getColumnClass, so every column reports Object and this one
        // renderer draws all cells.
        _serverList.setDefaultRenderer(Object.class, cellRenderer);

        // Single selection lets getSelectedRow name the one chosen server.
        _serverList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The table is filled before the columns are sized so the widths fit real data; false
        // means discovery gave no entries, and create then returns without showing the dialog.
        if (fillServerList() == false) {
            return false;
        }

        UIUtils.sizeTableColumnsToFit(_serverList, Integer.MAX_VALUE, Integer.MAX_VALUE, 0);

        // now add the table to the scroll pane
        JScrollPane scrollPane = new JScrollPane(_serverList);
        scrollPane.getViewport().setBackground(_serverList.getBackground());

        // enter on the table will be the same as clicking on the OK button
        _serverList.registerKeyboardAction(new ActionListener() {
            // Enter on the table confirms just as OK does; with no row selected handleOK still
            // hides the dialog, with the result false.
            public void actionPerformed(ActionEvent ae)
            {
                handleOK();
            }
            }, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
            JComponent.WHEN_FOCUSED);

        // let the key handling for tab and back tab be handled at the table level
        _serverList.registerKeyboardAction(this, TAB_ACTION, KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0),
            JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // Shift+Tab jumps straight to Cancel, as Tab jumps to OK; both commands are handled in
        // actionPerformed.
        _serverList.registerKeyboardAction(this, BACKTAB_ACTION, KeyStroke.getKeyStroke(
            KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK),
            JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // user can click an item to select
        _serverList.addMouseListener(new MouseAdapter() {
            // A single click updates the Start and OK enabled states from the new selection; a
            // double click confirms the clicked row.
            public void mouseClicked(MouseEvent e)
            {
                // if table clicked once
                if (e.getClickCount() == 1) {
                    setComponentsEnabled();
                }

                // if table double clicked
                else if (e.getClickCount() == 2) {
                    handleOK();
                }
            }
        });

        // add the table to the panel
        JPanel upperPanel = new JPanel();
        upperPanel.setOpaque(true);
        upperPanel.setLayout(new BoxLayout(upperPanel, BoxLayout.Y_AXIS));
        upperPanel.setBackground(SystemColor.window);
        upperPanel.add(scrollPane);

        _ok = new SybButton(resources.get("OK"));
        _ok.addActionListener(this);
        // OK starts disabled and is enabled by setComponentsEnabled once a row is selected.
        _ok.setEnabled(false);

        // As the default button, OK is also pressed by Enter in other components of the dialog.
        getRootPane().setDefaultButton(_ok);

        _cancel = new SybButton(resources.get("Cancel"));
        _cancel.addActionListener(this);
        // Escape anywhere in the window reaches actionPerformed with ESCAPE_ACTION as its command
        // and cancels.
        _cancel.registerKeyboardAction(this, ESCAPE_ACTION, KeyStroke.getKeyStroke(
            KeyEvent.VK_ESCAPE, 0, false), JComponent.WHEN_IN_FOCUSED_WINDOW);

        _refresh = new SybButton(resources.get("REFRESH"));
        _refresh.addActionListener(this);
        _refresh.registerKeyboardAction(this, REFRESH_ACTION, KeyStroke.getKeyStroke(
            KeyEvent.VK_F5, 0, false), JComponent.WHEN_IN_FOCUSED_WINDOW);

        _start = new SybButton(resources.get("START"));
        _start.addActionListener(this);
        // Start is created disabled and hidden, yet setComponentsEnabled still toggles its enabled
        // state.
        _start.setEnabled(false);
        _start.setVisible(false);

        _refresh.setVisible(false);

        DialogUtils.makeComponentsSameWidth(new JComponent[] { _ok, _cancel });

        // Row 0 holds the table across five grid columns with full weight; row 1 holds Start,
        // Refresh, glue, OK and Cancel.
        BasePanel panel = new BasePanel("");
        int row = 0;

        // add servers table
        panel.add(upperPanel, 0, row, 5, 1,
            1, 1, GridBagConstraints.WEST,
            GridBagConstraints.BOTH, BasePanel.INSETS_NONE, 0, 0);
        row++;

        panel.add(_start, 0, row, 1, 1, 0, 0, GridBagConstraints.NORTHEAST,
            GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0);
        panel.add(_refresh, 1, row, 1, 1, 0, 0, GridBagConstraints.NORTHEAST,
            GridBagConstraints.NONE, BasePanel.INSETS, 0, 0);
        // The glue is the only row-1 cell with horizontal weight, so it takes the spare width and
        // pushes OK and Cancel to the right edge.
        panel.add(Box.createHorizontalGlue(), 2, row, 1, 1, 1, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            BasePanel.INSETS_NONE, 0, 0);
        panel.add(_ok, 3, row, 1, 1, 0, 0, GridBagConstraints.NORTHEAST,
            GridBagConstraints.NONE, BasePanel.INSETS, 0, 0);
        panel.add(_cancel, 4, row, 1, 1, 0, 0, GridBagConstraints.NORTHEAST,
            GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0);

        getContentPane().add(panel);

        // set the title
        String param = getDiscoveryURLs(", ");

        // With two settings whose URLs are a and b, the title is formatted with "a, b".
        String title = resources.getFormatted("FIND_SERVERS", param);
        if (_hasFilters) {
            title += " " + resources.get("FILTERS_APPLIED");
        }
        setTitle(title);

        // Packing after the content and title are set sizes the dialog to the table's preferred
        // viewport, then it is centred on its owner.
        pack();
        setResizable(true);
        setLocationRelativeTo(getParent());

        return true;
    }

    /**
     * Start is enabled only for a selected server whose status is not "running" in any letter
     * case; a null status counts as stopped. OK needs any selected row.
     */
    private void setComponentsEnabled()
    {
        ASEHostInformation serverInfo = getSelectedItem();
        boolean isRunning = serverInfo != null && serverInfo.status != null
            && serverInfo.status.toString().equalsIgnoreCase("running");
        _start.setEnabled(serverInfo != null && !isRunning);
        _ok.setEnabled(_serverList.getSelectedRow() >= 0);
    }

    /**
     * sep2 is empty on the first pass, so the separator goes only between URLs: URLs a, b, c with
     * ", " give "a, b, c", and no settings give "".
     */
    String getDiscoveryURLs(String sep)
    {
        String retval = "";
        String sep2 = "";
        for (int i = 0; i < _settings.length; i++) {
            retval += sep2 + _settings[i].getURL();
            sep2 = sep;
        }
        return retval;
    }

    /**
     * Destroy the UI
     */
    private void destroyUI()
    {
        // clear the default button
        getRootPane().setDefaultButton(null);

        // Nulling the button fields after removing listeners leaves no references from this dialog
        // to the old components before removeComponents clears the content.
        if (_ok != null) {
            _ok.removeActionListener(this);
            _ok.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false));
            _ok = null;
        }

        if (_cancel != null) {
            _cancel.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false));
            _cancel.removeActionListener(this);
            _cancel = null;
        }

        // remove all components
        DialogUtils.removeComponents(this);
    }

    /**
     * Fill the server list table
     * @return true if successful
     */
    private boolean fillServerList()
    {
        // The constructor runs discovery on a background thread and blocks modally until it ends
        // or the user cancels, so the results are ready once it returns.
        FindingASEsDialog dlg = new FindingASEsDialog((JDialog)getParent(), _settings, true);

        if (dlg.hasEntries() == false) {
            // On a refresh from actionPerformed this false result is ignored, and the table keeps
            // its previous rows.
            _foundNoServers = dlg.getFinished();
            return false;
        }

        // Static set shared with FindingASEsDialog; its constructor clears and refills it, so it
        // must be read before any other discovery starts.
        TreeSet set = FindingASEsDialog._entries;

        ASEHostInformation serverArray[] = new ASEHostInformation[set.size()];
        int i = 0;
        Iterator all = set.iterator();
        while (all.hasNext()) {
            SyUAFASEEntryProxy entry = (SyUAFASEEntryProxy)all.next();
            serverArray[i++] = new ASEHostInformation(entry);
        }

        // Rows are shown in ASEHostInformation's natural order, not the order of the TreeSet of
        // entries.
        Arrays.sort(serverArray);

        ((MyTableModel)_serverList.getModel()).setDataArray(serverArray);

        _serverList.requestFocus();

        // The check is needed because the first call comes from createUI before the buttons exist;
        // on later calls the new data clears the selection, so both buttons are disabled.
        if (_ok != null && _start != null) {
            _ok.setEnabled(false);
            _start.setEnabled(false);
        }

        return true;
    }

    /**
     * Handle button events
     * @param ae ActionEvent
     */
    public void actionPerformed(ActionEvent ae)
    {
        Object src = ae.getSource();
        String cmd = ae.getActionCommand();

        // The Tab commands come from the table, so they are matched by command before any check of
        // the source.
        if (cmd.equals(TAB_ACTION)) {
            _ok.requestFocus();
        } else if (cmd.equals(BACKTAB_ACTION)) {
            _cancel.requestFocus();
        } else if (src == _ok) {
            handleOK();
        } else if ((src == _cancel) || (cmd.equals(ESCAPE_ACTION))) {
            handleCancel();
        } else if (src == _start) {
            handleStart();
        } else if (src == _refresh) {
            // Refresh reruns the whole discovery and replaces the table contents.
            fillServerList();
        }
    }

    /**
     * Handle OK button event
     */
    private void handleOK()
    {
        // Hiding ends the modal wait in create once this handler returns, so the result fields set
        // below are ready before create reads them.
        setVisible(false);

        ASEHostInformation serverInfo = getSelectedItem();

        if (serverInfo != null) {
            // A client name is used as is; otherwise the name is built from host and port by
            // ASEDatabaseSource.getHostAndPort.
            _serverName = serverInfo.isClientName
                ? serverInfo.name
                : ASEDatabaseSource.getHostAndPort(serverInfo.host, serverInfo.port);
                _ASEHostInfo = serverInfo;
                _retcode = true;
        } else {
            _retcode = false;
        }
    }

    /**
     * Returns the model row for the selection, or null when no row is selected.
     */
    private ASEHostInformation getSelectedItem()
    {
        int row = _serverList.getSelectedRow();

        if (row != -1) {
            return ((MyTableModel)_serverList.getModel()).getRowObject(row);
        }
        return null;
    }

    /**
     * Handle Cancel button event
     */
    private void handleCancel()
    {
        _retcode = false;

        setVisible(false);
    }

    /**
     * Handle Start button event
     */
    private void handleStart()
    {
        // StartASEDialog.create returns true after a start, and discovery is then run again so the
        // table shows the new status.
        if (new StartASEDialog(this, getSelectedItem()).create()) {
            fillServerList();
        }
    }

    // /////////////////////////////////////////////////////////////
    // the cell renderer
    // /////////////////////////////////////////////////////////////
    static class CellRenderer extends DefaultTableCellRenderer
    {
        /**
         * The icons are loaded once per class and shared by every renderer instance.
         */
        private final static ImageIcon ASE_RUNNING_ICON = new ImageIcon(LogonImages.getImage("aserunning"));
        private final static ImageIcon ASE_STOPPED_ICON = new ImageIcon(LogonImages.getImage("asestopped"));

        /**
         * Returns the cell's component.
         * @param table JTable
         * @param value Object
         * @param selected boolean
         * @param focused boolean
         * @param row int
         * @param col int
         * @return Component
         */
        public Component getTableCellRendererComponent(JTable table, Object value,
            boolean selected, boolean focused, int row, int col)
        {
            // The icon comes from the raw status in model column 4, not from the cell value:
            // "running" in any letter case gives the running icon, and anything else, null
            // included, gives the stopped icon.
            if (col == 0) {
                Object status = table.getModel().getValueAt(row, 4);
                boolean isRunning = (status != null && status.toString().equalsIgnoreCase("running"));
                setIcon(isRunning ? ASE_RUNNING_ICON : ASE_STOPPED_ICON);
            } else {
                // The same renderer draws every cell, so the icon must be cleared or column 0's
                // icon would show in other columns.
                setIcon(null);
            }

            return super.getTableCellRendererComponent(table, value, selected, focused, row, col);
        }
    }

    // /////////////////////////////////////////////////////////////
    // table model
    // /////////////////////////////////////////////////////////////
    static class MyTableModel
    extends AbstractTableModel
    {
        private String _columnNames[];
        /**
         * Holds ASEHostInformation rows; it starts as an empty array, so the table has zero rows
         * before fillServerList runs.
         */
        private Object _data[];

        MyTableModel()
        {
            ASEResourcesBase resources = ASEDatabaseSource._res;
            _data = new ASEHostInformation[0];

            // The order of these five headers must match the cases in getValueAt, the status index
            // 4 in CellRenderer and the version tool tip on column 1.
            _columnNames = new String[] {
                    resources.get("getName"),
                    resources.get("getVersionNumber"),
                    resources.get("TABLE_HOST_PORT_LABEL"),
                    resources.get("TABLE_PLATFORM_OS_LABEL"),
                    resources.get("getStatus"),
            };
        }

        void setDataArray(Object data[])
        {
            // The caller's array is kept by reference, and a whole-table change event redraws
            // everything.
            _data = data;
            this.fireTableChanged(new TableModelEvent(this));
        }

        ASEHostInformation getRowObject(int row)
        {
            return (ASEHostInformation)_data[row];
        }

        /**
         * Copies into an array one longer, appends and re-sorts; three rows plus one gives four
         * sorted rows.
         */
        void add(ASEHostInformation row)
        {
            int length = _data.length;

            Object data[] = new Object[length + 1];
            System.arraycopy(_data, 0, data, 0, length);
            data[length] = row;

            Arrays.sort(data);

            _data = data;
            this.fireTableChanged(new TableModelEvent(this));
        }

        /**
         * Matches by identity, or by host equal ignoring case plus the same port; returns the
         * first matching index, or -1.
         */
        int find(ASEHostInformation serverInfo)
        {
            int result = -1;
            for (int i = 0; i < _data.length; i++) {
                ASEHostInformation entry = (ASEHostInformation)_data[i];

                if (entry == serverInfo
                || (entry.host.equalsIgnoreCase(serverInfo.host)
                && entry.port == serverInfo.port)) {
                    result = i;
                    break;
                }
            }
            return result;
        }

        /**
         * The index must be between 0 and length-1: an index of length overflows the new array,
         * and an empty model gives a negative array size. Removing index 1 from four rows keeps
         * old rows 0, 2 and 3.
         */
        void remove(int index)
        {
            int length = _data.length;

            Object data[] = new Object[length - 1];

            int dest = 0;
            for (int src = 0; src < length; src++) {
                if (src != index) {
                    data[dest++] = _data[src];
                }
            }

            _data = data;
            this.fireTableRowsDeleted(index, index);
        }

        /**
         * Return the column name for a column
         * @param columnIndex int
         * @return String
         */
        public String getColumnName(int columnIndex)
        {
            return _columnNames[columnIndex];
        }

        /**
         * Return the number of rows
         * @return int
         */
        public int getRowCount()
        {
            return _data.length;
        }

        /**
         * Return the number of columns
         * @return int
         */
        public int getColumnCount()
        {
            return _columnNames.length;
        }

        /**
         * Return value at row/column
         * @param rowIndex int
         * @param columnIndex int
         * @return Object
         */
        public Object getValueAt(int rowIndex, int columnIndex)
        {
            ASEHostInformation serverInfo = (ASEHostInformation)_data[rowIndex];
            String value = null;

            switch (columnIndex) {
            case 0:
                value = serverInfo.name;
                break;

            case 1:
                value = serverInfo.version;
                break;

            case 2:
                // Host db1 with port 5000 gives "db1:5000".
                value = serverInfo.host + ":" + Integer.toString(serverInfo.port);
                break;

            case 3:
                // Platform and OS are shown joined as "platform/os" only when platform is
                // non-empty; otherwise the cell is empty.
                value = serverInfo.platform != null && serverInfo.platform.length() > 0
                            ? serverInfo.platform + "/" + serverInfo.os
                            : "";
                break;

            case 4:
                value = serverInfo.status;
                break;
            }

            // An unknown column index returns null.
            return value;
        }

        /**
         * Is the cell editable
         * @param rowIndex int
         * @param columnIndex int
         * @return boolean
         */
        public boolean isCellEditable(int rowIndex, int columnIndex)
        {
            // No cell is editable, so the table never calls setValueAt through an editor.
            return false;
        }

        /**
         * Set the value at row/column
         * @param aValue Object
         * @param rowIndex int
         * @param columnIndex int
         */
        public void setValueAt(Object aValue, int rowIndex, int columnIndex)
        {
        }
    }
}
