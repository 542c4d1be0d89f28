package com.sybase.resultSetTable;

import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;
import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

import javax.swing.CellEditor;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableCellEditor;

/**
 * LongValueDialog: displays or edits the value of a LONG value cell of the
 * table.  Any changes saved in the dialog are passed back to the table's
 * cell editor.  The LongValueDialog has tabbed panes which allow different
 * ways of viewing the value content of the corresponding LONG value cell.
 */
class LongValueDialog extends JDialog implements ActionListener, 
    ChangeListener, WindowListener
{
    /**
     * The action command given to the Escape key binding, so actionPerformed can recognise Escape
     * whichever button the binding sits on.
     */
    private static final String ESCAPE_ACTION = "escape pressed";
    private static ResultSetTableResourcesBase _bundle = 
        ResultSetTableResourcesBase.getBundle();
    /**
     * Static, so it is shared by every dialog; when set, a new dialog reuses these bounds instead
     * of centring on its owner.
     */
    private static Rectangle _bounds;

    private Window _parent;
    private NullAwareTable _nat;
    private ResultSetTableModel _model;
    
    private LongValue _value;
    private boolean _updateViews;
    private boolean _editable;
    /**
     * Stays false in a display-only dialog because setModified ignores changes there.
     */
    private boolean _modified;                // only valid for editable
    /**
     * The constructor removed an active table editor; setInitialFocus restarts editing on the same
     * cell once the dialog has opened.
     */
    private boolean _nullAwareTableWasEditing = false;
    private int _row;
    private int _col;                         // 0-based column
    private Exception _exception = null; 
    
    private SelectNewlineFormatDialog _newlineDialog = null;
    
    private JTabbedPane _tabbedPane = null;
    private LongValueViewPanel _curPanel = null;
    private ArrayList<LongValueViewPanel> _viewPanels = null;
    
    private SybButton _prevRow;              // 4 navigation buttons.
    private SybButton _nextRow;
    private SybButton _nextColumn;
    private SybButton _prevColumn;
    private SybButton _okButton;            // OK button
    private SybButton _cancelButton;        // Cancel button.
    
    /**
     * Constructor.
     * @param parent Parent window.
     * @param nat NullAwareTable
     * @param editable Editable dialog or display-only.
     * @param row Row being edited.
     * @param col Column being edited.
     */
    LongValueDialog(Window parent, NullAwareTable nat, boolean editable,
	    			int row, int col)
	{
	    // DOCUMENT_MODAL blocks only the windows of the parent's document, not every window of the
	    // application.
	    super(parent, ModalityType.DOCUMENT_MODAL);

	    _parent = parent;
	    _nat = nat;
	    _model = (ResultSetTableModel)_nat.getModel();
	    _editable = editable;
	    _modified = false;
	    _row = row;
	    _col = col;
	    _viewPanels = new ArrayList<LongValueViewPanel>();
	    
	    // Turn off any current cell editing.
	    if (_nat.isEditing()) 
	    {
	        // removeEditor drops the editor without committing it, so the dialog works from the
	        // cell's value rather than an open editor.
	        _nat.removeEditor();
	        _nullAwareTableWasEditing = true;
	    }
	    
	    initComponents();
	}

    /**
     * Get rid of references, remove components.
     */
    void destroy()
    {
        // The listener goes first so no window event reaches a half-cleared dialog; the null
        // _tabbedPane set below is what deferred callbacks check to see that the dialog is gone.
        removeWindowListener( this);
        
        setVisible( false );
        _parent = null;
        _nat = null;
        _model = null;
        _value = null;
        _newlineDialog = null;
        // Detach before the panels are destroyed so tab changes during teardown do not call
        // stateChanged.
        if (_tabbedPane != null)
        {
            _tabbedPane.removeChangeListener( this );
            _tabbedPane = null;
        }
        _curPanel = null;
        if (_viewPanels != null)
        {
            for (LongValueViewPanel vp : _viewPanels)
                vp.destroy();
            
            _viewPanels = null;
        }

        _prevRow = null;
        _nextRow = null;
        _prevColumn = null;
        _nextColumn = null;
        _okButton = null;
        _cancelButton = null;
        
        DialogUtils.removeComponents( this );
    }
    
    /**
     * Update the title for the current column.
     */
    private void updateTitle()
    {
        String title;
        if (_editable)
            title = SybMessageFormat.format(_bundle.getString("EDIT_COLUMN_VALUE_WINDOW_TITLE"), 
                    new Object[] { _nat.getColumnName( _col ) } );
        else
            title = SybMessageFormat.format(_bundle.getString("COLUMN_VALUE_WINDOW_TITLE"), 
                    new Object[] { _nat.getColumnName( _col ) });

        this.setTitle(title);
    }    
    
    /**
     * Initialize the dialog components.
     */
    private void initComponents()
    {
        getContentPane().setLayout(new GridBagLayout());
        updateTitle();
        
        JPanel mainPanel = new JPanel( new GridBagLayout() );
        _tabbedPane = new JTabbedPane(  );
        _tabbedPane.addChangeListener( this );
        
        mainPanel.add( _tabbedPane, new GridBagConstraints( 0, 0, 
                        GridBagConstraints.REMAINDER, 1, 1.0, 1.0, 
                        GridBagConstraints.FIRST_LINE_START, GridBagConstraints.BOTH, 
                        new Insets( 0, 0, 0, 0 ), 0, 0));
        
        /* Put the 4 navigation buttons, the OK and Cancel buttons together. */
        JPanel lowerPanel = new JPanel( new GridBagLayout() );       
        _prevRow = new SybButton(_bundle.getString("PREVIOUS_ROW"));
        _prevRow.addActionListener(this);
        _nextRow = new SybButton(_bundle.getString("NEXT_ROW"));
        _nextRow.addActionListener(this);
        _prevColumn = new SybButton(_bundle.getString("PREVIOUS_COLUMN"));
        _prevColumn.addActionListener(this);
        _nextColumn = new SybButton(_bundle.getString("NEXT_COLUMN"));
        _nextColumn.addActionListener(this);
        // Make the row and column navigation button pairs the same width.
        DialogUtils.makeComponentsSameWidth( 
                new JComponent[] { _prevRow, _nextRow });
        DialogUtils.makeComponentsSameWidth( 
                new JComponent[] { _prevColumn, _nextColumn });
        lowerPanel.add( _prevRow, 
                new GridBagConstraints( 0, 0, 1, 1, 0, 0, 
                        GridBagConstraints.LINE_START, GridBagConstraints.NONE, 
                        new Insets(0, 0, 0, 5), 0, 0));
        lowerPanel.add( _nextRow, 
                new GridBagConstraints( 1, 0, 1, 1, 0, 0, 
                        GridBagConstraints.LINE_START, GridBagConstraints.NONE, 
                        new Insets(0, 0, 0, 5), 0, 0));
        lowerPanel.add( _prevColumn, 
                new GridBagConstraints( 2, 0, 1, 1, 0, 0, 
                        GridBagConstraints.LINE_START, GridBagConstraints.NONE, 
                        new Insets(0, 0, 0, 5), 0, 0));
        lowerPanel.add( _nextColumn, 
               new GridBagConstraints( 3, 0, 1, 1, 0, 0, 
                        GridBagConstraints.LINE_START, GridBagConstraints.NONE, 
                        new Insets(0, 0, 0, 5), 0, 0));        

        _okButton = new SybButton(_bundle.getString("OK"));
        // Enter triggers OK.
        getRootPane().setDefaultButton(_okButton);
        _okButton.addActionListener(this);
        // Grid columns 92 and 93 place OK and Cancel after the four navigation buttons at 0 to 3;
        // weightx 1.0 with LINE_END pushes the pair to the right edge.
        lowerPanel.add( _okButton, 
                new GridBagConstraints( 92, 
                        0, 1, 1, 
                        1.0, 0, GridBagConstraints.LINE_END, 
                        GridBagConstraints.NONE,new Insets( 0, 0, 0, 0 ), 0, 0));

        _cancelButton = new SybButton(_bundle.getString("CancelButton"));
        _cancelButton.addActionListener(this);
        lowerPanel.add( _cancelButton, 
                new GridBagConstraints( 93, 
                        0, 1, 1, 
                        0, 0, GridBagConstraints.LINE_START, 
                        GridBagConstraints.NONE,new Insets( 0, 5, 0, 0 ), 0, 0));
        DialogUtils.makeComponentsSameWidth( 
                new JComponent[] { _okButton, _cancelButton});
        // allow Escape to cancel dialog as well.
        if (!_editable)
        {
            // Display-only mode has no Cancel, so Escape is bound to OK; that still closes without
            // saving because _modified cannot become true there.
            _cancelButton.setVisible(false);
            _okButton.registerKeyboardAction(
                this,ESCAPE_ACTION, 
                KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0, false ),
                JComponent.WHEN_IN_FOCUSED_WINDOW );
        }
        else
            _cancelButton.registerKeyboardAction(
                this,ESCAPE_ACTION,
                KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0, false ),
                JComponent.WHEN_IN_FOCUSED_WINDOW );
        
        getContentPane().add( mainPanel, new GridBagConstraints( 0, 0, 1, 1, 1, 1,                 
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, 
                new Insets( 10, 10, 10, 10 ), 0, 0) );
        
        getContentPane().add( lowerPanel, new GridBagConstraints( 0, 1, 1, 1, 1, 0,                 
                GridBagConstraints.LINE_END, GridBagConstraints.HORIZONTAL, 
                new Insets( 0, 10, 10, 10 ), 0, 0) );
        
        // Display the appropriate buttons...
        enableButtons();
        
        // Display loading value panel...
        showLoadingTab();
        
        pack();
        
        // The packed size, which includes the 400x300 loading tab, becomes the floor the user
        // cannot shrink below.
        setMinimumSize(getPreferredSize());
        // Saved bounds may lie off the current screen, hence ensureWindowIsVisible.
        if( _bounds != null )
        {
            
            setBounds( _bounds );    //place the window
            UIUtils.ensureWindowIsVisible( this );
        }
        else
            setLocationRelativeTo(getOwner());
        
	    // The window close button is routed to windowClosing so unsaved changes can be confirmed
	    // first.
	    setDefaultCloseOperation( javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE );
	    // add the window listener
	    addWindowListener( this );
    }
    
    /**
     * Add the loading value panel...
     */
    private void showLoadingTab()
    {
        JPanel loadingPanel = new JPanel(new GridBagLayout());
        // A fixed 400x300 placeholder gives the first pack a usable size before any view exists.
        loadingPanel.setSize(400, 300);
        loadingPanel.setMinimumSize(loadingPanel.getSize());
        loadingPanel.setPreferredSize(loadingPanel.getSize());
        
        // The listener is off while tabs are replaced, so removeAll and addTab do not switch
        // _curPanel; the pane stays disabled until updateAvailableViews re-enables it.
        _tabbedPane.removeChangeListener( this );
        _tabbedPane.setEnabled(false);
        _tabbedPane.removeAll();
        _tabbedPane.addTab(_bundle.getString("GENERAL_LOADING_MESSAGE"), loadingPanel);
        _tabbedPane.addChangeListener( this );
    }
    
    int getColumn()
    {
        // 0-based col.
        return _col;
    }
    
    int getRow()
    {
        return _row;
    }
    
    LongValue getValue()
    {
        return _value;
    }

    /**
     * Used to replace the value from outside: views are not rebuilt and the value counts as
     * changed, though only an editable dialog records that.
     */
    void setValue(LongValue value)
    {
        setValue(value, false);
        // Disregard any views when setting the value, must mean change.
        setModified(true);
    }

    /**
     * A null value, a file value or a default value becomes an empty value of the column's kind;
     * any other unknown type throws. updateViews is kept in _updateViews so an asynchronous load
     * still rebuilds the views when it finishes.
     */
    private void setValue(Object value, boolean updateViews)
    {        
        _updateViews = updateViews;
        
        _value = null;
        if (value != null)
        {
            if (value instanceof LongValue)
            {
                _value = (LongValue)value;
                // Asynchronous path: buttons stay disabled and the wait cursor stays until
                // valueLoadedCallback, which does the view update and button enabling skipped by
                // the early return.
                if (((LongValue)value).needsFullValueFile())
                {
                    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    
                    if (updateViews) showLoadingTab();
                    // A runnable will be used to fetch the data...
                    disableButtons();                    
                    _value = (LongValue)value;
                    ResultSetTableClient client = 
                        _nat.getResultSetTable().getClient();
                    
                    // Start loading the value to a file...
                    _exception = null;
                    // The fetch runs through the client; its outcome returns to the event thread
                    // through invokeLater, and an exception is parked in _exception rather than
                    // thrown across threads.
                    client.executeCallback( _nat.getResultSetTable(), new Runnable()
                    {
                        public void run()
                        {
                            try
                            {
                                File f = 
                                    _nat.getFullColumnValue( 
                                            _row, _col );
                                // A null file leaves the value partial; the callback then warns
                                // that the full value could not be read.
                                if (f != null)
                                    _value.setFile( f);
                            }
                            catch (Exception e)
                            {
                                _exception = e;
                            }
                            SwingUtilities.invokeLater( new Runnable()
                            {
                                public void run()
                                {
                                    valueLoadedCallback();                                    
                                }
                            });
                        }
                    });
                    return;
                }
            }
            else
            {
                if (value instanceof String)
                {               
                    _value = new LongTextValue( (String)value, 
                            getTextTruncationLength(), _nat, false);
                }
                else
                {
                    if (value instanceof byte[])
                        _value = new LongBinaryValue( (byte[])value, 
                                getBinaryTruncationLength(), _nat, false);
                    else
                    {
                        if (value instanceof RSTFile)
                        {
                            // Just create the empty LongValue for a file value.
                            _value = createEmptyValue();
                        }
                        else
                        {
                            if (value instanceof DefaultValue)
                            {
                                _value = createEmptyValue();
                            }
                            else
                                throw new IllegalStateException("Value type not recognized: " + value.getClass().toString());
                        }
                    }
                }
            }
        }
        else
        {
            _value = createEmptyValue();
        }
        
        updateTabViews();

        enableButtons();
    }
    
    /**
     * Disable all buttons.
     */
    void disableButtons()
    {
        _prevRow.setEnabled( false );
        _nextRow.setEnabled( false );
        _prevColumn.setEnabled( false );
        _nextColumn.setEnabled( false );
        _okButton.setEnabled( false );
        _cancelButton.setEnabled( false );       
    }
    
    /**
     * Enable buttons based on mode and position.
     */
    void enableButtons()
    {
        _okButton.setEnabled( true );
        _cancelButton.setEnabled( true );
        // With zero rows both row buttons end up disabled.
        _nextRow.setEnabled( _row < (_nat.getRowCount() - 1) );
        _prevRow.setEnabled( _row > 0);
        // A neighbouring column is only offered if it can hold a long value.
        _nextColumn.setEnabled( _col < (_nat.getColumnCount() - 1)
                && _nat.canHaveLongValue( _col + 1));
        _prevColumn.setEnabled( _col > 0  && _nat.canHaveLongValue( _col - 1));
    }
    
    /**
     * Create a LongValue with zero length.
     * @return LongValue
     */
    private LongValue createEmptyValue()
    {
        LongValue value;
                
        // Binary column types get an empty binary value, all others an
        // empty text value.
        switch (_model.getColumnType(_col))
        {
            // These binary types get an empty binary value; every other type, including unknown
            // ones, gets empty text.
            case java.sql.Types.BLOB:
            case java.sql.Types.BINARY:
            case java.sql.Types.VARBINARY:
            case java.sql.Types.LONGVARBINARY:
                value = new LongBinaryValue( new byte[0], 
                        getBinaryTruncationLength() );
                break;
            default: 
                value = new LongTextValue( "", getTextTruncationLength() );
                break;
        }
        
        return value;
    }
    
    /**
     * Callback for any LongValue that still needs to be reloaded using its
     * full column value.
     */
    private void valueLoadedCallback()
    {
        // The dialog may have been destroyed while the value was loading.
        if( _tabbedPane == null )
            return;
        
        if (_exception != null)
        {
            // Runtime exceptions are rethrown on the event thread; checked ones are only reported
            // to the user.
            if (_exception instanceof RuntimeException)
                throw (RuntimeException)_exception;
            
            SybOptionPane.showMessageDialog(_parent,                          
                    SybMessageFormat.format(_bundle.get("ERR_COULD_NOT_FETCH_COLUMN_VALUE"), 
                            new Object[] { _nat.getColumnName( _col ) }),
                            _bundle.get("REFETCH_LONG_VALUE_TITLE"),
                            JOptionPane.ERROR_MESSAGE);
            _exception = null;
        }
        else if (_value.isPartialValue())
        {
            if (_value.getFile() == null)
            {
                SybOptionPane.showMessageDialog(_parent,
                        _bundle.get("ERR_CANT_READ_LONG_VALUE_NO_PROMPT"),
                        _bundle.get("REFETCH_LONG_VALUE_TITLE"), 
                        JOptionPane.WARNING_MESSAGE);
                
            }
        }
        // Checked again because the message dialogs above are modal and the dialog can be closed
        // while they are shown.
        if( _tabbedPane == null )
            return;
        
        updateTabViews();
        // null restores the cursor inherited from the parent.
        setCursor(null);       
        enableButtons();
    }
    
    /**
     * Set the modified property... only allowed if editable.
     * @param b Modified flag.
     */
    void setModified(boolean b)
    {
        if (_editable)
        {
            _modified = b;
        }
    }
    

    
    /**
     * Called when the value has changed.  Each tab panel is notified to
     * redraw.
     */
    private void updateTabViews()
    {
        if (_viewPanels != null)
        {
            // Check if we need to update the views for the value...
            if (_updateViews)
                updateAvailableViews();
            
            for (LongValueViewPanel lvp : _viewPanels)
                lvp.valueChanged();
        }
        
        if (_curPanel != null)
        {
            _curPanel.showPanel();
        }
    }

    /**
     * See if we are currently adding or removing any tabs.  Will be called when
     * a new column is selected, or when a new value is loaded from the full
     * value file and the length could determine the view type.
     */
    private void updateAvailableViews()
    {
        // Get the current tab panels available for this value and make sure that we
        // have the same value panel instances left.
        ArrayList<LongValueViewPanel> newPanels = new ArrayList<LongValueViewPanel>();
        // Tab order follows the order of this list.
        ArrayList<Class<? extends LongValueViewPanel>> newViews =
            LongValueViewPanelFactory.getSuitableViews( _nat, _value, _row, _col);
        
        for (int i=0; i < newViews.size(); i++)
        {
            Class<? extends LongValueViewPanel> existingVP = newViews.get( i );
            
            // See if we already have a view panel of this class.
            int j;
            Boolean found=false;
            for (j = 0; j < _viewPanels.size(); j++)
            {
                LongValueViewPanel vp = _viewPanels.get( j );
                // Exact class match; a subclass instance does not count as the same view.
                if (vp.getClass() == existingVP)
                {
                    found = true;
                    break;
                }                    
            }
            // Reusing the existing panel keeps its state across rows and columns.
            if (found)
                newPanels.add( _viewPanels.get(j) );
            else
            {
                // Create the view panel...
                LongValueViewPanel vp = 
                    LongValueViewPanelFactory.createViewPanel( this, existingVP );

                if (vp == null)
                    throw new IllegalStateException("Unable to create view panel.");
                else
                    newPanels.add(vp);
            }
        }
        
        // Remove any panels that are no longer suitable.
        for (int i=0; i < _viewPanels.size(); i++)
        {
            LongValueViewPanel oldvp = _viewPanels.get( i );
            
            int j;
            Boolean found=false;
            for (j = 0; j < newViews.size(); j++)
            {
                if (oldvp.getClass() == newViews.get(j))
                {
                    found= true;
                    break;
                }
            }
            if (!found)
            {
                // If the current view is dropped, the rebuild below falls back to the first tab.
                if (oldvp == _curPanel)
                    _curPanel = null;
                oldvp.destroy();                
            }
        }
        
        // Add each new view as a tab.
        _viewPanels.clear();

        // The listener is off during the rebuild so removeAll and addTab do not fire stateChanged
        // and swap _curPanel.
        _tabbedPane.removeChangeListener( this );
        _tabbedPane.removeAll();
        
        LongValueViewPanel selectedVP = _curPanel;
        for (int i=0; i < newPanels.size(); i++)
        {
            LongValueViewPanel vp = newPanels.get( i );
            _tabbedPane.addTab( vp.getViewName(), vp );      
            _viewPanels.add( vp );
        }
        
        // Keeps the previous view if it survived; otherwise the first tab is chosen, which needs
        // at least one suitable view because an empty tab pane rejects index 0.
        if (selectedVP != null)
        {
            // Keep the previously selected view.
            _tabbedPane.setSelectedComponent( selectedVP );
        }
        else
        {
            // Select first tab.
            _tabbedPane.setSelectedIndex( 0 );
            _curPanel = (LongValueViewPanel)_tabbedPane.getSelectedComponent();
        }

        _tabbedPane.addChangeListener( this );
        _tabbedPane.setEnabled(true);
        
        _updateViews = false;

        // Only the first build of views resizes the dialog; later rebuilds keep the user's size.
        if (_repackNeeded)
        {
            _repackNeeded = false;
            
            Dimension size = getSize();
            Dimension minSize = getMinimumSize();
            
            pack();
            
            /* Don't let dialog be too small, even if it means scrolling. */
            Dimension prefSize = getPreferredSize();
            // The minimum becomes the larger of the new preferred size and the old minimum, per
            // dimension.
            if( prefSize.width < minSize.width)
                prefSize.width = minSize.width;
            if( prefSize.height < minSize.height)
                prefSize.height = minSize.height;
            setMinimumSize( prefSize );
           
            /*
             * Don't resize smaller than the dialog's current size.
             */
            prefSize = getPreferredSize();
            // The dialog only grows: at 600x400 with a preferred size of 500x450 it becomes
            // 600x450.
            if( prefSize.width < size.width)
                prefSize.width = size.width;
            if( prefSize.height < size.height)
                prefSize.height = size.height;
            setSize( prefSize );
            
            setLocationRelativeTo(getOwner());
        }
    }
    
    private boolean _repackNeeded = true;
    
    NullAwareTable getTable()
    {
        return _nat;
    }

    LongValueViewPanel getViewPanel(Class<? extends LongValueViewPanel> viewClass)
    {
        LongValueViewPanel vp = null;
        for (int i = 0; i < _viewPanels.size(); i++)
        {
            if (_viewPanels.get(i).getClass() == viewClass)
            {
                vp = _viewPanels.get(i);
                break;
            }
        }

        return vp;
    }
    
    /**
     * Switch to the view panel of the given class.
     * @param viewClass Class type
     * @return true if a view of that class was found.
     */
    boolean switchView(Class<? extends LongValueViewPanel> viewClass)
    {
        for (int i = 0; i < _viewPanels.size(); i++)
        {
            if (_viewPanels.get(i).getClass() == viewClass)
            {
                // Selecting the tab fires stateChanged, which hides the old panel and shows this
                // one.
                _tabbedPane.setSelectedIndex( i );                
                return true;
            }
        }
        
        return false;
    }

    /**
     * Switch to the specified view panel.
     * @param vp
     */
    boolean switchView(LongValueViewPanel vp)
    {        
        boolean b = false;
        try
        {
            // setSelectedComponent throws IllegalArgumentException for a component that is not a
            // tab; that is reported as false.
            _tabbedPane.setSelectedComponent( vp );
            b = true;
        }
        catch (IllegalArgumentException iae)
        {
            b = false;
        }        
        return b;
    }
    
    boolean isEditable()
    {
        return _editable;
    }
    
    /**
     * Truncation limits come from the result set, so they match how much of the value is held in
     * memory.
     */
    int getBinaryTruncationLength()
    {
        return _model.getScrollableResultSet().getMaxBlobBytes();
    }
    
    int getTextTruncationLength()
    {
        return _model.getScrollableResultSet().getMaxClobCharacters();
    }
    
    /**
     * Update the edit cell long value button with the current long value.
     * The current view's data is saved to a new value, which may be assigned
     * once the correct readers have been closed.
     * @return true if value was successfully saved, false if edit was
     * not done or should be canceled.
     */
    private boolean saveChanges()
    {
        // Save the current view change before switching to the dialog...
        _curPanel = (LongValueViewPanel)_tabbedPane.getSelectedComponent();
        // hidePanel stores the panel's edits into _value. _curPanel stays null afterwards, so the
        // next view rebuild selects the first tab.
        if (_curPanel != null)
        {
            // be sure to cache any changes into the _value instance var.
            LongValueViewPanel panel = _curPanel;
            _curPanel = null;            
            panel.hidePanel();
        }
        
        if (_value instanceof LongTextValue)
        {
            LongTextValue value = (LongTextValue)_value;
            // Only part of the text is in memory, so the full file is copied to a temporary file
            // with its newlines converted.
            if (value.isPartialValue())
            {
                // Copy the value's file to a temporary file, converting
                // the newlines to the selected line separator.
                int ch;
                int line_sep_len=0;
                String line_sep = null;
                FileReader sourceReader = null;
                OutputStreamWriter targetWriter = null;
                
                File outputFile;
                try
                {                    
                    outputFile = _nat.createTempFile();
                    
                    sourceReader = new FileReader(value.getFile());
                    
                    
                    targetWriter = 
                        new OutputStreamWriter(new FileOutputStream(outputFile));
                    while ((ch = sourceReader.read()) != -1)
                    {
                        // Character 13 is a carriage return and 10 a line feed; each line break
                        // becomes the selected separator. With separator "\n", "a\r\nb" becomes
                        // "a\nb".
                        if ((ch == 13) || (ch == 10))
                        {
                            // Get the new line separator to use...
                            if (line_sep == null)
                            {
                                // The separator is asked for at the first line break only, so a
                                // file without line breaks never prompts; the dialog object is
                                // reused between saves.
                                if (_newlineDialog == null)
                                    _newlineDialog = new SelectNewlineFormatDialog(this);
                                
                                // Declining returns false; the finally block still closes both
                                // streams.
                                if(!_newlineDialog.showValueDialog())
                                {
                                    // user didn't select the dialog...
                                    return false;
                                }
                                else
                                {
                                    line_sep = _newlineDialog.getSelectedLineSeparator();
                                    line_sep_len = line_sep.length();
                                }
                            }                            

                            targetWriter.write(line_sep, 0, line_sep_len);
                            
                            // After a carriage return one character is read ahead: a following
                            // line feed belongs to the same break and is dropped, and any other
                            // character is written as is.
                            if (ch == 13)
                            {
                                // See if we have a \r\n.  If so we will assume
                                // that we already considered that combination.
                                ch = sourceReader.read();
                                // allow 1 read ahead.
                                if (ch == -1)
                                    break;
                                // A file ending in a carriage return stops here.
                                if( ch != 10)
                                    targetWriter.write( ch);
                            }
                        }
                        else
                            targetWriter.write(ch);
                    }
                    targetWriter.flush();                    
                }
                catch (IOException ioe)
                {
                    // Any read or write failure is shown to the user and the save is reported as
                    // not done.
                    SybOptionPane.showMessageDialog(this,                          
                            SybMessageFormat.format(_bundle.get("CANT_SAVE_TO_FILE"), 
                                    new Object[] { ioe.getLocalizedMessage() }),
                            getTitle(),
                            JOptionPane.ERROR_MESSAGE);
                    return false;
                }
                finally
                {
                    if (sourceReader != null)
                    {
                        try
                        {
                            sourceReader.close();
                        }
                        catch( IOException e)
                        {
                        }
                    }
                    
                    if (targetWriter != null)
                    {
                        try
                        {
                            targetWriter.close();
                        }
                        catch( IOException e)
                        {
                        }
                    }
                }
                
                // Create a new value.
                _value = new LongTextValue(value.getTruncatedValue(), 
                            value.getTruncationLength());
                // Reset the file used for this value... this will set the length,
                // which is already the best that we could get.
                _value.setFile( outputFile );
            }
            else
            {
                // Full value in memory; convert any newlines to the
                // selected line separator.
                String sVal = value.getTruncatedValue();
                // Only "\n" is looked for here, so text without it keeps its line breaks and is
                // just marked modified.
                if (sVal.contains("\n"))
                {
                    // Get the new line separator to use...
                    if (_newlineDialog == null)
                        _newlineDialog = new SelectNewlineFormatDialog(this);
                    
                    if(!_newlineDialog.showValueDialog())
                    {
                        // user didn't select the dialog...
                        return false;
                    }
                    else
                    {
                        // A new value built from the converted text, e.g. "a\nb" with separator
                        // "\r\n" becomes "a\r\nb".
                        _value = new LongTextValue( sVal.replace( "\n",
                                                       _newlineDialog.getSelectedLineSeparator()),
                                getTextTruncationLength(), _nat, true );                       
                    }
                }
                else
                    value.setModified( true );
            }
        }
        else if (_value instanceof LongBinaryValue)
        {
            ((LongBinaryValue)_value).setModified( true);
        }
        else
        {
            throw new IllegalStateException("Value type not recognized: " + _value.getClass().toString());
        }
        
        // Now update the cell editor.
        _nat.updateCellEditorFromDialog(_value);
        
        return true;
    }

    /**
    * Closes the window, optionally saving any changes first.
    * @param checkChange True means that they will be prompted to save any changes.
    * @param saveChange If True, the changes will be saved.
    * @return True if window was closed, False otherwise.
    */
   private boolean closeWindow(boolean checkChange, boolean saveChange)
   {
       // Choosing Cancel or closing the prompt keeps the dialog open and returns false.
       if(checkChange)
       {
           // confirm any changes...
           int retval = SybOptionPane.showConfirmDialog(this,
                  _bundle.getString("SAVE_CHANGES_PROMPT"),
                  getTitle(),
                  JOptionPane.YES_NO_CANCEL_OPTION);

           if (retval == JOptionPane.YES_OPTION)
           {
        	   saveChange = true;
           }
           else if (retval == JOptionPane.NO_OPTION)
           {
        	   saveChange = false;
           }
           else 
        	   return false;
       }
       
       // Now save any changes.
       if (saveChange)
       {
    	   // A failed or declined save also keeps the dialog open.
    	   if (!saveChanges())
    	       return false;
       }
              
       // destroy the selection panel and the values...
       destroy();
       
       return true;
   }

    // ActionListener interface
    public void actionPerformed(ActionEvent e)
    {
        Object src = e.getSource();
        // Navigation buttons never close the dialog; only OK, Cancel and Escape do.
        if( src == _prevRow )
            handleMoveRow( false );
        else if( src == _nextRow )
            handleMoveRow( true );
        else if( src == _nextColumn )
            handleMoveColumn( true );
        else if( src == _prevColumn )
            handleMoveColumn( false );
           
        else if( src == _okButton )
        {
            // Save only if the value was modified.
            closeWindow( false, _modified );
        }
        else if (src == _cancelButton 
                || e.getActionCommand().equals(ESCAPE_ACTION))
        {
            closeWindow( false, false);
        }
    }

    /**
     * ChangeListener for the JTabbedPane view selection.
     */
    public void stateChanged(ChangeEvent e)
    {
        Object src = e.getSource();
        if (src == _tabbedPane)
        {
            // user switched views via the tabbed pane.
            Component c = ((JTabbedPane)src).getSelectedComponent();
            // Reselecting the current panel does nothing; otherwise the old panel is hidden,
            // saving its state, before the new one is shown.
            if (c != null && (c instanceof LongValueViewPanel) && c != _curPanel)
            {
                if (_curPanel != null)
                    _curPanel.hidePanel();
                
                _curPanel = (LongValueViewPanel)c;
                _curPanel.showPanel();
            }
        }
    }
    /**
     * Handles navigating to another row.
     * @param forward If true, move down, else move up.
     */
    private void handleMoveRow( boolean forward )
    {
        int rowCount = _nat.getRowCount();
        int row;
        
        if( forward )
        {
            // The target row is taken from the table's selection, not from _row.
            row = _nat.getSelectedRow() + 1;
            if (row >= rowCount)
            {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
        }
        else
        {
            row = _nat.getSelectedRow() - 1;
            // The rowCount check also covers an empty table.
            if( (row < 0) || (rowCount == 0) )
            {
                // already at the first row.
                Toolkit.getDefaultToolkit().beep();
                return;
            }
        }
        
        if (_editable)
        {
            // Yes saves first and stops if that fails; No discards the changes; Cancel stays on
            // the current row.
            if ( _modified )
            {
                // ask if they want to update
                int res = 
                    SybOptionPane.showConfirmDialog( 
                            this, 
                            _bundle.getString("SAVE_CHANGES_PROMPT"),
                            getTitle(),
                            JOptionPane.YES_NO_CANCEL_OPTION);
                
                if (res == JOptionPane.YES_OPTION)
                {
                    if (!saveChanges())
                        return;
                }
                else if (res != JOptionPane.NO_OPTION)
                    return;
            }
 
            // Complete current edits before changing the row selection.
            _nat.getResultSetTable().completeEditing();

            // Order matters: the edit on the old row is completed, the selection moves, then an
            // update begins on the new row.
            _nat.setRowSelectionInterval( row, row );
            
            _nat.getResultSetTable().beginUpdate();
        }
        else
        {   
            _nat.setRowSelectionInterval( row, row );        
        }
        
        _nat.scrollRectToVisible( _nat.getCellRect( row, _col, true ) );
        
        // Cleared before loading so the new cell starts unmodified; the private setValue does not
        // mark it modified.
        setModified( false );
        _row = row;
        
        setValue(_nat.getValueAt(_row, _col), true);
    }
 
    /**
     * Handles navigating to another column.  Assumes the LongValueDialog
     * Cancel button will be canceling the LongValueDialog.
     * @param forward If true, move right, else move left.
     */
    private void handleMoveColumn( boolean forward )
    {
        int col;
        if( forward )
            col = _col + 1;
        else
            col = _col -1;
        
        // The column count is compared with ==, which is enough since moves are one step at a
        // time.
        if ((col < 0) || (col == _nat.getColumnCount()) )
        {
            // Already at first or last column.
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        
        // Changes are saved without asking when moving between columns; a failed save, or an
        // editor that refuses to stop, leaves the dialog on the old column.
        if (_editable)
        {                    
            // Save current changes from the LongValueDialog.
            if (!saveChanges())
                return;
       
            // Should update previous column val                
            CellEditor dce = _nat.getCellEditor();
            if( (dce != null) && !dce.stopCellEditing() )
                return;
            
            // Begin editing new long value cell.
            _nat.startEditing( _row, col );
        }
        _col = col;
               
        _nat.setColumnSelectionInterval( _col, _col );
        _nat.scrollRectToVisible( _nat.getCellRect( _row, _col, true ) );
        
        setModified( false );
        
        updateTitle();
        setValue(_nat.getValueAt(_row, _col), true);
    }

    //------------  WindowListener interface methods ------------//
    private boolean _setInitialFocus = true;  
    
    /**
     * Called first time after dialog is displayed to restart cell editing
     * if the table was editing when the dialog was created.
     */
    private void setInitialFocus()
    { 
        // Runs only on the first open of this dialog.
        if (_setInitialFocus)
        {
            // only do it the first time after update.
            _setInitialFocus = false;
            
            // Deferred until the open event has been handled, so editing restarts after the dialog
            // is showing.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    // If the tabbedPane is null, the dialog has
                    // already been destroyed.
                    if (_tabbedPane == null)
                        return;
                    
                    if (_nullAwareTableWasEditing)
                    {                    
                        _nat.startEditing( _row, _col );
                        _nullAwareTableWasEditing = false;
                    }
                }
            });
        }
    }

    public void windowActivated( WindowEvent e )
    {     
    }

    /**
     * The prompt appears only when the value was modified; with no changes the dialog just closes.
     */
    public void windowClosing( WindowEvent e )
    {
        // Confirm any changes... the value is saved if the user
        // chooses to save.
        
        closeWindow( _modified, false);        
    }


    public void windowClosed( WindowEvent e )
    {        
    }

    public void windowDeactivated( WindowEvent e )
    {
    }

    public void windowDeiconified( WindowEvent e )
    {
    }

    public void windowIconified( WindowEvent e )
    {
    }

    public void windowOpened( WindowEvent e )
    {
        // An editable dialog starts from the long value button's editor value, which may hold
        // edits not yet in the table; without an editor it falls back to the table value.
        if (_editable)
        {
            TableCellEditor tce = _nat.getLongValueButton().getCellEditor();
            if (tce != null)            
                setValue( tce.getCellEditorValue(), true );
            else
                setValue( _nat.getValueAt( _row, _col ), true);
        }
        else
            setValue( _nat.getValueAt( _row, _col ), true );
        
        setInitialFocus();
    }

}
