package com.sybase.asa.QueryEditor;

import com.welredex.errorreporting.ExceptionHandler;
import com.welredex.textCompleter.TextCompleter;
import com.sybase.customization.CustomizeDialog;
import com.sybase.treeTable.TreeTableModel;
import com.sybase.util.Platform;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;
import com.sybase.util.SybOptionPane;
import com.sybase.util.UIUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableCellEditor;

/**
 * A modal dialog window that contains the QueryEditor component.
 *
 * <p>
 * When the dialog is opened with the "open()" method, the user is presented
 * with the QueryEditor dialog that contains global OK, Cancel, Customize and
 * Help buttons. After the function returns, you should 
 * check what the user has done.
 * </p>
 * <p>
 * When the user clicks OK, the return code from the "open()"
 * function is <code>0</code>.
 * </p>
 * <p>
 * When the user clicks Cancel, the return code from the <code>open()</code>
 * function is <code>1</code>.
 * The model changes do not change back.
 * </p>
 */
public class QueryEditorDialog extends JDialog implements WindowListener, ActionListener
{
    /**
     * Public constructors build a plain editor; a null class in init means a QueryEditor is used
     * directly. Modality is DOCUMENT_MODAL, so only windows in the parent's document are blocked.
     */
    public QueryEditorDialog( Window parent, Connection connection, QueryEditor.DatabaseType dbType )
    {
        super(parent, Dialog.ModalityType.DOCUMENT_MODAL);
        init(parent, connection, false, "", null, dbType);
    }

    public QueryEditorDialog( Window parent, Connection connection, 
							  Class queryEditorClass, QueryEditor.DatabaseType dbType )
	{
		super(parent, Dialog.ModalityType.DOCUMENT_MODAL);
		init(parent, connection, false, "", queryEditorClass, dbType);
	}

    /**
     * Package-private constructor for nested editors; isDerivedTable picks the title wording and
     * skips saving and restoring window geometry.
     */
    QueryEditorDialog( Window parent, Connection connection, 
					   boolean isDerivedTable, String nameOfDerivedTable, QueryEditor.DatabaseType dbType )
    {
        super(parent, Dialog.ModalityType.DOCUMENT_MODAL);
        init(parent, connection, isDerivedTable, nameOfDerivedTable, null, dbType);
    }

    QueryEditorDialog( Window parent, Connection connection, 
					   boolean isDerivedTable, String nameOfDerivedTable, 
					   Class queryEditorClass, QueryEditor.DatabaseType dbType )
    {
        super(parent, Dialog.ModalityType.DOCUMENT_MODAL);
        init(parent, connection, isDerivedTable, nameOfDerivedTable, queryEditorClass, dbType);
    }

    /**
     * Shared setup for every constructor. The order matters: _qe must exist before the help button
     * is chosen, the model must be set before the join page is wired, and pack must run before the
     * bounds are read.
     */
    private void init( Window parent, Connection connection, 
            boolean isDerivedTable, String nameOfDerivedTable,
			Class queryEditorClass, QueryEditor.DatabaseType dbType )
    {
        setTitle(isDerivedTable, nameOfDerivedTable);

        _derived = isDerivedTable;

        // Pressing escape anywhere in the dialog is equivalent to clicking
        // on the cancel button
        AbstractAction cancelAction = new AbstractAction()
        {
            public void actionPerformed( ActionEvent e )
            {
                // Escape records Cancel (1) just as the Cancel button does, so open() reports it
                // the same way.
                _whichButtonClicked = 1;
                hideDialog();
            }
        };
        KeyStroke cancelKeystroke = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 );
        
        // create the QueryEditor component
		if ( queryEditorClass == null ) {
			_qe = new QueryEditor(this, connection, dbType);
		}
		else {
			// A custom editor class must declare a public (Dialog, Connection) constructor. The
			// dbType argument is not passed to it.
			Constructor	constructor = null;
			
			try {
				constructor = 
					queryEditorClass.getConstructor(Dialog.class, Connection.class);
				
				try {
					// If reflection fails, the exception is reported and _qe stays null, so the
					// _qe.isShowingHelp() call below throws.
					_qe = (QueryEditor) constructor.newInstance(this, connection);
				} catch (InstantiationException e) {
					ExceptionHandler.handleException(e);
				} catch (IllegalAccessException e) {
					ExceptionHandler.handleException(e);
				} catch (IllegalArgumentException e) {
					ExceptionHandler.handleException(e);
				} catch (InvocationTargetException e) {
					ExceptionHandler.handleException(e);
				}
			} catch (NoSuchMethodException e) {
				ExceptionHandler.handleException(e);
			} catch (SecurityException e) {
				ExceptionHandler.handleException(e);
			}
		}
		
        Container container = getContentPane();
        container.setLayout(new BorderLayout());
        
        // Set up buttons
        GridBagLayout gridbag = new GridBagLayout();
        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setLayout(gridbag);
        container.add(buttonsPanel, BorderLayout.SOUTH);
        buttonsPanel.add(_okButton);
        buttonsPanel.add(_cancelButton);
        buttonsPanel.add(_customizeButton);
        if (_qe.isShowingHelp())
            buttonsPanel.add(_helpButton);
        SybLabel l = new SybLabel(" ");
        buttonsPanel.add(l);
        _okButton.setText(QueryEditor.getI18NMessage("queryeditordialog.ok"));
        _okButton.addActionListener(this);
        _cancelButton.setText(QueryEditor.getI18NMessage("queryeditordialog.cancel"));
        _cancelButton.addActionListener(this);
        // WHEN_IN_FOCUSED_WINDOW lets Escape fire from whichever component has focus, not only the
        // Cancel button.
        InputMap btnInputMap = _cancelButton.getInputMap( JComponent.WHEN_IN_FOCUSED_WINDOW );
        ActionMap btnActionMap = _cancelButton.getActionMap();
        if (  btnInputMap != null && btnActionMap != null ) {
            btnInputMap.put( cancelKeystroke, "cancel");
            btnActionMap.put( "cancel", cancelAction );
        }
		
		if ( Platform.isMacOS() ) {
			_customizeButton.setText(QueryEditor.getI18NMessage("queryeditordialog.customize_Mac"));
		} else {
			_customizeButton.setText(QueryEditor.getI18NMessage("queryeditordialog.customize"));
		}
        _customizeButton.addActionListener(this);
        _helpButton.setText(QueryEditor.getI18NMessage("queryeditordialog.help"));
        _helpButton.addActionListener(this);
        
        // layout buttons
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.EAST;
        // Buttons fill columns 1 to 4 of row 0. Column 0 holds the blank label, whose weight
        // pushes the buttons to the right edge.
        int dx = 0; // counter to loop through the cells
        constraints.gridx = ++dx;
        constraints.gridy = 0;
        constraints.insets = QueryEditor._insets_5_5_5_5;
        constraints.ipadx = 30;
        gridbag.setConstraints(_okButton, constraints);
        constraints.gridx = ++dx;
        constraints.ipadx = 10;
        gridbag.setConstraints(_cancelButton, constraints);
        constraints.gridx = ++dx;
        constraints.ipadx = 10;
        gridbag.setConstraints(_customizeButton, constraints);
        constraints.gridx = ++dx;
        constraints.ipadx = 10;
        gridbag.setConstraints(_helpButton, constraints);
        // Anchor, fill and weight are changed only after the button constraints are set.
        // setConstraints copies the constraints, so the buttons keep EAST with no weight.
        constraints.anchor = GridBagConstraints.WEST; // should be after setting buttons
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridx = 0;
        constraints.weightx = 1.0;
        gridbag.setConstraints(l, constraints);

        //Add Query Editor
        _qe.setInitialTableType("TABLE");
        container.add(_qe, BorderLayout.CENTER); // add the query editor
        
        // Create the data model of the query editor, if one wasn't passed in
        if (_qm == null) {
            _qm = _qe.newQueryModel();
        }
        
        _qe.setModel(_qm);

        // Set up the join page separately not in QueryEditor constructor
        _qe._joinPage._treeTable.setTreeTableModel((TreeTableModel) _qm.getJoinModel());
        _qe._joinPage.setupColumns();

        addWindowListener(this);

        pack();
        setLocationRelativeTo( parent );
        // Derived-table dialogs are offset 20 pixels right and down from centre so they do not
        // fully cover the dialog they were opened from.
        if (_derived)
        {
            Point locationPoint = getLocation();
            locationPoint.x += 20;
            locationPoint.y += 20;
            setLocation( locationPoint );
        }
        else
        {
            // Restore persistent properties
            _qe.loadProperties();
            
            int x = _qe.getFrameX();
            int y = _qe.getFrameY();
            int w = _qe.getFrameWidth();
            int h = _qe.getFrameHeight();

            Rectangle bounds = getBounds();
            Dimension screenSize = getToolkit().getScreenSize();
            
            // A stored value of -1 means nothing was saved, so the packed bounds are used instead.
            if (x == -1) x = bounds.x;
            if (y == -1) y = bounds.y;
            if (w == -1) w = bounds.width;
            if (h == -1) h = bounds.height;
            
            // Make sure that at least 60 pixels of the window are visible
            if (x + 60 > screenSize.width) {
                x = screenSize.width - w / 2;
            }
            if (y + 60 > screenSize.height) {
                y = screenSize.height - h / 2;
            }

            setBounds(x, y, w, h);
        } 

        _qe._splitPane.setDividerLocation(_qe.getDividerLocation());

        // The packed size becomes the minimum, so the dialog cannot be shrunk below its layout.
        this.setMinimumSize(getPreferredSize());
    }
    
    /**
     * Register a QueryEditorListener for messages from the Query Editor UI.
     * Currently, a QueryEditorEvent is sent if Help is performed.
     * 
     * @param listener The QueryEditorListener.
     */
    public void addQueryEditorListener(QueryEditorListener listener)
    {
        _qe.addQueryEditorListener(listener);
    }

    /**
     * Remove a previously registered listener.
     * 
     * @param listener The QueryEditorListener. 
     */
    public void removeQueryEditorListener(QueryEditorListener listener)
    {
        _qe.removeQueryEditorListener(listener);
    }

    /**
     * The title has a ":" plus the name when the name is non-empty. A null name throws.
     */
    void setTitle(boolean isDerivedTable, String nameOfDerivedTable)
    {
        if (isDerivedTable)
        {
            if ( nameOfDerivedTable.length() > 0 )
                setTitle(QueryEditor.getI18NMessage("queryeditordialog.derived_table:")
                        +nameOfDerivedTable);
            else
                setTitle(QueryEditor.getI18NMessage("queryeditordialog.derived_table"));
        }
        else
        {
            if ( nameOfDerivedTable.length() > 0 )
                setTitle(QueryEditor.getI18NMessage("queryeditordialog.subquery:")+nameOfDerivedTable);
            else
                setTitle(QueryEditor.getI18NMessage("queryeditordialog.subquery"));
        }
    }

    /**
     * Open the Query Editor dialog. This is a modal call.
     * When the function returns, 
     * <p>
     * <code>0</code> - OK button clicked</p>
     * <p>
     * <code>1</code> - Cancel button clicked</p>
     *
     * The corresponding components on the Query Editor contains the model
     * changes.
     *
     * @return The button that the user clicked to close the dialog before this function returned.
     */
    public int open()
    {
        // Bit 0x400 is set in the global TextCompleter settings only while the dialog is shown,
        // then restored. setVisible blocks because the dialog is modal.
        int savedSettings = TextCompleter.getSettings();
        int newSettings = savedSettings | 0x400;
        TextCompleter.setSettings(newSettings);        
        // Preferences are reloaded on every open, so changes made elsewhere since construction
        // take effect.
        _qe.loadProperties(); // reload preferences
        if (_qe.getListOfTablesOnStartup() && _qe._tablePage != null && _qe._tablePage._tableType.getSelectedItem() != null) {
            _qe.updateMatchingTables(_qe._tablePage._tableType.getSelectedItem().toString()); // refresh the list of tables
        }
        UIUtils.ensureWindowIsVisible(this);
        setVisible(true);
        TextCompleter.setSettings(savedSettings);
        // Closing by the window frame records Cancel (1), as the Cancel button does.
        return _whichButtonClicked;
    }
    
    /**
     * If no selected columns exist when an "ok" is received, should "select *" be returned?
     *
     * @param bAddColumns If true, "select *" if no selected columns.
     */
    public void setAddAllColumnsWithStar(boolean bAddColumns)
    {
        if (_qe != null) {
            _qe.setAddAllColumnsWithStar(bAddColumns);
        }
    }
    
    /**
     * Get the columns selected.
     * 
     * @return A vector of quoted Strings specifying the selected columns.
     */
    Vector<String> getColumnStrings()
    {
        Vector<String> columns = new Vector<String>();
        String columnName;
        
        List columnList = getModel().getColumns();
        int numColumns = columnList.size();
        
        for (int i = 0; i < numColumns; i++)
        {
            ColumnModel columnModel = (ColumnModel) columnList.get(i);
            columnName =  columnModel.getAlias();
            if (columnName.length() == 0) // if no alias
                columnName = columnModel.getName();
            if (columnName.equals("*"))
            { // text completed column, put out columns individually
                List colModels = _qe.getColumns (
                        columnModel.getTableModel().getDatabase(),
                        columnModel.getTableModel().getOwner(),
                        columnModel.getTableModel().getName());
                int numCols = colModels.size();
                for (int x = 0; x < numCols; x++)
                {
                    Object[] rs = (Object[]) colModels.get(x);
                    columnName = (String) rs[0];
                    // Quotes are added only when the name neither starts nor ends with a double
                    // quote; a name quoted at one end only is added as is.
                    if (!columnName.startsWith("\"") && !columnName.endsWith("\"") )
                        columns.add("\"" + columnName + "\"");
                    else
                        columns.add(columnName);
                }
            }
            else
            {
                if (!columnName.startsWith("\"") && !columnName.endsWith("\"") )
                    columns.add("\"" + columnName + "\"");
                else
                    columns.add(columnName);
            }
        }
        return columns;
    }
    
    public void windowOpened(WindowEvent wEvent)	{}
    public void windowClosed(WindowEvent wEvent)	{}
    public void windowIconified(WindowEvent wEvent)	{}
    public void windowActivated(WindowEvent wEvent)	{}
    public void windowDeiconified(WindowEvent wEvent)	{}
    public void windowDeactivated(WindowEvent wEvent)	{}

    /**
     * The window close box records Cancel (1) and hides the dialog.
     */
    public void windowClosing(WindowEvent wEvent)
    {
        _whichButtonClicked = 1;
        hideDialog();
    }

    public void actionPerformed( ActionEvent ae )
    {
        Object obj = ae.getSource();

        if ( obj == _okButton )
        {
            handleOK();
        }
        else if( obj == _cancelButton )
        {
            handleCancel();
        }
        else if ( obj == _customizeButton )
        {
            // Save current properties into preferences
            _qe.storeProperties();

            // Open the dialog
            CustomizeDialog cd = _qe.getCustomizeDialog(this);
            cd.selectComponentByClass(QueryEditorCustomizationPage.class);
            UIUtils.ensureWindowIsVisible(cd);
            
            // Deregister listeners - we don't want changes in preferences
            // to trigger autosql/parsing.
            _qe._sqlPage._resultingSQL.getDocument().removeDocumentListener(_qe);
            _qe._columnPage._topRows.getDocument().removeDocumentListener(_qe);
            _qe._columnPage._startAtRow.getDocument().removeDocumentListener(_qe);
            _qe._wherePage._criteria.getDocument().removeDocumentListener(_qe);
            _qe._havingPage._criteria.getDocument().removeDocumentListener(_qe);
            
            // Rebind listeners after modal dialog closes
            cd.setVisible(true);
            _qe._sqlPage._resultingSQL.getDocument().addDocumentListener(_qe);
            _qe._columnPage._topRows.getDocument().addDocumentListener(_qe);
            _qe._columnPage._startAtRow.getDocument().addDocumentListener(_qe);
            _qe._wherePage._criteria.getDocument().addDocumentListener(_qe);
            _qe._havingPage._criteria.getDocument().addDocumentListener(_qe);

            // Reload properties (in case user has made changes in preferences)
            // and relay back into query editor
            _qe.loadProperties();
        }
        else if ( obj == _helpButton ) {
            _qe.fireHelpPerformed();
        }
    }

    /**
     * Walks the component tree depth-first, ending any cell edit in progress so the model holds
     * the typed value before it is checked.
     */
    private void stopTableEditing(Container container){
        // Figure out what table (if any) has an ongoing edit, and then
        // force the edit to end before looking at the data model.
        // For example, if the user is editing the where clause, and 
        // then presses OK without entering the new cell, the model
        // still has the old where clause, so when we generate the new
        // text, it does the wrong thing.
        //
        Component[]	 components = container.getComponents();
        for(int i = 0; i < components.length; i++){
            if(components[i] instanceof JTable){
                JTable	table = (JTable)components[i];
                if(table.isEditing()) {
                    TableCellEditor	editor = table.getCellEditor();
                    if(editor !=  null) {
                        editor.stopCellEditing();
                    }
                }
            }
            if(components[i] instanceof Container){
                stopTableEditing((Container)components[i]);
            }
        }
    }
    
    private void handleOK()
    {
        stopTableEditing(this);
        int nRC = JOptionPane.YES_OPTION;
        // An invalid query closes the dialog only if the user answers Yes.
        if ( _qe.isQueryValid() == false ) {
            nRC = SybOptionPane.showConfirmDialog(this,
                                   QueryEditor.getI18NMessage( "queryeditor.errBadSQL" ),
                                   QueryEditor.getI18NMessage( "queryeditor.errorTitle"),
                                   JOptionPane.YES_NO_OPTION,
                                   JOptionPane.WARNING_MESSAGE);
        }
        if (nRC == JOptionPane.YES_OPTION)
        {
            _whichButtonClicked = 0;
            hideDialog();
        }
    }

    private void handleCancel()
    {
        _whichButtonClicked = 1;
        hideDialog();
    }

    /**
     * Used by OK, Cancel, Escape and window close. Geometry is saved only for non-derived dialogs,
     * matching init, which restores it only for them.
     */
    private void hideDialog()
    {
        // Make sure statements are closed.
        _qe.closeStatement();
        if (!_derived)
        {
            // Save the query editor dimensions into preferences
            _qe.setDividerLocation(_qe._splitPane.getDividerLocation());
            _qe.setFrameX(getX());
            _qe.setFrameY(getY());
            
            // Save the rest of the preferences
            _qe.storeProperties();
        }
        // Hide the dialog
        setVisible(false);
    }

    /**
     * Replaces the model and rewires the join page, as init does. Before _qe exists, only the
     * field is set.
     */
    public void setModel(QueryModel model)
    {
        _qm = model;
        if (_qe != null)
        {
            _qe.setModel(_qm);
            
            // Set up the join page separately not in QueryEditor constructor
            _qe._joinPage._treeTable.setTreeTableModel((TreeTableModel) _qm.getJoinModel());
            _qe._joinPage.setupColumns();
        }
    }

    public QueryModel getModel()
    {
        return _qe.getModel();
    }

    public QueryEditor getQueryEditor()
    {
        return _qe;
    }

    public void setConnection(Connection connection)
    {
        if (_qe !=null)
            _qe.setConnection(connection);
    }

    /**
     * Cleans up the resources used by the QueryEditor.
     */
    public void destroy(){
        _qe.destroy();
        _okButton.removeActionListener(this);
        _cancelButton.removeActionListener(this);
        _customizeButton.removeActionListener(this);
        _helpButton.removeActionListener(this);
        this.removeWindowListener(this);
        _okButton = null;
        _cancelButton = null;
        _customizeButton = null;
        _helpButton = null;
        _qe = null;
        _qm = null;
        this.transferFocus();
    }

    private boolean _derived; // is a derived table
    private SybButton	 _okButton = new SybButton(); // OK button
    private SybButton	 _cancelButton = new SybButton(); // Cancel button
    private SybButton	 _customizeButton = new SybButton(); // Customize Query Editor button
    private SybButton	 _helpButton = new SybButton();
    
    private QueryEditor _qe;         // the QueryEditor component
    private QueryModel _qm;         // the QueryEditor's model
    /**
     * Defaults to 1 so that a close with no button press reads as Cancel.
     */
    private int         _whichButtonClicked = 1; // what button the user clicked: 0 = OK, 1 = Cancel
}
