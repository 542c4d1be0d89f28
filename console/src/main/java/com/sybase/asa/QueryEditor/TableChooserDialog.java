/*
 * Shows a modal dialog that lists candidate tables and returns the one the user picks, or null if
 * the user cancels. The static chooseTable entry point builds the dialog, and init lays out a
 * heading, the target table's name, a sortable grid of the candidates and an OK button. Init also
 * fills the grid from the list and sizes its columns to fit. OK, a double-click on a row or Escape
 * records the result in _selectedTable and hides the dialog, which releases the blocked setVisible
 * call in chooseTable. That method then calls destroy and reads the stored choice.
 */
package com.sybase.asa.QueryEditor;

import com.sybase.sortableTable.SortableTable;
import com.sybase.util.Platform;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;
import com.sybase.util.UIUtils;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

class TableChooserDialog extends JDialog implements ActionListener, MouseListener
{
    private TableChooserDialog(Dialog d, QueryEditor qe, TableModel tm, List tableList)
    {
        // DOCUMENT_MODAL makes setVisible(true) in chooseTable block until the dialog is hidden.
        super(d, ModalityType.DOCUMENT_MODAL);
        // Field initializers have already run after super, so init can use _okButton and
        // _matchingTables.
        init(d, qe, tm, tableList);
    }

    private TableChooserDialog(Frame f, QueryEditor qe, TableModel tm, List tableList)
    {
        super(f, ModalityType.DOCUMENT_MODAL);
        init(f, qe, tm, tableList);
    }

    private void init(Window owner, QueryEditor qe, TableModel tm, List tl)
    {
        _tableList = tl;
        setTitle(QueryEditor.getI18NMessage("queryeditor.choose_a_table"));

        // Escape clears the choice before hiding, so chooseTable returns null as it does for a
        // cancel.
        AbstractAction closeAction = new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    _selectedTable = null;
                    setVisible(false);
                }
            };
        KeyStroke closeWithEscape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

        Container container = getContentPane();
        GridBagLayout gridBag = new GridBagLayout();
        container.setLayout(gridBag);

        // select from list
        SybLabel label = new SybLabel(QueryEditor.getI18NMessage("tablechooserdialog.selectTable"), SwingConstants.CENTER);
        // Index 0 puts the heading first in the content pane's child order.
        container.add(label, 0);

        // show the table name, followed by its alias if it has one
        String tempAlias     = tm.getAlias();
        String tableAndName  = tm.getFullName();
        // A table with alias "o" and full name "dba.Orders" shows as "dba.Orders AS o"; an empty
        // alias shows the name alone.
        if ( tempAlias.length() > 0 )
        {
            tableAndName += (" AS " + tempAlias);
        }
        SybLabel name = new SybLabel(tableAndName, SwingConstants.CENTER);
        container.add(name);
        
        JScrollPane sp = new JScrollPane();
        container.add(sp);
        sp.getViewport().add(_matchingTables);

        // On macOS both scroll bars are always shown; elsewhere they appear only when the grid
        // overflows.
        if (Platform.isMacOS())
        {
            sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        }
        else
        {
            sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        }

        // Matching the viewport colour to the table keeps the empty area below the last row from
        // standing out.
        sp.getViewport().setBackground(_matchingTables.getBackground());
        _matchingTables.addMouseListener(this);
        _matchingTables.setShowHorizontalLines(false);
        _matchingTables.setShowVerticalLines(false);
        // With auto-resize off, the preferred widths set below are kept instead of being
        // stretched, and a wide grid scrolls horizontally.
        _matchingTables.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        _matchingTables.getTableHeader().setReorderingAllowed(false);
        _matchingTables.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        _matchingTables.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_F2,0));  // Disable F2 on _matchingTables

        container.add(_okButton);
        _okButton.addActionListener(this);
        _okButton.setText(QueryEditor.getI18NMessage("customizedialog.OK"));

        // Escape is bound in both the label's and the table's window-wide maps to the same cancel
        // action.
        InputMap inputMap = label.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        ActionMap actionMap = label.getActionMap();
        if ( inputMap != null && actionMap != null )
        {
            inputMap.put(closeWithEscape, "cancel");
            actionMap.put("cancel", closeAction);
        }

        inputMap = _matchingTables.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
        actionMap = _matchingTables.getActionMap();
        if ( inputMap != null && actionMap != null )
        {
            inputMap.put(closeWithEscape, "cancel");
            actionMap.put("cancel", closeAction);
        }

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.fill   = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.gridx  = 0;
        gridBagConstraints.gridy  = 0;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 1;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBag.setConstraints(label, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.fill   = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.gridx  = 0;
        gridBagConstraints.gridy  = 1;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 1;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBag.setConstraints(name, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        // Only the scroll pane fills both ways; the button keeps its natural size.
        gridBagConstraints.fill   = GridBagConstraints.BOTH;
        gridBagConstraints.gridx  = 0;
        gridBagConstraints.gridy  = 2;
        gridBagConstraints.insets = new Insets(5,5,5,5);
        gridBag.setConstraints(sp, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.CENTER;
        gridBagConstraints.fill   = GridBagConstraints.NONE;
        gridBagConstraints.gridx  = 0;
        gridBagConstraints.gridy  = 3;
        gridBagConstraints.insets = new Insets(5,5,5,5);
        gridBag.setConstraints(_okButton, gridBagConstraints);

        FontMetrics fontMetrics = _matchingTables.getFontMetrics(_matchingTables.getFont());
        // Each column starts as wide as its header plus 20 pixels, and the loops below widen it to
        // the widest cell plus 4. For example, a 40-pixel header gives 60, and a 100-pixel table
        // name raises that to 104.
        int maxTableWidth = fontMetrics.stringWidth(QueryEditor._tableListColumnNames.get(0)) + 20;
        int maxOwnerWidth = fontMetrics.stringWidth(QueryEditor._tableListColumnNames.get(1)) + 20;
        int maxDbWidth = fontMetrics.stringWidth(QueryEditor._tableListColumnNames.get(2)) + 20;


        // now set the data in the table
        if ( qe.showDatabaseOnTablesPage() )
        {
            Vector totalList = new Vector();
            int tableListSize = _tableList.size();
            for (int row = 0; row < tableListSize; row++)
            {
                TableModel t = (TableModel) _tableList.get(row);
                Vector rowVec = new Vector(3);
                rowVec.add(t.getName());
                rowVec.add(t.getOwner());
                rowVec.add(t.getDatabase());
                totalList.add(rowVec);
                maxTableWidth = Math.max(maxTableWidth, 4 + fontMetrics.stringWidth(t.getName()));
                maxOwnerWidth = Math.max(maxOwnerWidth, 4 + fontMetrics.stringWidth(t.getOwner()));
                maxDbWidth = Math.max(maxDbWidth, 4 + fontMetrics.stringWidth(t.getDatabase()));
            }

            // Now build the table
            javax.swing.table.TableModel tableModel = new TablePage.MatchingTablesTableModel(totalList, QueryEditor._tableListColumnNames);
            _matchingTables.setModel(tableModel);
        }
        else
        {
            Vector totalList = new Vector();
            int tableListSize = _tableList.size();
            for (int row = 0; row < tableListSize; row++)
            {
                TableModel t = (TableModel) _tableList.get(row);
                Vector rowVec = new Vector(2);
                rowVec.add(t.getName());
                rowVec.add(t.getOwner());
                totalList.add(rowVec);
                maxTableWidth = Math.max(maxTableWidth, 4 + fontMetrics.stringWidth(t.getName()));
                maxOwnerWidth = Math.max(maxOwnerWidth, 4 + fontMetrics.stringWidth(t.getOwner()));
            }

            // Now build the table
            javax.swing.table.TableModel tableModel = new TablePage.MatchingTablesTableModel(totalList, QueryEditor._tableListColumnNamesWithoutDatabase);
            _matchingTables.setModel(tableModel);
        }

        // Selecting the first row means OK has a row to return even if the user clicks nothing.
        _matchingTables.setRowSelectionInterval(0, 0);
        _matchingTables.updateUI();

        TableColumnModel colModel = _matchingTables.getColumnModel();
        TableColumn tableColumn = colModel.getColumn(0);
        TableColumn ownerColumn = colModel.getColumn(1);
        tableColumn.setPreferredWidth(maxTableWidth);
        ownerColumn.setPreferredWidth(maxOwnerWidth);
        // The database column exists only in the three-column model built above.
        if ( qe.showDatabaseOnTablesPage() )
        {
            TableColumn dbColumn = colModel.getColumn(2);
            dbColumn.setPreferredWidth(maxDbWidth);
        }
        // Pack runs after the column widths are set, so the dialog sizes itself around them.
        pack();
        setResizable(false);
        setLocationRelativeTo(owner);

    }

    // implements ActionListener
    public void actionPerformed(ActionEvent e)
    {
        // The OK button maps the selected view row back to the same index in _tableList.
        if ( e.getSource() == _okButton )
        {
            _selectedTable = (TableModel) _tableList.get(_matchingTables.getSelectedRow());
            setVisible(false);
        }
    }

    // implements MouseListener
    public void mouseExited(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mousePressed(MouseEvent e)
    {
    }

    public void mouseReleased(MouseEvent e)
    {

    }

    public void mouseClicked(MouseEvent e)
    {
        // Only a double-click chooses; single clicks just move the selection through the table's
        // own handling.
        if ( e.getClickCount() == 2 )
        {
            if ( e.getSource() == _matchingTables )
            {
                // are we on a valid row
                if ( _matchingTables.rowAtPoint(e.getPoint()) != -1 )
                {
                    _selectedTable = (TableModel) _tableList.get(_matchingTables.getSelectedRow());
                    setVisible(false);
                }
            }
        }

    }

    /**
     * Display a dialog containing the list of tables to choose from
     *
     * @param parentWindow is the parent window.
     * @param qe is the QueryEditor
     * @param tm is a TableModel whose name and alias are shown in the dialog.
     * @param tableList is a List containing the tables to choose from.
     *
     * @return TableModel which the user selected (null if operation was cancelled)
     */
    static TableModel chooseTable(Window parentWindow, QueryEditor qe, TableModel tm, List tableList)
    {
        TableChooserDialog dlg;
        // JDialog needs either a Dialog or a Frame owner, so any owner that is not a Dialog is
        // cast to Frame.
        if ( parentWindow instanceof Dialog )
        {
            dlg = new TableChooserDialog((Dialog)parentWindow, qe, tm, tableList);
        }
        else
        {
            dlg = new TableChooserDialog((Frame)parentWindow, qe, tm, tableList);
        }
        // The dialog is positioned on screen before it is shown.
        UIUtils.ensureWindowIsVisible(dlg);
        // Returns only after OK, a double-click, Escape or a window close hides the dialog.
        dlg.setVisible(true);
        // destroy leaves _selectedTable untouched, so the choice can still be read on the next
        // line.
        dlg.destroy();

        return dlg._selectedTable;
    }

    /**
     * Detaches this dialog's listeners and drops its references to the button, the grid and the
     * candidate list; the dialog must not be shown again afterwards.
     */
    void destroy()
    {
        _okButton.removeActionListener(this);
        _matchingTables.removeMouseListener(this);
        _okButton        = null;
        _matchingTables  = null;
        _tableList       = null;
    }

    private SybButton       _okButton         = new SybButton();
    /**
     * Starts with an empty placeholder model that init replaces with the real rows.
     */
    private SortableTable   _matchingTables   = new SortableTable(new TablePage.MatchingTablesTableModel(new Vector(), new Vector(3)));
    /**
     * Stays null unless OK or a double-click on a row sets it.
     */
    private TableModel      _selectedTable    = null;
    private List            _tableList;
}
