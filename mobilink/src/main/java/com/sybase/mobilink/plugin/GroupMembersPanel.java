/*
 * Builds the panel that edits a group's member list. The user picks a consolidated database and
 * may type an ID prefix; the panel then lists the matching agent IDs fetched through
 * Admin.getAgents, and entries can be copied from that list into the member list. The member list
 * model reads and writes the ArrayList given to the constructor, so every add and remove changes
 * the caller's list directly. Prefix edits reach refillNamesList through a one-shot Swing timer,
 * database changes arrive through the item listener, and button clicks go through actionPerformed.
 * releaseResources stops the timer and detaches the listeners.
 */
package com.sybase.mobilink.plugin;

import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybComboBox;

import welredex.ml.admin.Admin;
import welredex.ml.admin.AdminException;
import welredex.ml.admin.AgentInfo;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class GroupMembersPanel           extends SQLAnyGridBagPanel
                                  implements ActionListener, DocumentListener, ItemListener, ListSelectionListener
{
    /**
     * Shows each Project.GroupMember by its name with the agent icon; one instance serves both the
     * names list and the members list.
     */
    static  class   MemberRenderer    extends DefaultListCellRenderer
    {
        public Component    getListCellRendererComponent
            (
             JList list,
             Object value,
             int index,
             boolean isSelected,
             boolean cellHasFocus
             )
        {
            Project.GroupMember member = (Project.GroupMember) value;
            // The name, not the member object, is handed to the superclass so that the cell text
            // is the name; the icon is set afterwards because the superclass call replaces the
            // icon for any value that is not an icon.
            Component   result = super.getListCellRendererComponent( list, member.getName(), index, isSelected, cellHasFocus );

            setIcon( MLPluginImageConstants.ICON_AGENT );
            
            return result;
        }
    }

    static  class   DatabaseRenderer    extends DefaultListCellRenderer
    {
        public Component    getListCellRendererComponent
            (
             JList list,
             Object value,
             int index,
             boolean isSelected,
             boolean cellHasFocus
             )
        {
            Project.DatabaseInfo    consolidated = (Project.DatabaseInfo) value;

            // A null value, which the combo passes when no database is selected, is rendered as
            // blank text with no icon; otherwise the cell shows the database name and the
            // consolidated-database icon.
            if ( consolidated != null ) { value = consolidated.getName(); }
            
            Component   result = super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );

            if ( consolidated == null ) { setIcon( null ); }
            else { setIcon( MLPluginImageConstants.ICON_CONSOLIDATEDDB ); }
            
            return result;
        }
    }

    /**
     * A list model over the outer _members list itself, which fires the Swing list events after
     * each change so the JList repaints; a null list, as after releaseResources, reports a size of
     * zero.
     */
    class   MembersListModel    extends AbstractListModel<Project.GroupMember>
    {
        @Override public int        getSize()   { return ( _members == null ) ? 0 : _members.size(); }

        @Override public Project.GroupMember    getElementAt( int idx )     { return _members.get( idx ); }

        void    addElement( Project.GroupMember   member )
        {
            // The index is taken before the add, so it is the new element's position: with 4
            // members the new one lands at index 4.
            int idx = _members.size();
            
            _members.add( member );
            fireIntervalAdded( this, idx, idx );
        }

        void    remove( int idx )
        {
            _members.remove( idx );
            fireIntervalRemoved( this, idx, idx );
        }
        
        void    removeAllElements()
        {
            int     idx = _members.size();

            // Emptying a list that is already empty fires no event.
            if ( idx > 0 )
            {
                _members.clear();
                fireContentsChanged( this, 0, idx - 1 );
            }
        }
    }

    private Project             _project;
    /**
     * The caller's list, shared by MembersListModel, addMember and refreshMemberCount; its
     * contents after editing are what this panel produces.
     */
    private ArrayList<Project.GroupMember>  _members;

    /**
     * The prefix and database of the last names load, which refillNamesList compares to skip a
     * reload when neither has changed; both start null, so the first call always gets past that
     * check.
     */
    private String              _selectedPrefix;
    private Project.DatabaseInfo   _selectedDatabase;
    
    /**
     * Created on the first prefix edit and reused after that; stopped and dropped in
     * releaseResources.
     */
    private Timer       _timer = null;
    private SQLAnyTextField             _prefix = null;
    private SybComboBox<Project.DatabaseInfo>       _databases = null;
    private JList<Project.GroupMember>              _names = null;
    private JList<Project.GroupMember>              _membersList = null;
    private SybButton   _add = null;
    private SybButton   _addAll = null;
    private SybButton   _remove = null;
    private SybButton   _removeAll = null;

    private SQLAnyLabel    _memberCountLabel;

    GroupMembersPanel( Project project, ArrayList<Project.GroupMember> members )
    {
        super( SQLAnyPanelConstants.INSETS_NONE );

        _project = project;
        _members = members;
        
        MemberRenderer  memberRenderer = new MemberRenderer();
        // Rows start at 1. Columns 0 and 1 hold the database, prefix and names, column 2 holds the
        // add buttons, and column 3 holds the members.
        int row = 1;

        SQLAnyLabel    databasesLabel = new SQLAnyLabel( Support.getString( "GROUPMEMBERSEDIT_LBCM_CONSOLIDATED_DB" ) );
        _databases = new SybComboBox( _project.getDatabases() );
        _databases.setRenderer( new DatabaseRenderer() );
        databasesLabel.setLabelFor( _databases );
        add( databasesLabel, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_FIRST );
        add( _databases, 1, row, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_FIRST );
        row++;
        
        SQLAnyLabel    prefixLabel = new SQLAnyLabel( Support.getString( "GROUPMEMBERSEDIT_LBCM_STARTING_WITH" ) );
        _prefix = new SQLAnyTextField();
        prefixLabel.setLabelFor( _prefix );
        add( prefixLabel, 0, row, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_FIRST );
        add( _prefix, 1, row, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_FIRST );
        row++;

        SQLAnyLabel    namesLabel = new SQLAnyLabel( Support.getString( "GROUPMEMBERSEDIT_LBCM_NAMES" ) );
        _names = new JList( new DefaultListModel() );
        _names.setCellRenderer( memberRenderer );
        JScrollPane nameScroller = new JScrollPane( _names );
        Dimension nameDim = nameScroller.getPreferredSize();
        // Only the width is fixed, at 300 pixels; the height stays at the scroll pane's preferred
        // height.
        nameDim.width = 300;
        nameScroller.setPreferredSize( nameDim );
        namesLabel.setLabelFor( _names );
        add( namesLabel, 0, row, 2, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_FIRST );
        row++;
        add( nameScroller, 0, row, 2, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS );

        _add = new SybButton( Support.getString( "GROUPMEMBERSEDIT_BTTN_ADD" ) );
        _add.addActionListener( this );
        _addAll = new SybButton( Support.getString( "GROUPMEMBERSEDIT_BTTN_ADD_ALL" ) );
        _addAll.addActionListener( this );
        DialogUtils.makeComponentsSameWidth( new JComponent[] { _add, _addAll } );
        JPanel  addRemovePanel = new  JPanel();
        addRemovePanel.setLayout( new BoxLayout( addRemovePanel, BoxLayout.Y_AXIS ) );
        addRemovePanel.add( _add );
        addRemovePanel.add( Box.createVerticalStrut( 5 ) );
        addRemovePanel.add( _addAll );
        add( addRemovePanel, 2, row, 1, 1, 0.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS );

        SQLAnyLabel    membersLabel = new SQLAnyLabel( Support.getString( "GROUPMEMBERSEDIT_LBCM_MEMBERS" ) );
        _membersList = new JList( new MembersListModel() );
        _membersList.setCellRenderer( memberRenderer );
        membersLabel.setLabelFor( _membersList );
        JScrollPane membersScroller = new JScrollPane( _membersList );
        Dimension membersDim = membersScroller.getPreferredSize();
        membersDim.width = 300;
        membersScroller.setPreferredSize( membersDim );
        // The members label goes on the previous row, level with the names label, so the two lists
        // line up.
        add( membersLabel, 3, row - 1, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_FIRST );
        add( membersScroller, 3, row, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS );
        row++;

        _memberCountLabel = new SQLAnyLabel( " " );
        _memberCountLabel.setForeground( SystemColor.controlDkShadow );
        add( _memberCountLabel, 3, row, 1, 1, 1.0, 0.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_LAST );
        row++;

        _remove = new SybButton( Support.getString( "GROUPMEMBERSEDIT_BTTN_REMOVE" ) );
        _remove.addActionListener( this );
        _removeAll = new SybButton( Support.getString( "GROUPMEMBERSEDIT_BTTN_REMOVE_ALL" ) );
        _removeAll.addActionListener( this );
        JPanel  removePanel = new  JPanel();
        removePanel.setLayout( new BoxLayout( removePanel, BoxLayout.X_AXIS ) );
        removePanel.add( _remove );
        removePanel.add( Box.createHorizontalStrut( 5 ) );
        removePanel.add( _removeAll );
        removePanel.add( Box.createHorizontalGlue() );
        add( removePanel, 3, row, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_NONE );

        // The struts on row 99 give the left and right columns a minimum width of 200 pixels
        // whatever their contents.
        add( Box.createHorizontalStrut( 200 ), 0, 99, 2, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE );
        add( Box.createHorizontalStrut( 200 ), 3, 99, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE );

        // Listeners are attached only after every component exists, since each callback reads the
        // buttons and lists.
        _prefix.getDocument().addDocumentListener( this );
        _databases.addItemListener( this );
        _names.addListSelectionListener( this );
        _membersList.addListSelectionListener( this );
        
        // Loads the names for the initial database selection; selecting the first member then
        // fires valueChanged, which enables Remove.
        refillNamesList();
        if ( _membersList.getModel().getSize() > 0 ) { _membersList.setSelectedIndex( 0 ); }
    }

    /** Release any resources held by this object */
    void    releaseResources()
    {
        // The timer is stopped first so that a pending tick cannot run refillNamesList against
        // fields that are being nulled.
        if ( _timer != null )
        {
            _timer.stop();
            _timer = null;
        }
        if ( _membersList != null )
        {
            _membersList.removeListSelectionListener( this );
            _membersList = null;
        }
        if ( _names != null )
        {
            _names.removeListSelectionListener( this );
            _names = null;
        }
        if ( _prefix != null )
        {
            _prefix.getDocument().removeDocumentListener( this );
            _prefix = null;
        }
        _databases = null;
        if ( _add != null )
        {
            _add.removeActionListener( this );
            _add = null;
        }
        if ( _addAll != null )
        {
            _addAll.removeActionListener( this );
            _addAll = null;
        }
        if ( _remove != null )
        {
            _remove.removeActionListener( this );
            _remove = null;
        }
        if ( _removeAll != null )
        {
            _removeAll.removeActionListener( this );
            _removeAll = null;
        }
        _project = null;
        _members = null;
    }
    
    /**
     * <p>
     * Refills the names list given the selected database and any prefix the user
     * has entered.
     * </p>
     */
    private void    refillNamesList()
    {
        String              selectedPrefix = _prefix.getText();
        Project.DatabaseInfo   selectedDatabase = (Project.DatabaseInfo) _databases.getSelectedItem();

        // Skips the reload when neither input has changed since the last load. This also avoids a
        // fetch when the timer fires after text was typed and then erased back to the loaded
        // prefix.
        if ( selectedPrefix.equals( _selectedPrefix ) && ( selectedDatabase == _selectedDatabase) ) { return; }
        
        // With no database selected, the add buttons are disabled and the old names stay listed;
        // the cached inputs are left unchanged, so a later selection reloads.
        if ( selectedDatabase == null )
        {
            _add.setEnabled( false );
            _addAll.setEnabled( false );
            return;
        }

        DefaultListModel nameModel = (DefaultListModel) _names.getModel();
        nameModel.removeAllElements();

        // A disconnected database is reconnected first. If that fails, the error is shown, the
        // names list gets a fresh empty model, and the method returns without caching the inputs,
        // so the next change or timer tick tries again.
        if ( !selectedDatabase.getDatabase().isConnected() )
        {
            try { _project.reconnectDatabase( selectedDatabase ); }
            catch (MLException e)
            {
                Support.showMLException
                    (
                     SwingUtilities.getWindowAncestor( this ),
                     e,
                     MessageText.format
                     (
                      Support.getString( "GROUPMEMBERSEDIT_ERRM_COULD_NOT_CONNECT" ),
                      new Object[]  { selectedDatabase.getName() }
                      )
                     );
                _names.setModel( new DefaultListModel<Project.GroupMember>() );
                return;
            }
        }

        try
        {
            // Agents come back as a Vector of AgentInfo; each ID becomes a new GroupMember,
            // separate from the member objects already in the group.
            Vector   rawNames = (Vector) Admin.getAgents( selectedDatabase.getAdminConn() );
            
            for ( int i = 0 ; i < rawNames.size(); i++ )
            {
                AgentInfo   agent = (AgentInfo) rawNames.get( i );
                String  id = agent.getID();

                // An empty prefix keeps every agent. Otherwise the match is case-sensitive and
                // anchored at the start, so the prefix "ab" keeps "abc" but drops "Abc" and "xab".
                if ( !selectedPrefix.isEmpty() )
                {
                    if ( !id.startsWith( selectedPrefix ) ) { continue; }
                }
                
                nameModel.addElement( new Project.GroupMember( id ) );
            }
        }
        catch ( AdminException ae )
        {
            // A failed fetch shows an error but still falls through, so the inputs are cached and
            // the same database and prefix are not fetched again until one of them changes.
            Support.showAdminException
                (
                 SwingUtilities.getWindowAncestor( this ),
                 Support.getString( "AGENT_ERRM_LOAD_SET_FAILED" ),
                 ae
                 );
        }

        _selectedPrefix = selectedPrefix;
        _selectedDatabase = selectedDatabase;

        // Selecting the first name fires valueChanged, which also enables Add; the explicit calls
        // make sure both add buttons follow whether the list is empty.
        if ( _names.getModel().getSize() > 0 )
        {
            _names.setSelectedIndex( 0 );
            _add.setEnabled( true );
            _addAll.setEnabled( true );
        }
        else
        {
            _add.setEnabled( false );
            _addAll.setEnabled( false );
        }

        // The count label is first filled here; the early returns above leave it as it was.
        refreshMemberCount();
    }

    /** Refresh the member count label */
    private void    refreshMemberCount()
    {
        // Counts the shared list, so the label reflects adds and removes made through the model.
        _memberCountLabel.setText
        (
         MessageText.format
         (
          Support.getString( "MISC_N_MEMBERS" ),
          new Object[]  { _members.size() }
          )
         );
    }
    
    public  void    itemStateChanged( ItemEvent event )
    {
        // A combo change fires a DESELECTED event for the old item and a SELECTED event for the
        // new one; reacting only to SELECTED reloads once per change.
        if (
            (event.getStateChange() == ItemEvent.SELECTED) &&
            (event.getSource() == _databases)
            ) { refillNamesList(); }
    }

    public  void    actionPerformed( ActionEvent event )
    {
        Object  source = event.getSource();

        // The timer and the four buttons share this listener and are told apart by identity.
        if ( source == _timer ) { refillNamesList(); }
        else if ( source == _add )  { handleAdd(); }
        else if ( source == _addAll )  { handleAddAll(); }
        else if ( source == _remove )  { handleRemove(); }
        else if ( source == _removeAll )  { handleRemoveAll(); }
    }

    private void    handleRemove()
    {
        MembersListModel  model = (MembersListModel) _membersList.getModel();
        int[]   indexes = _membersList.getSelectedIndices();

        // The indices from getSelectedIndices are in ascending order, so removing from the end
        // keeps the rest valid. With [1, 3] selected, element 3 goes first and then element 1;
        // going forward would shift the old element 3 down to index 2.
        for ( int idx = indexes.length - 1; idx >= 0; idx-- )
        {
            model.remove( indexes[ idx ] );
        }

        // Remove stays enabled only if something is still selected after the deletions.
        _remove.setEnabled( _membersList.getSelectedIndex() != -1 );
        _removeAll.setEnabled( model.getSize() != 0 );
        
        refreshMemberCount();
    }

    private void    handleRemoveAll()
    {
        MembersListModel  model = (MembersListModel) _membersList.getModel();
        model.removeAllElements();
        _remove.setEnabled( false );
        _removeAll.setEnabled( false );
        
        refreshMemberCount();
    }

    /** User clicked the Add button */
    private void    handleAdd()
    {
        // The loop works on a snapshot of the selected names.
        Object[]  selectedMembers = _names.getSelectedValuesList().toArray();
        
        for ( int idx = 0; idx < selectedMembers.length; idx++ )
        {
            Project.GroupMember  member = (Project.GroupMember) selectedMembers[ idx ];

            int memberIdx = addMember( member );
            // setSelectedIndex replaces the selection, so after the loop only the last added
            // member is selected; a name that is already present is selected at its existing index
            // instead of being added again.
            _membersList.setSelectedIndex( memberIdx );
            _membersList.ensureIndexIsVisible( memberIdx );
            _membersList.requestFocusInWindow();
        }
        
        _removeAll.setEnabled( true );
        refreshMemberCount();
    }

    /** User clicked the Add All button */
    private void    handleAddAll()
    {
        // DefaultListModel.toArray gives a snapshot of every listed name.
        Object[]  allNames = ((DefaultListModel) _names.getModel()).toArray();

        if ( allNames != null && allNames.length > 0 )
        {
            int[]   indexes = new int[ allNames.length ];
            
            for (int i = 0; i < allNames.length; i++)
            {
                // Names already in the group return their old index, so the selected indices cover
                // both new and existing entries.
                indexes[ i ] = addMember( (Project.GroupMember) allNames[i] );
            }
            _membersList.setSelectedIndices( indexes );
            _membersList.ensureIndexIsVisible( indexes[ indexes.length - 1 ] );
            _membersList.requestFocusInWindow();
        }

        _removeAll.setEnabled( true );
        refreshMemberCount();
    }

    /** Add the member to the member list and return its index */
    private int addMember( Project.GroupMember member )
    {
        // Be sure name is not already listed. If already listed, return the index
        for ( int idx = 0; idx < _members.size(); idx++ )
        {
            Project.GroupMember oldMember = _members.get( idx );

            // Membership is decided by equal names, not by object identity, because the names list
            // builds new GroupMember objects on each load.
            if ( oldMember.getName().equals( member.getName() ) ) { return idx; }
        }
        
        ((MembersListModel) _membersList.getModel()).addElement( member );
        // The element was just appended, so the last index is its position.
        return _members.size() - 1;
    }

    public  void    changedUpdate( DocumentEvent documentEvent )
    {
        handleDocumentChange();
    }

    public  void    insertUpdate( DocumentEvent documentEvent )
    {
        handleDocumentChange();
    }
        
    public  void    removeUpdate( DocumentEvent documentEvent )
    {
        handleDocumentChange();
    }

    /**
     * <p>
     * Called when the text of the prefix field changes. We use a timer here so that the names
     * list is only refreshed after typing pauses for 750 ms.
     * </p>
     */
    private void    handleDocumentChange()
    {
        // One non-repeating timer is created lazily, and restart resets its countdown on every
        // edit; typing three characters 200 ms apart therefore triggers a single reload after the
        // last one.
        if ( _timer == null )
        {
            _timer = new Timer( 750, this );
            _timer.setRepeats( false );
        }
        _timer.restart();
    }

    public  void    valueChanged( ListSelectionEvent event )
    {
        Object  source = event.getSource();

        // Add and Remove are each enabled exactly when their own list has a selection.
        if ( source == _names ) { _add.setEnabled( _names.getSelectedIndex() != -1 ); }
        else if ( source == _membersList )  { _remove.setEnabled( _membersList.getSelectedIndex() != -1 ); }
    }
}
