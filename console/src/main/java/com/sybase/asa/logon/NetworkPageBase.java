/*
 * Builds a Swing page holding a TCP/IP option table, an encryption type combo and an encryption
 * property table, and turns their state to and from connection string fragments. Subclasses supply
 * the row metadata through the two abstract methods, which the constructor already calls while
 * building the tables. setInitialValues parses a LINKS value into two protocol flags and TCP table
 * values, and getLinksValue rebuilds one from them; setEncryptionValues and getEncryptionString do
 * the same for encryption. Pending cell edits are committed before values are read, on reset, and
 * when the page is hidden. destroyUI releases the helpers and drops the component references, so
 * it must be the last call made on the page.
 */
package com.sybase.asa.logon;

import com.sybase.util.CommandLineOption;
import com.sybase.util.CommandLineOptionMetaData;
import com.sybase.util.CommandLineParser;
import com.sybase.util.FontHelper;
import com.sybase.util.KeySelectionHelper;
import com.sybase.util.ProtocolOption;
import com.sybase.util.SybComboBox;
import com.sybase.util.SybLabel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableRowSorter;

/**
 * The abstract base class for the network page of the logon UI.
 * NetworkPageBase contains the TCP/IP option table and the
 * encryption type selection.
 */
abstract public class NetworkPageBase extends JPanel implements ActionListener, ComponentListener {

    /**
     * ODBC keyword names
     */
    public static final String NET_LINKS = "LINKS";
    public static final String NET_LINKS_LONG = "CommLinks";

    /**
     * Connection protocol values
     */
    static final String CONN_TYPE_SHMEM       = "ShMem";
    /**
     * Accepted only when parsing; output always uses the short form CONN_TYPE_SHMEM.
     */
    static final String CONN_TYPE_SHMEM_LONG  = "SharedMemory";
    static final String CONN_TYPE_ALL         = "ALL";
    static final String CONN_TYPE_TCP         = "TCPIP";
    /**
     * Accepted only when parsing; output always uses CONN_TYPE_TCP.
     */
    static final String CONN_TYPE_TCP_SHORT   = "TCP";

    /**
     * Rows come from getTCPMetaData(); getTCPOptionsString reads values back through that same
     * method rather than from the table cells.
     */
    private PropertyTable _tcpTable;
    private KeySelectionHelper _tcpTableKeySelectionHelper;

    private SybComboBox<String> _encTypeCombo;
    private PropertyTable _encTable;
    private KeySelectionHelper _encTableKeySelectionHelper;

    /**
     * Plain protocol flags with no widget of their own; the defaults mean shared memory only, and
     * getLinksValue may rewrite both.
     */
    private boolean _useSharedMemory = true;
    private boolean _useTCP = false;

    /**
     * Fixed, non-localized strings used both as the combo items and for case-insensitive matching
     * of encryption values.
     */
    private String _tlsName;
    private String _noneName;
    private String _simpleName;

    private String _tcpDialogTitle;

    /**
     * Creates the components for the panel.
     *
     * @param name the name of the panel. Should be non-localized.
     */
    public NetworkPageBase(String name) {
        setName(name);
        
        LogonResourcesBase res = LogonResourcesBase.getBundle();
        
        _tlsName = "TLS";
        _noneName = "NONE";
        _simpleName = "SIMPLE";
        
        _tcpDialogTitle = res.get("TCP_TITLE");
        
        // Tables must exist before createUI, which labels them and wraps them in scroll panes.
        createTables(res);
        createUI(res);
    }
    

    /**
     *  Return be the specific metadata for TCP network options.
     */
    abstract public PropertyMetaData[] getTCPMetaData();

    /**
     *  Return the encryption metadata
     */
    abstract public PropertyMetaData[] getEncMetaData();

    /**
     *  Call this before removing the panel from the UI.
     */
    public void destroyUI() {
        // Releases both key selection helpers and the self-registered listener, then drops the
        // components; no other method null-checks these fields.
        _tcpTableKeySelectionHelper.destroy();
        _tcpTableKeySelectionHelper = null;
        _encTableKeySelectionHelper.destroy();
        _encTableKeySelectionHelper = null;
        removeComponentListener(this);
        _encTypeCombo = null;
        _tcpTable = null;
        _encTable = null;
    }


    /**
     * Lays out a GridBag with rows 1 and 3 for the TCP label and table, row 4 for a separator, row
     * 5 for the security label and combo side by side, and row 6 for the encryption table.
     */
    private void createUI(LogonResourcesBase res) {
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        setLayout(new GridBagLayout());

        SybLabel tcpLabel = new SybLabel(res.get("NETWORK_TCPIP_PROTOCOL_OPTIONS"));
        tcpLabel.setLabelFor(_tcpTable);
        add(tcpLabel, new GridBagConstraints(0, 1, GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        // The two tables each take weighty 0.5, so extra vertical space is split evenly between
        // them.
        add(new JScrollPane(_tcpTable), new GridBagConstraints(0, 3, GridBagConstraints.REMAINDER, 1, 1.0, 0.5, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        add(new JSeparator(), new GridBagConstraints(0, 4, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 10, 0), 0, 0));

        _encTypeCombo = new SybComboBox<String>();
        _encTypeCombo.setEditable(false);
        Dimension dim = _encTypeCombo.getPreferredSize();
        // Keeps the combo's natural height but fixes its width at 170 pixels.
        dim.width = 170;
        _encTypeCombo.setPreferredSize(dim);

        _encTypeCombo.addItem(_noneName);
        _encTypeCombo.addItem(_simpleName);
        _encTypeCombo.addItem(_tlsName);

        SybLabel encLabel = new SybLabel(res.get("NETWORK_SECURITY"));
        encLabel.setLabelFor(_encTypeCombo);
        add(encLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        add(_encTypeCombo, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));

        // The left inset of 20 indents the encryption table under the security combo.
        add(new JScrollPane(_encTable), new GridBagConstraints(0, 6, GridBagConstraints.REMAINDER, 1, 1.0, 0.5, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0, 20, 0, 0), 0, 0));


        // Registered only after the items are added, so filling the combo never reaches
        // actionPerformed.
        _encTypeCombo.addActionListener(this);

        // The page listens to its own component events so that componentHidden can commit edits.
        addComponentListener(this);
    }

    private void createTables(LogonResourcesBase res) {
        PropertyMetaData[] tcpMeta = getTCPMetaData();
        PropertyMetaData[] encMeta = getEncMetaData();

        String[] columnNames = new String[] {res.get("NAME"), res.get("VALUE")};

        PropertyTableModel tcpModel = new PropertyTableModel(tcpMeta, columnNames);
        _tcpTable = new PropertyTable(tcpModel);
        _tcpTable.setInitialColumnWidths();
        // Each table gets a sorter over its own model, so rows can be reordered in the view
        // without touching the metadata order.
        _tcpTable.setRowSorter(new TableRowSorter<PropertyTableModel>(tcpModel));
         _tcpTableKeySelectionHelper = new KeySelectionHelper(_tcpTable);
        // Two extra pixels per row on top of the default height.
        _tcpTable.setRowHeight(_tcpTable.getRowHeight() + 2);

        PropertyTableModel encModel = new PropertyTableModel(encMeta, columnNames);
        _encTable = new PropertyTable(encModel);
        _encTable.setInitialColumnWidths();
        _encTable.setRowSorter(new TableRowSorter<PropertyTableModel>(encModel));
         _encTableKeySelectionHelper = new KeySelectionHelper(_encTable);
        _encTable.setRowHeight(_encTable.getRowHeight() + 2);

        // Registering for Object.class makes the editor and renderer the default for every column.
        _tcpTable.setDefaultEditor(Object.class, new ConnectionPropertyTableCellEditor(_tcpTable));
        _encTable.setDefaultEditor(Object.class, new ConnectionPropertyTableCellEditor(_encTable));

        TableCellRenderer renderer = FontHelper.getTableCellRenderer();
        _tcpTable.setDefaultRenderer(Object.class, renderer);
        _encTable.setDefaultRenderer(Object.class, renderer);

        // The TLS properties are disabled until TLS is selected
        _encTable.setEnabled(false);
        // The header is disabled along with the body, matching what enableTable does later.
        _encTable.getTableHeader().setEnabled(false);

        // The viewport width of 350 equals the two preferred column widths, 110 + 240.
        _tcpTable.setPreferredScrollableViewportSize(new Dimension(350, 70));
        _tcpTable.getColumnModel().getColumn(0).setPreferredWidth(110);
        _tcpTable.getColumnModel().getColumn(1).setPreferredWidth(240);

        _encTable.setPreferredScrollableViewportSize(new Dimension(350, 70));
        _encTable.getColumnModel().getColumn(0).setPreferredWidth(110);
        _encTable.getColumnModel().getColumn(1).setPreferredWidth(240);
    }
    
    /**
     * Checks / unchecks all the protocols.
     */
    void selectAllProtocols(boolean select) {
        selectSharedMemoryProtocol(select);
        selectTCPProtocol(select);
    }

    /**
     * Selects / deselects the TCP protocol.
     */
    void selectTCPProtocol(boolean select) {
        // Only records the flag; nothing visible changes.
        _useTCP = select;

    }

    /**
     * Selects / deselects the Shared Memory protocol.
     */
    void selectSharedMemoryProtocol(boolean select) {
        _useSharedMemory = select;
    }



    /**
     * Keeps a table and its header in the same enabled state.
     */
    private void enableTable(JTable table, boolean enabled) {
        table.setEnabled(enabled);
        table.getTableHeader().setEnabled(enabled);
    }


    boolean isTCPProtocolSelected() {
        return _useTCP;
    }


    /**
     *  Get the LINKS value.
     *  @returns the links value, or null if no protocol is selected.
     */
    public String getLinksValue() {

        // The value set when the dlg is closed may correspond to the 
        // edit box rather than the previously committed item.
        // So force the edit to be committed.
        commitPartialEdits();
            
        // Any non-empty TCP option forces TCP-only, and this overwrites the stored flags, so a
        // later call sees the same choice even after the options are cleared.
        String otherStr = getTCPOptionsString();
        if (otherStr.length() > 0) {
            _useTCP = true;
            _useSharedMemory = false;
        }

        // Neither flag gives null, shared memory alone gives "ShMem", and both flags with no
        // options give "ALL"; every other case falls through to the builder.
        if (!_useTCP) {
            if (!_useSharedMemory) {
                return null;
            }
            return CONN_TYPE_SHMEM;

        } else if (_useSharedMemory && _useTCP && otherStr.isEmpty()) {

            return CONN_TYPE_ALL;
        }

        // Because non-empty options clear the shared memory flag above, this produces e.g. "TCPIP"
        // with no options or "TCPIP(HOST=srv;PORT=2638)" when a HOST row holds srv and a PORT row
        // holds 2638.
        StringBuilder buf = new StringBuilder();
        if (_useSharedMemory) {
            buf.append(CONN_TYPE_SHMEM);
        }
                
        if (_useTCP) {
            if (buf.length() > 0) {
                buf.append(',');
            }

            buf.append(CONN_TYPE_TCP);
            if (!otherStr.isEmpty()) {
                buf.append('(');
                buf.append( otherStr);
                buf.append(')');
            }
        }

        return buf.toString();
    }


    /**
     * Get the LINKS=... segment of the connection string.
     *
     * @returns empty string if no links selected, otherwise "LINKS=TCPIP" or
     *   "LINKS=ShMem" etc.
     */
     public String getLinksString() {
        // Calls getLinksValue, which also commits edits and may change the protocol flags; e.g.
        // "ALL" becomes "LINKS=ALL", while null or empty becomes "".
        String optValue = getLinksValue();
        if (optValue == null || optValue.isEmpty()) {
            return "";
        }
        return NET_LINKS + '=' + optValue ;
    }
    
    /**
     * Retrieves the non-LINKS portion of the name/value pairs (I.E. the ones contained
     * in the parenthese.
     *
     * @returns a string containing name/value pairs. 
     */
    String getTCPOptionsString() {
        // Joins non-empty values in metadata order with ';'. The "(other)" row is appended as is
        // because it already holds name=value pairs, so HOST=a plus an "(other)" value of X=1;Y=2
        // gives "HOST=a;X=1;Y=2".
        PropertyMetaData[] metaData = getTCPMetaData();

        StringBuilder buf = new StringBuilder(128);

        for (PropertyMetaData netMeta : metaData) {
            String value = netMeta.getValue();
            if (value != null && !value.isEmpty()) {
                if (buf.length() > 0) {
                    buf.append(';');
                }
                if ("(other)".equals(netMeta.getName())) {
                    // Special case.
                    buf.append(value);
                } else {
                    buf.append(netMeta.getName() + '=' + value);
                }
            }

        }
        return buf.toString();
    }

    /**
     *  @param encodedStr is a full inner string.  e.g. "ShMem" or "ShMem,TCPIP(...)"
     */
    public void setInitialValues(String encodedStr) {
        // Null or empty input means shared memory only; the TCP table is left as it is.
        if (encodedStr == null || encodedStr.isEmpty()) {
            selectTCPProtocol(false);
            selectSharedMemoryProtocol(true);
            // If no links specified, use only shared memory.
            return;
        }
        else if (encodedStr.startsWith("ALL")) {
            // The prefix check is case-sensitive and only sets both flags; the tables are not
            // touched.
            selectAllProtocols(true);
            return;
        }

        // Both flags are cleared first so that only the protocols named in the string end up
        // selected; TCP rows that the string does not mention keep their earlier values.
        selectAllProtocols(false);

        // A single option definition lets the parser take the whole encoded string as that
        // option's value.
        CommandLineOptionMetaData[] options = { new CommandLineOptionMetaData("foo", 5, 0) } ; 

        // add a dummy name so that encodedStr will be used as the value.
        CommandLineOption[] opts = CommandLineParser.parse("jLogon", new String[] { "-foo", encodedStr }, options);
        if (opts.length > 0 ) {
            // Protocols come back as a chain walked through getNextProtocol; any protocol name
            // other than the shared memory and TCP spellings is skipped.
            ProtocolOption o = (ProtocolOption) (Object) opts[0];
            while (o != null) {
                String protoName = o.getProtocolName();
                if (CONN_TYPE_SHMEM.equalsIgnoreCase(protoName)
                    || CONN_TYPE_SHMEM_LONG.equalsIgnoreCase(protoName)) {

                    selectSharedMemoryProtocol(true);

                } else if (CONN_TYPE_TCP.equalsIgnoreCase(protoName) 
                            || CONN_TYPE_TCP_SHORT.equalsIgnoreCase(protoName)) {

                    selectTCPProtocol(true);

                    // Loop over any parameters and set the ones we know.
                    for (int i = 0; i < o.getParameterCount(); i++) {
                        String propName = o.getParameterName(i);
                        String propValue = o.getParameterValue(i);
                        // Each TCP parameter is routed to a matching row or to the "(other)" row.
                        setTCPPropValue(propName, propValue);
                    }
                }
                o = o.getNextProtocol();
            }
        }
    }


    /**
     * Matches a row by short or long name, ignoring case; the first match takes the value and ends
     * the search, and a value the row rejects with IllegalArgumentException is dropped. An
     * unmatched pair is appended to the "(other)" row, so Foo=1 then Bar=2 turn an empty "(other)"
     * into "Foo=1;Bar=2"; if no "(other)" row exists the pair is lost.
     */
    private void setTCPPropValue(String propName, String propValue) {
        if (propName == null || propName.isEmpty()) {
            return;
        }
        if (propValue == null) {
            return;
        }

        PropertyMetaData[] metaData = getTCPMetaData();

        PropertyMetaData otherMeta = null;

        for(PropertyMetaData md : metaData) {
            if (propName.equalsIgnoreCase(md.getName())
                    || propName.equalsIgnoreCase(md.getLongName())) {
                try {
                    md.setValue(propValue);
                } catch(IllegalArgumentException iae) {
                    // ignore
                }
                return;
            }
            // keep a backup just in case.
            if ("(other)".equalsIgnoreCase(md.getName())) {
                otherMeta = md;
            }
        }

        // It is not one we recognize.   Place it into the "other" editor.
        if (otherMeta != null) {
            String otherStr = otherMeta.getValue();    
            if (otherStr == null || otherStr.isEmpty()) {
                    otherStr = propName + '=' + propValue;
            } else {
                    otherStr += ';' + propName + '=' + propValue;
            }
            try {
                    otherMeta.setValue(otherStr);
            } catch (IllegalArgumentException e) {
                // ignore
            }
        }
    }


    /**
     * With bAddEnc the result is prefixed by "ENC="; TLS with properties gives e.g.
     * "ENC=TLS(a=1;b=2)", while NONE and SIMPLE never carry parentheses. An empty or absent
     * selection yields "".
     */
    public String getEncryptionString(boolean bAddEnc) {
        Object sel = _encTypeCombo.getSelectedItem();
        if (sel == null || sel.toString().isEmpty()) {
            // Currently no name... don't display the property.
            return "";
        }
        StringBuilder buf = new StringBuilder();
        String encType = sel.toString();

        if (bAddEnc) {

            buf.append("ENC=");
        }
        buf.append(encType);
        if (_tlsName.equalsIgnoreCase(encType)) {
            // for certain types we have additional props.
            String typeProps = getTLSProps();
            if (typeProps != null && typeProps.length() > 0 ) {

                buf.append("(");
                buf.append(typeProps);
                buf.append(")");
            }
        }
        if (buf.length() > 0) {
            return buf.toString();
        }
        return "";
    }



    /**
     * Same join as getTCPOptionsString but without the "(other)" case: non-empty values become
     * name=value pairs separated by ';', or "" when there are none.
     */
    private String getTLSProps() {
        PropertyMetaData[] metaData = getEncMetaData();

        StringBuilder buf = new StringBuilder(128);

        for (PropertyMetaData netMeta : metaData) {
            String value = netMeta.getValue();
            if (value != null && value.length() != 0) {
                if (buf.length() > 0) {
                    buf.append(';');
                }
                buf.append(netMeta.getName() + '=' + value);
            }

        }
        if (buf.length() > 0) {
            return buf.toString();
        }
        return "";
    }



    /**
     * Null or empty input selects NONE. A bare TLS selects it and enables the property table;
     * input that is none of the three names and has no '(' leaves the combo unchanged.
     */
    public void setEncryptionValues(String propValue) {
        if (propValue == null || propValue.isEmpty()) {

            _encTypeCombo.setSelectedItem(_noneName); 
            return;
        }

        // The matching combo item is passed to setSelectedItem, so the input's case does not
        // matter.
        if (propValue.equalsIgnoreCase(_noneName) || propValue.equalsIgnoreCase(_simpleName)) {

            _encTypeCombo.setSelectedItem(propValue.equalsIgnoreCase(_noneName) ? _noneName : _simpleName);
            return;
        }

        if (propValue.equalsIgnoreCase(_tlsName)) {

            _encTypeCombo.setSelectedItem(_tlsName);
            enableTable(_encTable, true);
            return;
        }


        // Splits "TLS(a=1;b=2)" at the first '(' into the root "TLS" and the inner text; any text
        // inside parentheses after NONE or SIMPLE is ignored.
        int index = propValue.indexOf('(');
        if (index != -1) {

            String rootType = propValue.substring(0, index);
            if (rootType.equalsIgnoreCase(_noneName) || rootType.equalsIgnoreCase(_simpleName)) {

                _encTypeCombo.setSelectedItem(rootType.equalsIgnoreCase(_noneName) ? _noneName : _simpleName);
                return;
            }

            if (rootType.equalsIgnoreCase(_tlsName)) {

                _encTypeCombo.setSelectedItem(_tlsName);
                // The substring drops the last character, taken to be the closing ')', so
                // "TLS(a=1)" passes "a=1".
                populateEncTableData(propValue.substring(index+1, propValue.length() - 1));
                return;
            }
        }
    }

    /**
     * Tokens without '=' are skipped, and only the first two pieces of a split are used, so
     * "a=b=c" sets a to "b".
     */
    private void populateEncTableData(String encOpts) {
        if (encOpts == null || encOpts.length() < 1) {
            return;
        }

        ConnectionStringTokenizer tokenizer = new ConnectionStringTokenizer(encOpts);

        String tempOpt = null;
        while (tokenizer.hasMoreTokens()) {

            tempOpt = tokenizer.nextToken();
            String[] values = tempOpt.split("=");
            if (values.length > 1) {

                setEncPropValue(values[0], values[1]);
            }
        }
    }

    /**
     * Matches the short name only, ignoring case; unlike the TCP side there is no long name match
     * and no "(other)" fallback, so unknown names are dropped.
     */
    private void setEncPropValue(String propName, String propValue) {
        if (propName == null || propName.isEmpty()) {

            return;
        }
        if (propValue == null) {

            return;
        }

        PropertyMetaData[] metaData = getEncMetaData();

        // unknown properties are skipped
        for(PropertyMetaData md : metaData) {

            if (propName.equalsIgnoreCase(md.getName())) {
                try {
                    md.setValue(propValue);
                } catch (IllegalArgumentException e) {
                    // ignore
                }
                return;
            }
        }
    }

    
    void resetProps() {

        // Committing first stops an open editor from writing its value back into a cell after the
        // clearing below.
        commitPartialEdits();
        
        clearTCPTable();

        for(int i = 0; i < _encTable.getRowCount(); i++) {
            // Column 1 is the value column; only values are blanked, and the rows stay.
            _encTable.setValueAt("", i, 1);
        }

        // Restores the defaults of shared memory only, NONE encryption and a disabled encryption
        // table.
        selectSharedMemoryProtocol(true);
        selectTCPProtocol(false);
        _encTypeCombo.setSelectedItem(_noneName);
    
        enableTable(_encTable, false);
    }

    private void clearTCPTable() {
        for(int i = 0; i < _tcpTable.getRowCount(); i++) {

            _tcpTable.setValueAt("", i, 1);
        }
    }

    public void actionPerformed(ActionEvent e) {
        // The encryption table's pending edit is committed before the table may be disabled, so a
        // typed value is not lost on switching type.
        if (e.getSource() == _encTypeCombo) {
            if (_encTable.isEditing()) {
                // Changed selection in combo box,
                // commit any edits originating from the _encTable.
                _encTable.getCellEditor().stopCellEditing();
            }

            // clicked on the encryption type combo box, adjust the table accordingly
            String encType = _encTypeCombo.getSelectedItem().toString();
            // Only TLS enables the property table; its values are kept while disabled but are not
            // written by getEncryptionString.
            if (_tlsName.equalsIgnoreCase(encType)) {

                enableTable(_encTable, true);
            } else {
                // Simple and None just have a protocol with no options.
                enableTable(_encTable, false);
            }
        } 
    }

    
    /**
     * stopCellEditing pushes each editor's current text into the table before anything is read or
     * cleared.
     */
    void commitPartialEdits()
    {
        if (_tcpTable.isEditing()) {
            _tcpTable.getCellEditor().stopCellEditing();
        }
        if (_encTable.isEditing()) {
            _encTable.getCellEditor().stopCellEditing();
        }
    }

    /**
     * Falls back to shared memory only when no protocol is selected; an existing choice is kept.
     */
    void selectDefaultOptions()  {

        if ( !_useSharedMemory && !_useTCP ) {

            selectSharedMemoryProtocol(true);
            selectTCPProtocol(false);
        }
    }

    SybComboBox getEncTypeCombo() {
        return _encTypeCombo;
    }

    /**
     * The moved, resized and shown events need no handling; only hiding matters.
     */
    public void componentMoved(ComponentEvent e) {
    }

    public void componentResized(ComponentEvent e) {
    }

    public void componentShown(ComponentEvent e) {
    }

    public void componentHidden(ComponentEvent e) {
        // Commit pending edits when the page is hidden.
        commitPartialEdits();
    }
}
