/*
 * Builds and runs the table-selection page of the query editor. The table-pattern and
 * owner-pattern fields and the table-type combo make the parent QueryEditor refill a list of
 * matching tables, and the add, derived-table and delete buttons move tables into and out of the
 * selected-tables grid. create must run before any other call, because it stores the parent and
 * registers this object as the listener on the input controls; destroy removes those registrations
 * and nulls the fields. Deleting a table removes it from the column, group and order pages and
 * from the expression and group dialog trees before the parent's query model drops it. Correlation
 * names edited in the grid are checked for uniqueness, then applied by renaming the table in the
 * query.
 */
package com.sybase.asa.QueryEditor;

import com.welredex.errorreporting.ExceptionHandler;
import com.sybase.sortableTable.SortableTable;
import com.sybase.util.FontHelper;
import com.sybase.util.Platform;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;
import com.sybase.util.SybOptionPane;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

/*
 * QueryEditor table page jpanel container
 */
class TablePage extends JPanel
        implements ItemListener, MouseListener, KeyListener, ActionListener, DocumentListener,
                                  TableModelListener
{
    /**
     * Builds the whole page, wires listeners and records the parent form. It must be called
     * exactly once, before any listener method can fire, because every handler dereferences
     * __parentForm. The outer GridBagLayout holds four sub-panels: the pattern strip on top, the
     * matching list on the left, the buttons in the middle and the selected grid on the right.
     */
    void create( QueryEditor queryEditor )
    {
        __parentForm = queryEditor;
        GridBagLayout gridbagOutter = new GridBagLayout();
        setLayout( gridbagOutter );
        SybLabel lblTablePattern = new SybLabel( QueryEditor.getI18NMessage( "tablepage.table_pattern" ) );
        SybLabel lblOwnerPattern = new SybLabel( QueryEditor.getI18NMessage( "tablepage.owner_pattern" ) );
        JPanel panel = new JPanel();
        SybLabel lblTableType = new SybLabel( QueryEditor.getI18NMessage( "tablepage.table_type" ) );
        SybLabel lblMatchingTables = new SybLabel( QueryEditor.getI18NMessage( "tablepage.matching_tables" ) );
        JPanel panel1 = new JPanel();
        JLabel lblBlank = new JLabel( " " );
        SybLabel lblSelTables = new SybLabel( QueryEditor.getI18NMessage( "tablepage.selected_tables" ) );
        JPanel panel2 = new JPanel();
        JScrollPane JScrollPaneMatchingTables = new JScrollPane();
        JScrollPane JScrollPane1 = new JScrollPane();
        // The three buttons are created here rather than at field initialisation, so they exist
        // only after create has run.
        _addButton = new SybButton( QueryEditor.ADD_ICON );
        _deleteButton = new SybButton( QueryEditor.DELETE_ICON );
        _derivedTableButton = new SybButton( QueryEditor.QUERY_EDITOR_ICON );
        FontHelper fHelp1 = new FontHelper( _tablePattern );
        FontHelper fHelp2 = new FontHelper( _ownerPattern );
        GridBagLayout gridbagPanel = new GridBagLayout();
        JPanel panel3 = new JPanel();
        panel3.setLayout( gridbagPanel );
        // panel3 is the top strip holding the two pattern fields, the table-type combo and a
        // filler panel.
        add( panel3 );
        panel3.add( lblTablePattern );
        panel3.add( lblOwnerPattern );
        panel3.add( _tablePattern );
        panel3.add( _ownerPattern );
        panel3.add( panel );
        panel3.add( lblTableType );
        panel3.add( _tableType );
        GridBagLayout gridbagMatchingTables = new GridBagLayout();
        JPanel panel4 = new JPanel();
        panel4.setLayout( gridbagMatchingTables );
        add( panel4 );
        panel4.add( lblMatchingTables );
        panel4.add( JScrollPaneMatchingTables );
        // Placing the table in the viewport gives the matching list its scroll bars and keeps its
        // header above the scrolled rows.
        JScrollPaneMatchingTables.getViewport().add( _matchingTables );
        GridBagLayout gridbagPanel1 = new GridBagLayout();
        panel1.setLayout( gridbagPanel1 );
        add( panel1 );
        panel1.add( lblBlank );
        panel1.add( _addButton );
        panel1.add( _deleteButton );
        panel1.add( _derivedTableButton );
        GridBagLayout gridbagPanel2 = new GridBagLayout();
        panel2.setLayout( gridbagPanel2 );
        add( panel2 );
        panel2.add( JScrollPane1 );
        JScrollPane1.getViewport().add( _selectedTables );
        // Painting the viewport in the grid's colour keeps the empty area below the last row from
        // showing a different colour.
        JScrollPane1.getViewport().setBackground( _selectedTables.getBackground() );
        panel2.add( lblSelTables );
        lblTablePattern.setLabelFor( _tablePattern );
        lblOwnerPattern.setLabelFor( _ownerPattern );
        // Every insert or removal in either pattern field reaches insertUpdate or removeUpdate, so
        // the matching list is refreshed on each keystroke.
        _tablePattern.getDocument().addDocumentListener( this );
        _tablePattern.getAccessibleContext().setAccessibleDescription(
               QueryEditor.getI18NMessage( "tablepage.table_pattern" ) );
        _ownerPattern.getDocument().addDocumentListener( this );
        _ownerPattern.getAccessibleContext().setAccessibleDescription(
               QueryEditor.getI18NMessage( "tablepage.owner_pattern" ) );
        lblTableType.setLabelFor( _tableType );
        _tableType.setEditable( false );

        // if the QueryEditor was given an initial table type, select it in the JComboBox here
        if( __parentForm._initialTableType != null && __parentForm._initialTableType.length() > 0 ){
            // The initial type is applied before the item listener is registered on the next line,
            // so this selection does not trigger updateMatchingTables.
            _tableType.setSelectedItem( __parentForm._initialTableType );
        }
        // Registered only after the initial selection, so only user changes of the type refresh
        // the matching list.
        _tableType.addItemListener( this );


        lblMatchingTables.setLabelFor( _matchingTables );
        // On macOS both scroll bars are always shown; elsewhere they appear only when the content
        // overflows.
        if( Platform.isMacOS() == true )
        {
            JScrollPaneMatchingTables.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
            JScrollPaneMatchingTables.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS );
        }
        else
        {
            JScrollPaneMatchingTables.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED );
            JScrollPaneMatchingTables.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
        }
        JScrollPaneMatchingTables.getViewport().setBackground( _matchingTables.getBackground() );
        // The mouse listener exists only to turn a double-click on a row into an add; see
        // mouseClicked.
        _matchingTables.addMouseListener( this );
        _matchingTables.setShowHorizontalLines( false );
        _matchingTables.setShowVerticalLines( false );
        // Auto-resize is off so that long names keep their column width and the horizontal scroll
        // bar takes the overflow instead.
        _matchingTables.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
        _matchingTables.getTableHeader().setReorderingAllowed( false );
        // Single selection matches addSelectedTable, which reads only getSelectedRow.
        _matchingTables.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        // Removes the F2 key binding from the matching list, whose cells are read-only anyway.
        _matchingTables.unregisterKeyboardAction( KeyStroke.getKeyStroke( KeyEvent.VK_F2, 0 ) );
        _addButton.addActionListener( this );
        _addButton.setRolloverIcon( QueryEditor.ADD_ROLLOVER_ICON );
        // Only the first character of the localized mnemonic string is used as the keyboard
        // mnemonic.
        _addButton.setMnemonic(
               QueryEditor.getI18NMessage( "tablepage.add_>>_mnemonic" ).charAt( 0 ) );
        _addButton.setToolTipText(
            QueryEditor.toHTML( QueryEditor.getI18NMessage( "tablepage.add_the_selected_table_to_the_list" ) ) );
        _addButton.getAccessibleContext().setAccessibleDescription(
                QueryEditor.getI18NMessage( "tablepage.add_the_selected_table_to_the_list" ) );
        _deleteButton.addActionListener( this );
        _deleteButton.setRolloverIcon( QueryEditor.DELETE_ROLLOVER_ICON );
        _deleteButton.setMnemonic(
               QueryEditor.getI18NMessage( "tablepage.<<_delete_mnemonic" ).charAt( 0 ) );
        _deleteButton.setToolTipText( QueryEditor.toHTML(
                          QueryEditor.getI18NMessage( "tablepage.remove_the_selected_table_from_the_list" ) ) );
        _deleteButton.getAccessibleContext().setAccessibleDescription(
               QueryEditor.getI18NMessage( "tablepage.remove_the_selected_table_from_the_list" ) );
        _derivedTableButton.addActionListener( this );
        _derivedTableButton.setRolloverIcon( QueryEditor.QUERY_EDITOR_ROLLOVER_ICON );
        _derivedTableButton.setMnemonic(
            QueryEditor.getI18NMessage( "tablepage.derived_table_mnemonic" ).charAt( 0 ) );
        _derivedTableButton.setToolTipText( QueryEditor.toHTML(
            QueryEditor.getI18NMessage( "tablepage.create_a_derived_table" ) ) );
        _derivedTableButton.getAccessibleContext().setAccessibleDescription(
               QueryEditor.getI18NMessage( "tablepage.create_a_derived_table" ) );
        if( Platform.isMacOS() == true )
        {
            JScrollPane1.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
            JScrollPane1.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS );
        }
        else
        {
            JScrollPane1.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED );
            JScrollPane1.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
        }
        lblSelTables.setLabelFor( _selectedTables );
        // The key listener lets F2, Enter or Space open the derived-table editor on the selected
        // row; see keyPressed.
        _selectedTables.addKeyListener( this );
        _selectedTables.setShowHorizontalLines( false );
        _selectedTables.setShowVerticalLines( false );
        // As with the matching list, columns keep their width and the scroll pane takes the
        // overflow.
        _selectedTables.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
        _selectedTables.getTableHeader().setReorderingAllowed( false );
        _selectedTables.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        // will get notified everytime something changes in the table model
        _selectedTables.getModel().addTableModelListener( this );
        // GridBagLayout.setConstraints stores a copy, so this one object is reused and edited
        // between calls; each component gets the values in force at its own call. panel3 spans all
        // three columns in row 0 and stretches horizontally only.
        GridBagConstraints gridbagConstraintsThis = new GridBagConstraints();
        gridbagConstraintsThis.anchor = GridBagConstraints.NORTHWEST;
        gridbagConstraintsThis.fill = GridBagConstraints.HORIZONTAL;
        gridbagConstraintsThis.gridx = 0;
        gridbagConstraintsThis.gridy = 0;
        gridbagConstraintsThis.gridwidth = 3;
        gridbagConstraintsThis.insets = QueryEditor._insets_5_5_5_5;
        gridbagConstraintsThis.weightx = 1.0D;
        gridbagOutter.setConstraints( panel3, gridbagConstraintsThis );
        // panel4 takes column 0, rows 1 to 4, and gets weight in both directions, so the matching
        // list grows with the window.
        gridbagConstraintsThis.fill = GridBagConstraints.BOTH;
        gridbagConstraintsThis.gridy = 1;
        gridbagConstraintsThis.gridwidth = 1;
        gridbagConstraintsThis.gridheight = 4;
        gridbagConstraintsThis.weighty = 1.0D;
        gridbagOutter.setConstraints( panel4, gridbagConstraintsThis );
        // panel2 inherits the same span and weights in column 2, so the selected grid grows
        // equally with the matching list.
        gridbagConstraintsThis.anchor = GridBagConstraints.NORTHEAST;
        gridbagConstraintsThis.fill = GridBagConstraints.BOTH;
        gridbagConstraintsThis.gridx = 2;
        gridbagOutter.setConstraints( panel2, gridbagConstraintsThis );
        gridbagConstraintsThis.anchor = GridBagConstraints.NORTH;
        gridbagConstraintsThis.fill = GridBagConstraints.NONE;
        // The button panel in column 1 has zero weight and no fill, so it keeps its preferred size
        // and all extra space goes to the two lists.
        gridbagConstraintsThis.gridx = 1;
        gridbagConstraintsThis.insets = QueryEditor._insets_0_0_0_0;
        gridbagConstraintsThis.weightx = 0.0D;
        gridbagConstraintsThis.weighty = 0.0D;
        gridbagOutter.setConstraints( panel1, gridbagConstraintsThis );
        // Inside the top strip, labels sit in row 0 and their controls in row 1. Table pattern is
        // in column 0, owner pattern in column 1 and table type in column 2.
        GridBagConstraints gridbagConstraints4 = new GridBagConstraints();
        gridbagConstraints4.anchor = GridBagConstraints.WEST;
        gridbagConstraints4.gridx = 0;
        gridbagConstraints4.gridy = 0;
        gridbagConstraints4.insets = QueryEditor._insets_0_5_5_5;
        gridbagPanel.setConstraints( lblTablePattern, gridbagConstraints4 );
        gridbagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridbagConstraints4.gridx = 1;
        gridbagPanel.setConstraints( lblOwnerPattern, gridbagConstraints4 );
        gridbagConstraints4.gridx = 0;
        gridbagConstraints4.gridy = 1;
        gridbagConstraints4.weighty = 0.0D;
        gridbagPanel.setConstraints( _tablePattern, gridbagConstraints4 );
        gridbagConstraints4.gridx = 1;
        gridbagPanel.setConstraints( _ownerPattern, gridbagConstraints4 );
        gridbagConstraints4.fill = GridBagConstraints.BOTH;
        // The filler panel in column 3 spans both rows and is the only cell with horizontal weight
        // here, so it absorbs extra width and the controls stay packed to the left.
        gridbagConstraints4.gridx = 3;
        gridbagConstraints4.gridy = 0;
        gridbagConstraints4.insets = QueryEditor._insets_0_0_0_0;
        gridbagConstraints4.ipadx = 0;
        gridbagConstraints4.gridheight = 2;
        gridbagConstraints4.weightx = 1.0D;
        gridbagPanel.setConstraints( panel, gridbagConstraints4 );
        gridbagConstraints4.fill = GridBagConstraints.NONE;
        gridbagConstraints4.gridx = 2;
        gridbagConstraints4.insets = QueryEditor._insets_0_5_5_5;
        gridbagConstraints4.gridheight = 1;
        gridbagConstraints4.weightx = 0.0D;
        gridbagConstraints4.weighty = 0.0D;
        gridbagPanel.setConstraints( lblTableType, gridbagConstraints4 );
        gridbagConstraints4.gridy = 1;
        gridbagPanel.setConstraints( _tableType, gridbagConstraints4 );
        GridBagConstraints gridbagConstraints5 = new GridBagConstraints();
        gridbagConstraints5.anchor = GridBagConstraints.WEST;
        gridbagConstraints5.gridx = 0;
        gridbagConstraints5.gridy = 0;
        gridbagMatchingTables.setConstraints( lblMatchingTables, gridbagConstraints5 );
        gridbagConstraints5.fill = GridBagConstraints.BOTH;
        gridbagConstraints5.gridy = 1;
        gridbagConstraints5.gridheight = 5;
        gridbagConstraints5.weightx = 1.0D;
        gridbagConstraints5.weighty = 1.0D;
        gridbagMatchingTables.setConstraints( JScrollPaneMatchingTables, gridbagConstraints5 );
        // The rows set the visible order of the buttons: add in row 1, derived table in row 2 and
        // delete in row 3. This differs from the order in which they were added to the panel.
        GridBagConstraints gridbagConstraints6 = new GridBagConstraints();
        gridbagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridbagConstraints6.gridx = 0;
        gridbagConstraints6.gridy = 1;
        gridbagConstraints6.insets = QueryEditor._insets_5_5_5_5;
        gridbagConstraints6.weightx = 1.0D;
        gridbagPanel1.setConstraints( _addButton, gridbagConstraints6 );
        gridbagConstraints6.gridy = 2;
        gridbagPanel1.setConstraints( _derivedTableButton, gridbagConstraints6 );
        gridbagConstraints6.gridy = 3;
        gridbagPanel1.setConstraints( _deleteButton, gridbagConstraints6 );
        // The blank label fills row 0 and is the only cell with vertical weight, so any spare
        // height in this panel goes above the buttons.
        gridbagConstraints6.gridy = 0;
        gridbagConstraints6.insets = QueryEditor._insets_0_5_5_5;
        gridbagConstraints6.weighty = 1.0D;
        gridbagPanel1.setConstraints( lblBlank, gridbagConstraints6 );
        // In the selected-tables panel the label is in row 0 and the scroll pane below it takes
        // all the growth.
        GridBagConstraints gridbagConstraints7 = new GridBagConstraints();
        gridbagConstraints7.anchor = GridBagConstraints.NORTHWEST;
        gridbagConstraints7.gridx = 0;
        gridbagConstraints7.gridy = 0;
        gridbagPanel2.setConstraints( lblSelTables, gridbagConstraints7 );
        gridbagConstraints7.fill = GridBagConstraints.BOTH;
        gridbagConstraints7.gridy = 1;
        gridbagConstraints7.gridheight = 5;
        gridbagConstraints7.weightx = 1.0D;
        gridbagConstraints7.weighty = 1.0D;
        gridbagPanel2.setConstraints( JScrollPane1, gridbagConstraints7 );
        // Set last, so the flag is true only after the whole page has been built and wired.
        _created = true;
    }

    /**
     * Undoes create: it removes every listener that create added, then lets DialogUtils remove the
     * child components. Once the fields below are nulled, any handler that still fires would throw
     * a NullPointerException, so destroy must be the last call on the page.
     */
    void destroy()
    {
	_selectedTables.getModel().removeTableModelListener(this);
        _tablePattern.getDocument().removeDocumentListener( this );
        _ownerPattern.getDocument().removeDocumentListener( this );
        _tableType.removeItemListener( this );
        _matchingTables.removeMouseListener( this );
        _addButton.removeActionListener( this );
        _deleteButton.removeActionListener( this );
        _derivedTableButton.removeActionListener( this );
        _selectedTables.removeKeyListener( this );
        com.sybase.util.DialogUtils.removeComponents( this );

        // Dropping the references lets the parent form and the controls be collected even if
        // something still holds this panel.
        __parentForm = null;
        _tablePattern = null;
        _ownerPattern = null;
        _tableType = null;
        _matchingTables = null;
        _addButton = null;
        _deleteButton = null;
        _derivedTableButton = null;
        _selectedTables = null;

    }

    /**
     * A JComboBox fires a DESELECTED event for the old item and a SELECTED event for the new one.
     * Filtering on SELECTED refreshes the matching list once per change, for the newly chosen
     * type.
     */
    public void itemStateChanged( ItemEvent e )
    {
        if( e.getSource() == _tableType &&
	    e.getStateChange() == ItemEvent.SELECTED ){
            __parentForm.updateMatchingTables( _tableType.getSelectedItem().toString() );
	}
    }

    public void mouseExited( MouseEvent mouseevent )
    {}

    /**
     * Only double-clicks count, and only when they land on an existing row; rowAtPoint returns -1
     * for the empty area below the last row. The first click of the pair has already selected the
     * row, which addSelectedTable then reads.
     */
    public void mouseClicked( MouseEvent mouseevent )
    {
        if( mouseevent.getClickCount() == 2 )
        {
            // add table
            if( mouseevent.getSource() == _matchingTables &&
                _matchingTables.rowAtPoint( mouseevent.getPoint() ) != -1 )
            {
                addSelectedTable();
            }
        }
    }

    public void mouseEntered( MouseEvent mouseevent )
    {}

    public void mousePressed( MouseEvent mouseevent )
    {}

    public void mouseReleased( MouseEvent mouseevent )
    {}

    /**
     * F2, Enter and Space on the selected grid open the derived-table editor for the selected row,
     * but only when the selected column is one of the leading non-alias columns. All other keys
     * fall through to the grid's normal handling.
     */
    public void keyPressed( KeyEvent keyevent )
    {
        if( keyevent.getSource() == _selectedTables )
        {
            switch( keyevent.getKeyCode() )
            {
            case KeyEvent.VK_F2:
            case KeyEvent.VK_ENTER:
            case KeyEvent.VK_SPACE:
                int irow = _selectedTables.getSelectedRow();
                int icolumn = _selectedTables.getSelectedColumn();
                // The leading columns are 0 to 2 when the database column is shown and 0 to 1
                // otherwise. The alias column after them (3 or 2) is left to the normal cell
                // editor, so editing a correlation name does not open the derived-table editor.
                if( __parentForm.showDatabaseOnTablesPage() )
                {
                    if( irow != -1 && icolumn < 3 )
                    {
                        editDerivedTable( irow );
                    }
                }
                else
                {
                    if( irow != -1 && icolumn < 2 )
                    {
                        editDerivedTable( irow );
                    }
                }
                break;

            default:
                break;
            }
        }
    }

    public void keyReleased( KeyEvent keyevent )
    {}

    public void keyTyped( KeyEvent keyevent )
    {}

    /**
     * Column 0 of the selected grid holds the TableModel object itself. Only entries whose
     * isComputed() is true are passed to the parent's editor; on a plain table the key does
     * nothing.
     */
    private void editDerivedTable( int row )
    {
        TableModel tableModel =
            (TableModel)_selectedTables.getValueAt( row, 0 );
        boolean editable = tableModel.isComputed();
        if( editable )
        {
            __parentForm.editDerivedTable( tableModel );
        }
    }

    /**
     * Dispatches on the event source: add copies the selected matching table, delete removes the
     * selected table from the whole query, and derived table builds a subquery in a nested editor.
     */
    public void actionPerformed( ActionEvent actionevent )
    {

        Object object = actionevent.getSource();
        if( object == _addButton )
        {
            addSelectedTable();
        }
        else
        {
            if( object == _deleteButton )
            {
                // With no row selected (getSelectedRow is -1), delete does nothing.
                int iSelectedRow = _selectedTables.getSelectedRow();
                if( iSelectedRow != -1 )
                {
                    QueryEditorTableModel selectedTablesModel = (QueryEditorTableModel)_selectedTables.getModel();
                    // The deleted TableModel is captured before the row is removed, because it is
                    // later compared by identity against the columns, grouping and ordering
                    // entries of the other pages.
                    TableModel tableDeleted = (TableModel)
                            selectedTablesModel.getValueAt( iSelectedRow, 0 );

                    // Any open cell edit is committed first, so the editor cannot write its value
                    // into a row that has been removed or shifted.
                    if( _selectedTables.isEditing() )
                    {
                        _selectedTables.getCellEditor().stopCellEditing();
                    }

                    selectedTablesModel.removeRow( iSelectedRow );

                    // update selection

                    int iNewSelection = iSelectedRow;
                    // Keeps a nearby row selected. For example, with 3 rows and row 2 deleted, 2
                    // rows remain; the count equals 2, so row 1 is selected. If the only row is
                    // deleted, the value becomes -1 and no row is selected.
                    if( selectedTablesModel.getRowCount() == iNewSelection )
                    {
                        --iNewSelection;
                    }

                    if( iNewSelection > -1 )
                    {
                        _selectedTables.setRowSelectionInterval( iNewSelection, iNewSelection );
                    }

                    // Quiet mode stays on while the page trees and lists are pruned and is turned
                    // off before the join page and query model are updated.
                    __parentForm._model.setQuietMode( true );

                    // remove table from col, grp, sort
                    DefaultTreeModel columnTree = (DefaultTreeModel)__parentForm._columnPage._availableColumns.getModel();
                    columnTree.removeNodeFromParent(
                              (DefaultMutableTreeNode)columnTree.getChild(
                                  (MutableTreeNode)columnTree.getRoot(), iSelectedRow ) );

                    QueryEditor.ColumnPageTableModel selectedColumns = (QueryEditor.ColumnPageTableModel)
                            __parentForm._columnPage._selectedColumns.getModel();

                    // Walks the selected columns from the last row to the first, so removing a row
                    // never shifts a row that has not yet been checked.
                    int iRow = selectedColumns.getRowCount() - 1;
                    while( iRow > -1 )
                    {
                        ColumnModel columnModel = (ColumnModel)selectedColumns.getValueAt( iRow, 0 );
                        if( columnModel.getTableModel() == tableDeleted )
                        {
                            selectedColumns.removeRow( iRow );
                        }
                        --iRow;
                    }

                    DefaultTreeModel groupTree =
                        (DefaultTreeModel)__parentForm._groupPage._availableColumns.getModel();
                    groupTree.removeNodeFromParent(
                              (DefaultMutableTreeNode)groupTree.getChild( (MutableTreeNode)groupTree.getRoot(),
                                                                            iSelectedRow ) );
                    // The selection is cleared before rows are removed, so no selection is left
                    // pointing at a removed row.
                    __parentForm._groupPage._selectedColumns.clearSelection();
                    iRow = __parentForm._groupPage._selectedColumns.getRowCount() - 1;
                    while( iRow > -1 )
                    {
                        Object oGroupedColumn = __parentForm._groupPage._selectedColumns.getValueAt( iRow, 0 );
                        // A grouping entry can be a simple column or a cube, rollup or set list of
                        // columns. A simple entry goes when its column belongs to the deleted
                        // table; the list kinds lose only the matching columns.
                        if( oGroupedColumn instanceof SimpleGroupByModel )
                        {
                            SimpleGroupByModel groupModel = (SimpleGroupByModel)oGroupedColumn;
                            if( groupModel.getColumnModel().getTableModel() == tableDeleted )
                            {
                                __parentForm._groupPage.removeGroupColumn( iRow );
                            }
                        }
                        else if( oGroupedColumn instanceof CubeGroupByModel )
                        {
                            CubeGroupByModel cubeModel = (CubeGroupByModel)oGroupedColumn;
                            // The cube's column list is edited in place, backwards for the same
                            // index reason. The whole entry is removed once none of its columns
                            // are left.
                            List columns = cubeModel.getColumns();
                            int cubeRow = columns.size() - 1;
                            while( cubeRow > -1 )
                            {
                                ColumnModel columnModel = (ColumnModel)columns.get( cubeRow );
                                if( columnModel.getTableModel() == tableDeleted )
                                {
                                    columns.remove( cubeRow );
                                }
                                --cubeRow;
                            }
                            if( columns.size() == 0 )
                            {
                                __parentForm._groupPage.removeGroupColumn( iRow );
                            }
                        }
                        else if( oGroupedColumn instanceof RollupGroupByModel )
                        {
                            RollupGroupByModel rollupModel = (RollupGroupByModel)oGroupedColumn;
                            // Same in-place pruning as for cubes; a rollup left with no columns is
                            // removed.
                            List columns = rollupModel.getColumns();
                            int cubeRow = columns.size() - 1;
                            while( cubeRow > -1 )
                            {
                                ColumnModel columnModel = (ColumnModel)columns.get( cubeRow );
                                if( columnModel.getTableModel() == tableDeleted )
                                {
                                    columns.remove( cubeRow );
                                }
                                --cubeRow;
                            }
                            if( columns.size() == 0 )
                            {
                                __parentForm._groupPage.removeGroupColumn( iRow );
                            }
                        }
                        else if( oGroupedColumn instanceof SetGroupByModel )
                        {
                            SetGroupByModel setModel = (SetGroupByModel)oGroupedColumn;
                            // Set entries lose their columns of the deleted table the same way,
                            // but this branch removes no entry.
                            List columns = setModel.getColumns();
                            int cubeRow = columns.size() - 1;
                            while( cubeRow > -1 )
                            {
                                ColumnModel columnModel = (ColumnModel)columns.get( cubeRow );
                                if( columnModel.getTableModel() == tableDeleted )
                                {
                                    columns.remove( cubeRow );
                                }
                                --cubeRow;
                            }
                        }
                        --iRow;
                    }
                    // After pruning, the first grouping row is selected.
                    __parentForm._groupPage.selectRow( 0 );


                    DefaultTreeModel sortTree =
                        (DefaultTreeModel)__parentForm._orderPage._availableColumns.getModel();
                    sortTree.removeNodeFromParent(
                              (DefaultMutableTreeNode)sortTree.getChild( (MutableTreeNode)sortTree.getRoot(),
                                                                           iSelectedRow ) );
                    __parentForm._orderPage._selectedColumns.clearSelection();
                    // Order entries are checked backwards and removed when they refer to the
                    // deleted table; the first row is then selected.
                    iRow = __parentForm._orderPage._selectedColumns.getRowCount() - 1;
                    while( iRow > -1 )
                    {
                        Object oOrderColumn = __parentForm._orderPage._selectedColumns.getValueAt( iRow, 0 );
                        OrderModel orderModel = (OrderModel)oOrderColumn;
                        if( orderModel.getTableModel() == tableDeleted )
                        {
                            __parentForm._orderPage.removeOrderColumn( iRow );
                        }
                        --iRow;
                    }
                    __parentForm._orderPage.selectRow( 0 );

                    // The expression editor's column tree is parallel to the grid as well, so its
                    // child at the deleted row's index is removed.
                    MutableTreeNode columnEditorRoot =
                        (MutableTreeNode)__parentForm._expressionEditorColumnsTreeModel.getRoot();
                    DefaultMutableTreeNode node =
                        (DefaultMutableTreeNode)__parentForm._expressionEditorColumnsTreeModel.getChild(
                                                      columnEditorRoot, iSelectedRow );
                    __parentForm._expressionEditorColumnsTreeModel.removeNodeFromParent( node );

                    // The group dialog's column tree is pruned the same way.
                    MutableTreeNode groupByTreeRoot =
                        (MutableTreeNode)__parentForm._groupDialogColumnsTreeModel.getRoot();
                    node = (DefaultMutableTreeNode)__parentForm._groupDialogColumnsTreeModel.getChild(
                                                       groupByTreeRoot, iSelectedRow );
                    __parentForm._groupDialogColumnsTreeModel.removeNodeFromParent( node );

                    __parentForm._model.setQuietMode( false );

                    // The join page drops its joins for the table first, then the query model
                    // drops the table itself.
                    __parentForm._joinPage.removeTable( tableDeleted );

                    __parentForm._model.removeTable( tableDeleted );

                    // If no tables remain, the parent gets a brand-new query model. If tables
                    // remain but no columns do, a "*" column for the first remaining table keeps
                    // the query selecting something.
                    if( _selectedTables.getRowCount() == 0 )
                    {
                        __parentForm.setModel( __parentForm.newQueryModel() );
                    }
                    else if( __parentForm._model.getColumns().size() == 0 )
                    {
                        // no columns left, so add "*" for the first remaining table
                        __parentForm.addColumn( __parentForm._columnPage, "*",
                                __parentForm._model.getTables().get( 0 ).getName() );
                    }
                }
            }
            else
            {
                if( object == _derivedTableButton )
                {
                    // The nested editor starts from a new, empty query model, so a new derived
                    // table never begins from the outer query.
                    QueryEditorDialog derivedTableEditor =
                        __parentForm.getDerivedTableEditor( "" );
                    derivedTableEditor.setModel( __parentForm.newQueryModel() );
                    // only add the derived table when the dialog is accepted
                    try
                    {
                        // Only an OK result adds anything; cancelling leaves the outer query
                        // unchanged.
                        if( derivedTableEditor.open() == JOptionPane.OK_OPTION )
                        {
                            String query = derivedTableEditor.getModel().getSQLQuery();
                            // An accepted editor that produced only whitespace SQL adds nothing.
                            if( query.trim().length() > 0 )
                            {
                                // The subquery text is wrapped in parentheses so it can stand as a
                                // table in the outer query; for example "SELECT a FROM t" becomes
                                // "( SELECT a FROM t )". The nested editor's query model is passed
                                // along with it.
                                TableModel tableModel = new DefaultTableModel(
                                          "( " + query + " )", true,
                                          (DefaultQueryModel)derivedTableEditor.getQueryEditor().getModel() );
                                // we will do the following to update the column list
                                tableModel.setColumnAliases( derivedTableEditor.getColumnStrings() );

                                // The new derived table goes through the same parent addTable path
                                // as ordinary tables.
                                __parentForm.addTable( tableModel );
                            }
                        }
                    }
                    catch( Exception e )
                    {
                        ExceptionHandler.handleException( e );
                    }
                }
            }
        }
    }

    /**
     * Attribute-only document changes refresh the list just as text edits do; the pattern text
     * itself is read by the parent.
     */
    public void changedUpdate( DocumentEvent documentevent )
    {
        // pattern name may have changed, so get matching tables again
        __parentForm.updateMatchingTables( (String)_tableType.getSelectedItem() );
    }

    public void insertUpdate( DocumentEvent documentevent )
    {
        // pattern name may have changed, so get matching tables again
        __parentForm.updateMatchingTables( (String)_tableType.getSelectedItem() );
    }

    public void removeUpdate( DocumentEvent documentevent )
    {
        // pattern name may have changed, so get matching tables again
        __parentForm.updateMatchingTables( (String)_tableType.getSelectedItem() );
    }

    /**
     * Adds the matching list's selected row to the query through the parent. Nothing happens when
     * no row is selected.
     */
    private void addSelectedTable()
    {
        int irow = _matchingTables.getSelectedRow();
        if( irow != -1 )
        {
            if( _matchingTables.getRowCount() > 0 )
            {
                if( __parentForm.showDatabaseOnTablesPage() )
                {
                    // With the database column shown, the first three matching-list columns are
                    // passed as strings in column order.
                    __parentForm.addTable( _matchingTables.getValueAt( irow, 0 ).toString(),
                                 _matchingTables.getValueAt( irow, 1 ).toString(),
                                 _matchingTables.getValueAt( irow, 2 ).toString() );
                }
                else
                {
                    // Without the database column, only the first two columns are passed and the
                    // third argument is null.
                    __parentForm.addTable( _matchingTables.getValueAt( irow, 0 ).toString(),
                                 _matchingTables.getValueAt( irow, 1 ).toString(), null );
                }

            }
        }
    }

    /**
     * Handles edits to the alias column of the selected grid. A new name that another table
     * already uses is rejected and the old one restored; otherwise the alias is set and every
     * reference in the query is renamed.
     */
    public void tableChanged( TableModelEvent tablemodelevent )
    {
        /*
         * if the correlation name changed then rename the table in the query
         */
        switch( tablemodelevent.getType() )
        {
        case TableModelEvent.UPDATE:// only react to values committed by the cell editor
            // Only updates made while the cell editor is active are handled, so model changes made
            // from code outside an edit are ignored here.
            if( _selectedTables.isEditing() )
            {
                int column = tablemodelevent.getColumn();
                // The alias is column 3 when the database column is shown and column 2 otherwise.
                if( ( ( __parentForm.showDatabaseOnTablesPage() && column == 3 ) || column == 2 ) )
                {
                    int irow = tablemodelevent.getFirstRow();
                    String s = _selectedTables.getModel().getValueAt( irow, column ).toString();

                    TableModel table_Model = (TableModel)_selectedTables.getModel().getValueAt( irow, 0 );
                    // An unchanged value is ignored. This also stops the restore below from
                    // looping: writing the old alias back fires another UPDATE, and that event
                    // finds the values equal.
                    if( !table_Model.getAlias().equals( s ) )
                    {
                        // A name already in use is refused with an error dialog, and the old alias
                        // is written back into the cell.
                        if( __parentForm._model.isAliasInUse( s ) )
                        {
                            // force same name back
                            SybOptionPane.showMessageDialog( this,
                                       "The correlation name " + s + " is already being used.  Please choose a unique name.",
                                       "Correlation name already in use",
                                       JOptionPane.ERROR_MESSAGE );
                            _selectedTables.setValueAt( table_Model.getAlias(), irow, column );
                        }
                        else
                        {
                            // The old prefix must be read before setAlias changes it. renameTable
                            // needs both the old and new forms to find and replace references.
                            String sOldName = table_Model.getTableAsPrefix();
                            table_Model.setAlias( s );
                            // An empty prefix means the table had no alias, so references use its
                            // full name, and that full name becomes the text to replace.
                            if( sOldName.length() == 0 )
                            {
                                // table has no alias
                                sOldName = table_Model.getFullName();
                            }
                            String sNewName = table_Model.getTableAsPrefix();
                            __parentForm.renameTable( sOldName, sNewName );
                        }
                    }
                }
            }
            break;

        default:
            break;
        }
    }

    /********************************************
     * TablePage specific classes
     **********************************************/

    static class MatchingTablesTableModel extends javax.swing.table.DefaultTableModel
    {
        /**
         * Builds the matching-list model from row data and column names, exactly as the superclass
         * does.
         */
        MatchingTablesTableModel( Vector data, Vector columnNames )
        {
            super( data, columnNames );
        }

        /**
         * Every cell is read-only, so double-clicks on the matching list never start an edit and
         * always reach mouseClicked to add the table.
         */
        public boolean isCellEditable( int row, int column )
        {
            return false;
        }
    }

    /**
     * Set by create and cleared by destroy; every handler reaches the query model and the other
     * pages through it.
     */
    private QueryEditor __parentForm = null;
    JTextField _tablePattern = new JTextField();
    JTextField _ownerPattern = new JTextField();
    /**
     * Holds the table-type strings; the current item is sent to updateMatchingTables whenever a
     * pattern or the type changes.
     */
    JComboBox<String> _tableType = new JComboBox<String>();
    /**
     * Rows come from the parent's matching-table lookup. Columns 0 and 1, and 2 when the database
     * is shown, are read by addSelectedTable.
     */
    SortableTable _matchingTables = new SortableTable(
        new MatchingTablesTableModel( new Vector<String>(), new Vector<String>( 3 ) ) );
    private SybButton _addButton;
    private SybButton _deleteButton;
    private SybButton _derivedTableButton;
    /**
     * Column 0 of each row holds the TableModel itself; the delete, key and alias handlers all
     * read it from there.
     */
    JTable _selectedTables = new JTable( new QueryEditorTableModel( new Vector(), new Vector( 4 ) ) );
    /**
     * Stays false until create has finished.
     */
    boolean _created = false;

}
