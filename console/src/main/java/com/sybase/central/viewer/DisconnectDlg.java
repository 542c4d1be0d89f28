/*
 * Shows every known connection in a sortable multi-column list and disconnects the rows the user
 * selects when OK is pressed. The constructor fixes the list's look and reads the connection
 * vector from the viewer support; onInitDialog fills the rows, and selection events keep the
 * standard buttons in step with whether anything is selected. onOk maps each selected table row
 * back to the unsorted vector through the sorting model and hands each connection to its
 * provider's disconnect. releaseResources detaches the listener and drops all references, so no
 * other method may run after it.
 */
package com.sybase.central.viewer;

import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.lang.ScjResourceConstants;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class DisconnectDlg extends DefaultSCPageController implements
        ScjResourceConstants, ListSelectionListener, IConstants, IHelpConstants {
    private ScjSession _session = null;

    private ScjViewerSupport _viewerSupport = null;

    private SCMultiList _scmultil_list;

    /**
     * Rows are built from this vector in its own order, and onOk indexes it by data index, so it
     * must not change between filling and OK.
     */
    private Vector _connections;

    DisconnectDlg(SCDialogSupport dialogSupport, ScjSession session,
            ScjViewerSupport viewerSupport) {
        super(dialogSupport, new DisconnectDlgJPanel());

        _session = session;
        _viewerSupport = viewerSupport;

        _connections = viewerSupport.getConnectionList();

        DisconnectDlgJPanel jPanel = ((DisconnectDlgJPanel) this.getJPanel());

        JLabel label = jPanel.jlabel_label;

        _scmultil_list = jPanel.scmultil_list;

        _scmultil_list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        _scmultil_list.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // One comma-separated string gives the three headings, matching the three values each row
        // gets in fillConnectionList.
        _scmultil_list.setColumnHeadings(new StringBuffer(ScjSession
                .getString("STR_DISCONN_DLG_CONN_DESC")).append(", ").append(
                ScjSession.getString("STR_DISCONN_DLG_CONN_NAME")).append(
                ", ").append(
                ScjSession.getString("STR_DISCONN_DLG_PLUGIN_NAME"))
                .toString());
        _scmultil_list.setColumnWidths("175, 175, 175");
        _scmultil_list.setColumnHasIconTextData(0, true);
        _scmultil_list.getScrollPane().setPreferredSize(new Dimension(500, 200));

        label.setText(ScjSession.getString("STR_DISCONN_DLG_LABEL"));
        label.setLabelFor(_scmultil_list);

        _scmultil_list.addListSelectionListener(this);
    }

    public void onInitDialog() {
        fillConnectionList();
    }

    public void onHelp() {
        _session.showHelpIndex("HELP_DISCONNECTDLG_INDEX", _dialogSupport);
    }

    /**
     * The listener is detached while the list is cleared, filled and sorted, so the bulk changes
     * do not call enableButtons over and over; it is called once at the end instead.
     */
    private void fillConnectionList() {
        Enumeration e = _connections.elements();
        Vector rowValues;

        _scmultil_list.removeListSelectionListener(this);
        _scmultil_list.clear();
        while (e.hasMoreElements()) {
            ScjConnection sc = (ScjConnection) e.nextElement();
            rowValues = new Vector();

            rowValues.addElement(sc.description);
            rowValues.addElement(sc.displayName);
            rowValues.addElement(sc.provider.getDisplayName());

            // The icon shows in column 0 because the constructor set that column to hold icon and
            // text.
            _scmultil_list.addRowWithIcon(JCOMP_CONNECTION_ICON, rowValues);
        }

        // After sorting, table row numbers no longer match positions in _connections, which is why
        // onOk must translate them.
        _scmultil_list.sort();
        _scmultil_list.addListSelectionListener(this);

        enableButtons();

        return;
    }

    /**
     * Passes 11 when one or more rows are selected and 10 when none are; run after each fill and
     * each selection change.
     */
    private void enableButtons() {
        if (_scmultil_list.getSelectedRowCount() != 0)
            _dialogSupport.setEnabledStandardButtons(11);
        else
            _dialogSupport.setEnabledStandardButtons(10);
    }

    public boolean onOk() {
        ScjConnection conn;
        int[] selected = _scmultil_list.getSelectedRows();
        ArrayList conns = new ArrayList();

        // Every selected row is resolved to its connection before the first disconnect call, so
        // all lookups see the list as it was when OK was pressed.
        for (int i = selected.length - 1; i >= 0; i--) {
            // translate the table index into an index into the data
            int dataIndex = ((SCSortingTableModel) _scmultil_list.getModel())
                    .getDataIndexForTableIndex(selected[i]);

            conns.add(_connections.elementAt(dataIndex));
        }

        for (int i = 0; i < conns.size(); i++) {
            conn = (ScjConnection) conns.get(i);

            conn.provider.disconnect((JFrame) _dialogSupport.getJDialog()
                    .getParent(), conn.data);

        }

        return super.onOk();
    }

    /**
     * Release any resources. This method is called when this object should
     * release any system resources it is holding.
     */
    public void releaseResources() {
        _scmultil_list.removeListSelectionListener(this);
        _scmultil_list.releaseResources();
        _session = null;
        _viewerSupport = null;

        _connections = null;

        super.releaseResources();
    }

    // implement ListSelectionListener
    public void valueChanged(ListSelectionEvent e) {
        // Only events from the list's own selection model update the buttons.
        if (e.getSource() == _scmultil_list.getSelectionModel()) {
            enableButtons();
        }
    }

}
