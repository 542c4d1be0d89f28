/*
 * Builds and runs the viewer's content area: a context label above a tabbed pane whose tabs are
 * the details panels supplied by the current tree container. setContainer asks the container for
 * its panel descriptions, turns them into SCDetailsPanel objects (reusing pooled DetailsList
 * instances), fills the tabs and reselects the tab whose name matches the one shown before. Tab
 * switches come either from the user (notifyChange before the switch, stateChanged after it) or by
 * name through changeToNewPanel. Each switch asks the current panel for permission, opens a panel
 * the first time it is selected, and notifies the details container or the tree container.
 * _detailsPanels, _openedPanelFlags and _currentPanelIndex are kept in step with the tabs, and the
 * tab listeners are detached during programmatic changes so the handlers do not react to them.
 * Item add, delete and redisplay calls, selection commands and count queries are forwarded to the
 * panels according to the interfaces each one implements.
 */
package com.sybase.central.viewer;

import com.sybase.central.SCContainer;
import com.sybase.central.SCContainer2;
import com.sybase.central.SCContainer5;
import com.sybase.central.SCContainer6;
import com.sybase.central.SCDetailsContainer;
import com.sybase.central.SCDetailsContainer4;
import com.sybase.central.SCDetailsPanel;
import com.sybase.central.SCDetailsPanel2;
import com.sybase.central.SCDetailsPanel3;
import com.sybase.central.SCDetailsPanel4;
import com.sybase.central.SCDetailsPanel5;
import com.sybase.central.SCDetailsPanel6;
import com.sybase.central.SCDetailsPanel7;
import com.sybase.central.SCDetailsPanel8;
import com.sybase.central.SCItem;
import com.sybase.central.SCViewerDetailsPanel;
import com.sybase.central.SCViewerDetailsPanel2;
import com.sybase.central.SCViewerDetailsPanel3;
import com.sybase.central.lang.ScjResourceConstants;
import com.sybase.util.FontHelper;
import com.sybase.util.SybChangeNotificationListener;
import com.sybase.util.SybTabbedPane;
import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Acts both as a plain ChangeListener, told after a tab switch, and as a
 * SybChangeNotificationListener, asked through notifyChange before one, so it can veto a switch
 * and also react once it has happened.
 */
class ContentPane implements ScjResourceConstants, ChangeListener, SybChangeNotificationListener {

    private JFrame _viewerFrame;
    private ScjSession _session;
    private ViewerManager _viewerManager;
    /**
     * Tree container whose details panels are shown; set by setContainer and passed to each
     * panel's onOpen.
     */
    private SCContainer _currentTreeContainer;
    private JPanel _jpanel;
    private JLabel _contextLabel;
    private SybTabbedPane _tabbedPane;
    /**
     * Panels backing the tabs; index i here is tab i in _tabbedPane, and getTabPage reads this
     * array rather than the tab pane.
     */
    private SCDetailsPanel[] _detailsPanels;
    /**
     * Name of the last active tab; setDetailsPanels uses it to reselect a tab with the same name
     * when the panel set is rebuilt.
     */
    private String _oldPanelName;
    /**
     * Index of the active panel into _detailsPanels, _openedPanelFlags and the tabs;
     * clearDetailsPanels resets it to 0.
     */
    private int _currentPanelIndex;
    /**
     * Parallel to _detailsPanels; true once onOpen has been called for that panel, so onOpen runs
     * at most once per panel per panel set and add, delete and redisplay only reach opened panels.
     */
    private boolean[] _openedPanelFlags;
    private MouseListener _mouseListener;
    /**
     * Pool of DetailsList panels reused across containers; slot n serves the nth details-list
     * entry a container returns, so lists are not recreated on every container change.
     */
    private ArrayList<SCDetailsPanel> _cachedDetailsListPanels;

    ContentPane(JFrame a_frame, ScjSession a_session, 
            ViewerManager a_viewerManager ) {
        super();
        _currentTreeContainer = null;
        _jpanel = null;
        _contextLabel = null;
        _detailsPanels = new SCDetailsPanel[0];
        _oldPanelName = "";
        _openedPanelFlags = null;
        _mouseListener = null;
        _cachedDetailsListPanels = new ArrayList<SCDetailsPanel>();
        
        _viewerFrame = a_frame;
        _session = a_session;
        _viewerManager = a_viewerManager;
        
        // init needs _session and _viewerManager, so it must run after they are assigned.
        init();
    }
    
    /**
     * Returns the pooled list at a_index with its details container cleared, or null when the pool
     * has fewer entries. Every caller therefore gets a list with no container left over from
     * earlier use.
     */
    private DetailsList getCachedDetailsListPanel( int a_index ) {
        DetailsList result = null;
        if (_cachedDetailsListPanels.size() > a_index) {
            result = (DetailsList)_cachedDetailsListPanels.get( a_index );
            result.setSCDetailsContainer( null );            
        }
        return result;
    }
    
    /**
     * Each new list gets the viewer manager and the default name, and is appended, so its pool
     * index equals the pool size before the call.
     */
    private DetailsList createDetailsListAndAddToCache() {
        DetailsList result = new DetailsList(_session);
        result.setViewerManager( _viewerManager );
        result.setPanelName( ScjSession.getString("STR_DETAILS_LIST_NAME") );
        _cachedDetailsListPanels.add( result );
        return result;
    }
    
    /**  
     * This method is called when a SC Viewer Details Container user interface item
     * has generated an event that the SC Viewer Details Panel needs to know about.
     * If the current details panel has a Details Container, that container is
     * notified; otherwise the event is given to the SC Viewer Tree Container.
     * 
     * The event can originate from a new installable component interface
     * (SCDetailsContainer) or can be an onNotify event from the new
     * SCContainerXX.onNotify interface directly.
     * 
     * @param a_ev the change event that generated this change notification
     * @return true if the notification is allowed, false to halt the
     * notification that it was just sent.
     */
    public boolean notifyChange( ChangeEvent a_ev ) {

        // Only a tab-pane notification with a current selection asks the active page for leave
        // permission; a false answer is returned so the pending tab switch is halted and no
        // further notification below is sent.
        if (a_ev.getSource() == _tabbedPane && _tabbedPane.getSelectedIndex() > -1) {
            // startWait and endWait bracket the panel callback so the session shows it is busy
            // while the panel decides.
            _session.startWait();
            boolean result = notifyCurrentPageOfOnKillActive(true);
            _session.endWait();
            if (result == false)
                return result;
        }
        
        /*
         * Step One: Handle Details container case
         */
        SCDetailsContainer detailsContainer;
        // A panel that carries a details container gets the notification through
        // NewInterfaceVersionHelper; any other panel leads to the tree container being notified
        // instead, but only when it is an SCContainer6 that NewInterfaceVersionHelper.isValid
        // accepts.
        if (getTabPage(_currentPanelIndex) instanceof SCDetailsPanel4
                && (detailsContainer = 
                    ((SCDetailsPanel4)getTabPage(_currentPanelIndex)).getSCDetailsContainer()) != null) {
            if (detailsContainer instanceof SCDetailsContainer4) {
                NewInterfaceVersionHelper.doOnNotify( detailsContainer, 
                        _viewerFrame, 214, 0 );
                // Can't determine if we allow notification to occur
                // or not, allow by default.
            }
        } else {
            if (_currentTreeContainer instanceof SCContainer6) {
                if ( NewInterfaceVersionHelper.isValid( _currentTreeContainer ) )
                    ((SCContainer6)_currentTreeContainer).onNotify( 
                            _viewerFrame, 213, null, 0 );
            }
        }

        // Apart from the kill-active veto above, the switch is always allowed.
        return true;
    }
    
    /**
     * This method is called when a SC Viewer Details Container tab
     * has changed. This can be caused by the user selecting a
     * different Details Container tab. This notification
     * is received AFTER a different details tab has been
     * selected.
     */
    public void stateChanged( ChangeEvent a_evt ) {
        
        if(a_evt.getSource() == _tabbedPane) {
            try {
                // The finally block ends the wait even on the early return after a veto below.
                _session.startWait();

                int index = _tabbedPane.getSelectedIndex();
                
                if (index > -1) {
    
                    // The selection has already moved, so the index is updated before any panel
                    // call to keep getTabPage pointing at the newly shown panel.
                    _currentPanelIndex = index;
                    if(! _openedPanelFlags[_currentPanelIndex])
                    {
                        // On a veto onOpen is skipped and the opened flag stays false, so
                        // selecting this tab again repeats the veto check.
                        if (wasDetailsContainerOpenVetoed())
                            return;  // if vetoed, DO NOT call onOpen.
                        
                        getTabPage(_currentPanelIndex).onOpen(_currentTreeContainer);
                        _openedPanelFlags[_currentPanelIndex] = true;
                    }
                    // Clears the selected details items, since any selection belonged to the
                    // previously shown panel.
                    _viewerManager.setSelectedDetailsItems( null );
                    
                    /*
                     * See if we need to notify a details container that the old
                     * panel is gone, or the tree container object is changing. No rejection
                     * can happen here as the tab page has already changed and we must
                     * notify the new container panel so it knows what version
                     * of selected items it needs to return.
                     */
                    if (getTabPage(_currentPanelIndex) instanceof SCDetailsPanel4) {
                        // A panel with a details container notifies that container; a panel
                        // without one, or a panel that is not an SCDetailsPanel4, leads to the
                        // tree container being notified when it is an SCContainer5 that isValid
                        // accepts.
                        SCDetailsContainer detailsContainer = 
                            ((SCDetailsPanel4)getTabPage(_currentPanelIndex)).getSCDetailsContainer();
                        
                        if (detailsContainer != null) {
                            NewInterfaceVersionHelper.doOnNotify( 
                                    detailsContainer, 
                                    _viewerFrame, 207, 0 );
                        } else {
                            /*
                             * Notify the SCContainer that the old Details panel is gone,
                             * a change of Details container is happening. No rejection
                             * can be done here as we've already moved to this new page.
                             */
                            if (_currentTreeContainer instanceof SCContainer5) {
                                if ( NewInterfaceVersionHelper.isValid( _currentTreeContainer ) )
                                    ((SCContainer5)_currentTreeContainer).onNotify( _viewerFrame, 
                                        208, null, 0 );
                            }
                        }
                    } else {
                        if (_currentTreeContainer instanceof SCContainer5) {
                            if ( NewInterfaceVersionHelper.isValid( _currentTreeContainer ) )
                                ((SCContainer5)_currentTreeContainer).onNotify( _viewerFrame, 
                                    208, null, 0 );
                        }
                    }
                    
                    // Recording the name lets a later rebuild of the panel set reselect this tab.
                    _oldPanelName = getTabPage(_currentPanelIndex).getPanelName();
                    getTabPage(_currentPanelIndex).onSetActive();
                    // The navigation path and the provider's visual elements are refreshed after
                    // onSetActive, so they reflect the panel now active.
                    _viewerManager.setDetailsTabNameInNavigationPath(
                        getTabPage(_currentPanelIndex).getPanelName());
                    _viewerManager.updateProviderVisualElements();
                }
            } finally {
                _session.endWait();
            }
        }
    }

    SCContainer getTreeContainerForActiveDetailsPanel() {
        return _currentTreeContainer;
    }

    /**
     * Returns null when there are no tabs or when the active panel is not an SCDetailsPanel4 with
     * a container.
     */
    SCDetailsContainer getDetailsContainerForActiveDetailsPanel() {
        SCDetailsContainer result = null;
        
        if(_tabbedPane.getTabCount()>0) {
            SCDetailsPanel panel = getTabPage(_currentPanelIndex);
            if (panel instanceof SCDetailsPanel4 && 
                    ((SCDetailsPanel4)panel).getSCDetailsContainer() != null) {
                result = ((SCDetailsPanel4)panel).getSCDetailsContainer();
            }
        }
        return result;
    }

    /**
     * Finds the DetailsList behind the active tab: the panel itself, or for an SCDetailsPanel2
     * whose component is a JSplitPane, its top component and then its bottom one. Otherwise the
     * result is null.
     */
    DetailsList getDetailsListForActiveDetailsPanel() {
        DetailsList result = null;
        
        JComponent component = null;
        SCDetailsPanel panel = null;
        
        if(_tabbedPane.getTabCount()>0) {
            panel = getTabPage(getCurrentPanelIndex());
            if (panel instanceof DetailsList)
                result = (DetailsList)panel;
            else
                if (panel instanceof SCDetailsPanel2) {
                    component = ((SCDetailsPanel2)panel).getJComponent();
                    if ( component instanceof JSplitPane ) {
                        Component topComponent = ((JSplitPane)component).getTopComponent();
                        if (topComponent instanceof DetailsList ) {
                            result = (DetailsList)topComponent;
                        } else {
                            Component bottomComponent = 
                                (((JSplitPane)component).getBottomComponent());
                            if (bottomComponent instanceof DetailsList ) {
                                result = (DetailsList)bottomComponent;
                            }
                        }
                    }
                }
        }
        return result;
    }

    /**
     * Reads the array directly, so unlike the methods below it does not first check that tabs
     * exist.
     */
    SCDetailsPanel getCurrentDetailsPanel() {
        return getTabPage(_currentPanelIndex);
    }    

    /**
     * Like selectAllItemsInDetailsPanel and invertSelectionInDetailsPanel below, this does nothing
     * when there are no tabs or the active panel is not an SCDetailsPanel4.
     */
    void selectFirstItemInDetailsPanel() {
        if(_tabbedPane.getTabCount() > 0) {
            if (getTabPage(_currentPanelIndex) instanceof SCDetailsPanel4) {
                ((SCDetailsPanel4)getTabPage(_currentPanelIndex)).
                    selectFirstItem();
            }
        }
    }
    
    void selectAllItemsInDetailsPanel() {
        if(_tabbedPane.getTabCount() > 0) {
            if (getTabPage(_currentPanelIndex) instanceof SCDetailsPanel4) {
                ((SCDetailsPanel4)getTabPage(_currentPanelIndex)).
                    selectAllItems();
            }
        }
    }
    
    void invertSelectionInDetailsPanel() {
        if(_tabbedPane.getTabCount() > 0) {
            if (getTabPage(_currentPanelIndex) instanceof SCDetailsPanel4) {
                ((SCDetailsPanel4)getTabPage(_currentPanelIndex)).
                    invertSelectedItems();
            }
        }
    }
    

    /**
     * Returns true when no selection by name was attempted (no tabs, or the active panel is not an
     * SCDetailsPanel5); otherwise returns the panel's own answer.
     */
    boolean selectDetailsItemByName( String a_selectThisItem ) {
        boolean result = true;
        
        if(_tabbedPane.getTabCount() > 0) {
            if (getTabPage(_currentPanelIndex) instanceof SCDetailsPanel5) {
                result = ((SCDetailsPanel5)getTabPage(_currentPanelIndex)).
                    selectItemByName(a_selectThisItem);
            }
        }
        return result;
    }
    
    /**
     * Initialize Content Pane UI elements
     */
    void init() {
        GridBagLayout viewerPanelLayout = null;
        
        viewerPanelLayout = new GridBagLayout();
        
        Font labelFont = null;
        _contextLabel = new JLabel();
        UIDefaults defaults = UIManager.getDefaults();
        // Uses the look-and-feel internal frame title font; when that is absent, the label's font
        // is enlarged by 4 points, so a 12 pt font becomes 16 pt in the same style.
        labelFont = defaults.getFont("InternalFrame.titleFont");
        if(labelFont == null) {
            labelFont = _contextLabel.getFont();
            labelFont = labelFont.deriveFont(labelFont.getStyle(),
                    labelFont.getSize()+4);
        }
        _contextLabel.setFont(labelFont);
        new FontHelper(_contextLabel);

        // Platforms differ on whether the press or the release is the popup trigger, so both are
        // checked. A release always runs handleLabelClick, so any click on the label clears the
        // panel's selection.
        _mouseListener = new MouseAdapter() {
                        
            public void mousePressed(MouseEvent me) {
                if (me.isPopupTrigger())
                {
                    me.consume();
                    handleLabelClick(me);
                    showPopupMenu(me);
                }
            }
            
            public void mouseReleased(MouseEvent me) {
                handleLabelClick(me);
                if (me.isPopupTrigger()) {
                    me.consume();
                    showPopupMenu(me);
                }
            }
        };
        _contextLabel.addMouseListener(_mouseListener);
        
        // Tab placement comes from the user preferences; scrolling layout keeps many tabs on one
        // row.
        int tabPlacement = _session
                    .getUserPrefRepositoryInfo().getTabPlacement();
        _tabbedPane = new SybTabbedPane( tabPlacement );
        
        _tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        // Listeners are attached before setDetailsPanels; it detaches them itself while it fills
        // the tabs.
        listenToTabEvents( true );
        _currentPanelIndex = 0;
        
        SCDetailsPanel[] tempDetailsPanels;
        // The pane starts with one details list, taken from pool slot 0 or created and pooled when
        // the pool is empty.
        DetailsList detailsList = getCachedDetailsListPanel( _currentPanelIndex );
        if (detailsList == null)
            tempDetailsPanels = new SCDetailsPanel[] {
                    createDetailsListAndAddToCache() };
        else
            tempDetailsPanels = new SCDetailsPanel[] {
                    getCachedDetailsListPanel( _currentPanelIndex ) };
        
        if(_tabbedPane.getTabCount() > 0) {
            _oldPanelName = getTabPage(_currentPanelIndex).getPanelName();
        }
        
        // With _oldPanelName still empty, the single initial tab is selected at index 0.
        setDetailsPanels(tempDetailsPanels);

        GridBagConstraints tab1;
        
        _jpanel = new JPanel(viewerPanelLayout);
        _jpanel.setBorder( null );
        
        _jpanel.add(_contextLabel);
        _jpanel.add(_tabbedPane);
        
        // The label sits in row 0 across the full width with 5-pixel insets and fills only
        // horizontally.
        tab1 = new GridBagConstraints();
        tab1.anchor = GridBagConstraints.NORTHWEST;
        tab1.gridx = 0;
        tab1.gridy = 0;
        tab1.gridwidth = GridBagConstraints.REMAINDER;
            
        tab1.fill = GridBagConstraints.HORIZONTAL;
        tab1.insets = new Insets(5,5,5,5);
        viewerPanelLayout.setConstraints(_contextLabel, tab1);
        
        // The same constraints object can be reused because GridBagLayout.setConstraints stores a
        // copy; the tab pane takes row 1, fills both ways and, with weights of 1.0, receives all
        // extra space.
        tab1.anchor = GridBagConstraints.NORTHWEST;
        tab1.gridy = 1;
        tab1.gridheight = GridBagConstraints.REMAINDER;
        tab1.weightx = 1.0;
        tab1.weighty = 1.0;
        tab1.fill = GridBagConstraints.BOTH;
        tab1.insets = new Insets(0,0,0,0);
        viewerPanelLayout.setConstraints(_tabbedPane, tab1);
    }

    /**
     * Builds the menu from the viewer manager's items each time, turning null entries into
     * separators; nothing is shown when the manager returns null.
     */
    void showPopupMenu(MouseEvent me) {
        JPopupMenu pm;
        JMenuItem[] menuItems = _viewerManager.buildContextMenuItems();
    
        if(menuItems != null) {
            // The point is relative to the label, which is also passed as the popup's invoker.
            Point p = new Point(me.getX(), me.getY());
            pm = new JPopupMenu((String)null);
            
    
            for(int i = 0; i < menuItems.length; i++) {
                if(menuItems[i] == null) {
                    pm.addSeparator();
                } else {
                    pm.add(menuItems[i]);
                }
            }
            // The menu is handed to the viewer manager before it is shown, and the wait calls
            // bracket the display.
            _viewerManager.setPopupMenu(pm);
            
            _viewerManager.startWait();
            UIUtils.showJPopupMenu(pm, _contextLabel, p);
            _viewerManager.endWait();
        }
    } 
    
    /**
     * This method is called when the user single clicks on the Context
     * Name or Context Icon label of the SC Viewer. The selected
     * panel can indicate if they are implementing their own version
     * of SCDetailsPanel6 interface.
     * @param me A MouseEvent describing how the context label was
     * pressed.
     */
    void handleLabelClick( MouseEvent me ) {
        // Only SCDetailsPanel6 panels support deselecting, so any other panel ignores the click.
        if (getTabPage( _currentPanelIndex ) instanceof SCDetailsPanel6) {
            ((SCDetailsPanel6)getTabPage( _currentPanelIndex )).deselectAllItems();
        }
    }
    
    /**
     * This method is called when the viewer is first made visible.
     */
    void initializeAfterVisible() {
        Dimension minSize = _contextLabel.getMinimumSize();
        // A zero minimum width lets the layout shrink the label below its text width while its
        // height stays at its natural minimum.
        _contextLabel.setMinimumSize(new Dimension(0, minSize.height));
    }
    
    /**
     * Registers or removes this object for both the before-switch notification and the
     * after-switch ChangeEvent, so the two are always on or off together.
     */
    private void listenToTabEvents(boolean a_addListener) {
        if (a_addListener) {
            _tabbedPane.addChangeNotificationListener( this );
            _tabbedPane.addChangeListener(this);
        } else {
            _tabbedPane.removeChangeNotificationListener( this );
            _tabbedPane.removeChangeListener(this);
        }
    }
    
    /**
     * Removes all details panels from the tabbed pane.
     */
    void clearDetailsPanels() {
        // Listeners are removed first so that removing tabs, which can change the selection, does
        // not reach stateChanged while the arrays no longer match the tabs.
        listenToTabEvents( false );
        _tabbedPane.removeAll( );
        _currentPanelIndex = 0;
        listenToTabEvents( true );
    }
    
    /**
     * Returns null when there are no tabs or the active panel is not an SCDetailsPanel8.
     */
    String getStatusBarText() {
        SCDetailsPanel panel = null;
        
        if(_tabbedPane.getTabCount() > 0) {
            panel = getTabPage(getCurrentPanelIndex());
            if (panel instanceof SCDetailsPanel8)
                return ((SCDetailsPanel8)panel).getStatusBarText();
        }
        return null;
    }
    
    /**
     * Uses the details list when one is found behind the active tab; otherwise it asks an
     * SCDetailsPanel8 for its object count, and returns -1 when no count is available.
     */
    int getNumberOfDetailsItems() {
        SCDetailsPanel panel = null;
        DetailsList detailsList = null;
        
        detailsList = getDetailsListForActiveDetailsPanel();
        if (detailsList == null) {
            if(_tabbedPane.getTabCount() > 0) {
                panel = getTabPage(getCurrentPanelIndex());
                if (panel instanceof SCDetailsPanel8)
                    return ((SCDetailsPanel8)panel).getNumberOfObjects();
            }
            return -1;
        } else {
            return getDetailsListForActiveDetailsPanel().getNumberOfDetailsItems();
        }
    }
    
    /**
     * Follows the same lookup as getNumberOfDetailsItems, with -1 meaning no selected count is
     * available.
     */
    int getNumberOfSelectedDetailsItems() {
        SCDetailsPanel panel = null;
        DetailsList detailsList = null;
        
        detailsList = getDetailsListForActiveDetailsPanel();
        if (detailsList == null) {
            if(_tabbedPane.getTabCount() > 0) {
                panel = getTabPage(getCurrentPanelIndex());
                if (panel instanceof SCDetailsPanel8)
                    return ((SCDetailsPanel8)panel).getNumberOfSelectedObjects();
            }
            return -1;
        } else {
            return getDetailsListForActiveDetailsPanel().getNumberOfSelectedDetailsItems();
        }
    }
    
    int getCurrentPanelIndex() {        
        return _currentPanelIndex;
    }
    
    JPanel getPanel() {
        return _jpanel;
    }

    SybTabbedPane getPane() {
        return _tabbedPane;
    }

    JLabel getContextLabel() {
        return _contextLabel;
    }
    
    /**
     * Updates the viewer's context label according to the argument.
     * 
     * @param a_setVisible true- set the context label to be visible, false- not.
     */
    void setContextLabelVisible( boolean a_setVisible ) {
        _contextLabel.setVisible(a_setVisible);
        if(a_setVisible) {
            // Under the XP look and feel the panel background is set to the table background by
            // hand while the label shows; when hidden it goes back to the normal panel background.
            if ( UIUtils.isXPLookAndFeelActive() ) // we have to do it manually with XP LAF
                 _jpanel.setBackground(
                     UIManager.getColor("Table.background") // this one is much closer to white we need
                 );
        } else {
            _jpanel.setBackground(
                UIManager.getColor("Panel.background")
            );
        }
    }
    
    /**
     * Sets the panels for this container and removes all details panels
     * currently stored here.
     * 
     * @param a_panels New details panels to show.
     */
    private void setDetailsPanels(SCDetailsPanel[] a_panels)
    {
        int i;
        String name;

        // The flags are sized before clearing so they match a_panels; every entry starts false
        // because no new panel has been opened.
        _openedPanelFlags = null;
        _openedPanelFlags = new boolean[a_panels.length];
        
        clearDetailsPanels();

        _detailsPanels = a_panels;
        
        // Listeners stay off while tabs are added and selected, so stateChanged does not call
        // onOpen or onSetActive during the rebuild.
        listenToTabEvents( false );

        for(i = 0; i < _detailsPanels.length; i++) {
            _openedPanelFlags[i] = false;
            name = _detailsPanels[i].getPanelName();
            addTabPage(_detailsPanels[i], name);
            // Keeps the previously active tab: with _oldPanelName "Properties" and new panels
            // "Details", "Properties", index 1 is selected. With no match the index stays 0 from
            // clearDetailsPanels, and with duplicate names the last match wins.
            if(name.equals(_oldPanelName))
                _currentPanelIndex = i;
        }
        _tabbedPane.setSelectedIndex(_currentPanelIndex);
        _oldPanelName = getTabPage(_currentPanelIndex).getPanelName();
        listenToTabEvents( true );
    }
    
    /**
     * Sets the selected details panel according to the panel name passed.
     * 
     * @param a_panelName name of the panel to select.
     * 
     * @return true- selected successfully, false- selection unsuccessful
     */
    boolean setSelectedDetailsTabByName(String a_panelName)
    {
        // Returns false for a null name, an unknown name or an empty tab pane, and true without
        // any change when that tab is already active.
        boolean result = false;
        int panelIndex = -1;

        if (a_panelName != null) {
            
            if (getSelectedDetailsTabName() != null && 
                    getSelectedDetailsTabName().equals( a_panelName ) )
                return true;
    
            // Uses the first panel whose name matches.
            for(int i = 0; i < _detailsPanels.length; i++) {
                if(a_panelName.equals(_detailsPanels[i].getPanelName()))
                {
                    panelIndex = i;
                    break;
                }
            }
            
            // With the panels cleared by a refresh there is no tab to select; the next panels
            // select the tab of the same name through _oldPanelName.
            if(panelIndex >= 0 && _tabbedPane.getTabCount() > 0) {            
                result = changeToNewPanel( panelIndex );
            }
        }
        return result;
    }
    
    /**
     * Gets the name string of the tab currently selected in the content pane.
     * 
     * @return Name of the selected tab in the content pane.
     */
    String getSelectedDetailsTabName()
    {
        // Returns null when there are no tabs.
        if(_tabbedPane.getTabCount()>0) {
            return getTabPage(_currentPanelIndex).getPanelName();
        }
        return null;
    }
    
    /** 
     * Method to change the current details panel to the one specified by the
     * index argument.
     * 
     * @param index Index to go to.
     * 
     * @return true- successful change
     *         false- unsuccessful change
     */
    private boolean changeToNewPanel( int index )
    {
        // When the current panel refuses to be left, the tab pane is set back to the current index
        // with listeners off, and no state changes.
        if(! notifyCurrentPageOfOnKillActive( true )) {
            listenToTabEvents( false );
            _tabbedPane.setSelectedIndex( _currentPanelIndex );
            listenToTabEvents( true );
            return false;
        }
        // Listeners stay off for the whole switch because setSelectedIndex would otherwise run
        // stateChanged and repeat onOpen, onSetActive and the notifications done here.
        listenToTabEvents( false );
        _currentPanelIndex = index;
        // Unlike stateChanged, this path opens the panel without the details-container veto check.
        if(!_openedPanelFlags[_currentPanelIndex])
        {
            getTabPage(_currentPanelIndex).onOpen(_currentTreeContainer);            
            _openedPanelFlags[_currentPanelIndex] = true;
        }
        _tabbedPane.setSelectedIndex( _currentPanelIndex );
        _viewerManager.setDetailsTabNameInNavigationPath(getTabPage(_currentPanelIndex).getPanelName());
        _oldPanelName = getTabPage(_currentPanelIndex).getPanelName();
        getTabPage(_currentPanelIndex).onSetActive();
        // The selection is cleared only for panels that are not a DetailsList.
        if (! (getTabPage(_currentPanelIndex) instanceof DetailsList) )
            _viewerManager.setSelectedDetailsItems( null );
        listenToTabEvents( true );
        return true;
    }

    /**
     * Adds a tab to the content pane's tab container.
     * 
     * @param a_panel SCDetailsPanel that makes up the tab page.
     * @param a_panelTitle Name of the tab.
     */
    private void addTabPage(SCDetailsPanel a_panel, String a_panelTitle) {
        // Tab content comes from the richest interface the panel offers: icon and component for
        // SCDetailsPanel5, component for SCDetailsPanel2, and otherwise the panel itself cast to a
        // Component.
        if (a_panel instanceof SCDetailsPanel5) {
            Icon icon = ((SCDetailsPanel5)a_panel).getIcon();
            JComponent component = ((SCDetailsPanel5)a_panel).getJComponent();
            _tabbedPane.addTab( a_panelTitle, icon, component );
        } else {
            if (a_panel instanceof SCDetailsPanel2) {
                JComponent component = ((SCDetailsPanel2)a_panel).getJComponent();
                _tabbedPane.addTab( a_panelTitle, component );
            } else {
                _tabbedPane.addTab( a_panelTitle, (Component)a_panel );
            }
        }
    }
    
    /**
     * Index into _detailsPanels, which mirrors the tab order; an out-of-range index throws
     * ArrayIndexOutOfBoundsException.
     */
    private SCDetailsPanel getTabPage(int a_index) {
        return _detailsPanels[a_index];
    }

    void setContainer( SCContainer a_container )
    {
        // A container rejected by NewInterfaceVersionHelper.isValid is ignored entirely, and the
        // previous container and panels stay in place.
        if (! NewInterfaceVersionHelper.isValid( a_container ) ) {
            return;
        }
        int index;
        _currentTreeContainer = a_container;

        //clean-up first
        for(index = 0; index < _detailsPanels.length; index++)
        {
            // The old panels release their resources before their tabs are removed and the new set
            // is built.
            _detailsPanels[index].releaseResources();
        }
        listenToTabEvents( false );
        _tabbedPane.removeAll();
        listenToTabEvents( true );
        // SCContainer2 containers receive the frame when they build their panel list; older
        // containers use the call without arguments.
        if (_currentTreeContainer instanceof SCContainer2) {
            setDetailsPanels( determineDetailsPanels( 
                ((SCContainer2)_currentTreeContainer)
                    .getDetailsPanels( _viewerFrame) ));
        } else {
            setDetailsPanels( determineDetailsPanels( 
                    _currentTreeContainer.getDetailsPanels()) );
        }

        updateContextLabel( a_container );

        // Only the selected panel is opened here; the other tabs are opened lazily on first
        // selection by stateChanged or changeToNewPanel.
        if (wasDetailsContainerOpenVetoed())
            return;  // if vetoed, DO NOT call onOpen.
        getTabPage(_currentPanelIndex).onOpen(_currentTreeContainer);            
        _openedPanelFlags[_currentPanelIndex] = true;
        getTabPage(_currentPanelIndex).onSetActive();
    }

    
    /**
     * Called when we need to move from one Details Container to another.
     * 
     * @return true if the details container vetoed being opened, false otherwise.
     */
    private boolean wasDetailsContainerOpenVetoed() {
        // Only an SCDetailsPanel4 whose container is an SCDetailsContainer4 can veto;
        // NewInterfaceVersionHelper.doOnNotify returning false is a veto, and any other panel is
        // never vetoed.
        SCDetailsPanel panel = getTabPage(_currentPanelIndex);
        
        if (panel != null && panel instanceof SCDetailsPanel4) {
            SCDetailsContainer detailsContainer = null;
            
            detailsContainer = ((SCDetailsPanel4)panel).getSCDetailsContainer();
            if (detailsContainer != null && 
                    detailsContainer instanceof SCDetailsContainer4)  {
                if ( NewInterfaceVersionHelper.doOnNotify( detailsContainer, 
                        _viewerFrame, 216, 0 ) ) {
                    return false;
                } else {
                    // On a veto the panel's name is still recorded, so a later rebuild keeps this
                    // tab selected.
                    _oldPanelName = getTabPage(_currentPanelIndex).getPanelName();
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Only panels with a details container are handled: each releases its resources, its container
     * is notified, and the container is then closed if isValid still accepts it.
     */
    void closeDetailsContainers() {
        for(int index = 0; index < _detailsPanels.length; index++) {
            if (_detailsPanels[index] instanceof SCDetailsPanel4) {
                SCDetailsContainer detailsContainer = null;
                
                detailsContainer = ((SCDetailsPanel4)_detailsPanels[index]).
                        getSCDetailsContainer();
    
                if (detailsContainer != null) {
                    _detailsPanels[index].releaseResources();
                    /**
                     * Notify the container that the Details panel is going away.
                     */
                    NewInterfaceVersionHelper.doOnNotify( detailsContainer, 
                            _viewerFrame, 200, 0 );

                    /**
                     * Notify the details container that it needs to close as well.
                     */
                    if ( NewInterfaceVersionHelper.isValid( detailsContainer ) )
                        detailsContainer.close();  // old-style call to close
                }
            }
        }
    }
    
    /**
     * Maps a container's panel descriptions to tab panels in their original order. A details-list
     * description takes the next pooled DetailsList, which is named, given the container and
     * optionally wrapped in a passthrough panel. An SCDetailsPanel8 or SCDetailsPanel7 is wrapped,
     * any other SCDetailsPanel is used as is, and every other object is skipped.
     */
    private SCDetailsPanel[] determineDetailsPanels( Object[] a_SCcontainerDetails ) {
        SCDetailsPanel[] result = null;
        Vector panels = null;
        DetailsList detailsList = null;
        int detailsListCounter = 0;
        String panelName = null;
        
        if (a_SCcontainerDetails != null && a_SCcontainerDetails.length != 0) {
            panels = new Vector( 10 );
            for ( int i = 0; i < a_SCcontainerDetails.length; i++ ) {
                
                /*
                 *  First Pass - Create list of panels to display.
                 */
                if ( a_SCcontainerDetails[i] instanceof SCViewerDetailsPanel ) {
                    if ( ((SCViewerDetailsPanel)a_SCcontainerDetails[i]).
                            getPanelType().equals( "DETAILS_LIST" ) ) {
                        
                        // The counter advances only for details-list entries, so the second
                        // DETAILS_LIST description reuses pool slot 1 even if other panels came
                        // between them.
                        detailsList = getCachedDetailsListPanel( 
                                detailsListCounter );
                        detailsListCounter++;
                        
                        if (detailsList == null)
                            detailsList = createDetailsListAndAddToCache();
                        
                        panelName = ((SCViewerDetailsPanel)a_SCcontainerDetails[i]).
                                getPanelName();
                        // With input entries (DETAILS_LIST "Tables", an SCDetailsPanel8,
                        // DETAILS_LIST with a null name), pool slot 0 is named "Tables", the
                        // SCDetailsPanel8 is wrapped, and slot 1 gets the default list name.
                        if (panelName != null) {
                            detailsList.setPanelName( panelName );
                        } else {
                            detailsList.setPanelName( ScjSession.getString("STR_DETAILS_LIST_NAME") );
                        }
                        
                        /*
                         *  Note here that we have to determine whether the current instance of
                         *  SCViewerDetailsPanel is an instance of SCViewerDetailsPanel2
                         *  in order to add a Details Container to the details panel.
                         */
                        if ( a_SCcontainerDetails[i] instanceof SCViewerDetailsPanel2 ) {
                            SCDetailsContainer detailsContainer = ((SCViewerDetailsPanel2)
                                    a_SCcontainerDetails[i]).getSCDetailsContainer();        
                            detailsList.setSCDetailsContainer( detailsContainer );
                        } else {
                            detailsList.setSCDetailsContainer( null );
                        }
                        
                        /*
                         *  Here we determine if the current instance of SCViewerDetailsPanel
                         *  is an instance of SCViewerDetailsPanel3, and therefore needs
                         *  to add passthrough details panel to the component list
                         *  for this decorating details list.
                         */
                        if ( a_SCcontainerDetails[i] instanceof SCViewerDetailsPanel3 ) {
                            // The passthrough panel is added in place of the list, and the list is
                            // given to it together with the split pane and location.
                            panels.addElement( ((SCViewerDetailsPanel3)a_SCcontainerDetails[i]).
                                    createPassthroughDetailsPanel( 
                                            ((SCViewerDetailsPanel3)a_SCcontainerDetails[i]).getSplitPane(),
                                            ((SCViewerDetailsPanel3)a_SCcontainerDetails[i]).getLocation(),
                                            detailsList) );
                        } else {
                            panels.addElement( detailsList );
                        }
                    }
                } else {
                    // SCDetailsPanel8 is tested before SCDetailsPanel7, so an object implementing
                    // both gets the SCDetailsPanel8 wrapper.
                    if ( a_SCcontainerDetails[i] instanceof SCDetailsPanel8) {

                        ((SCDetailsPanel) a_SCcontainerDetails[i]).setViewerManager(
                                _viewerManager);                            
                        panels.addElement(new ScjSafeDetailsPanel8(
                                (SCDetailsPanel8)a_SCcontainerDetails[i]));
                    } else
                        if (a_SCcontainerDetails[i] instanceof SCDetailsPanel7) {

                            ((SCDetailsPanel) a_SCcontainerDetails[i]).setViewerManager(
                                    _viewerManager);
                            panels.addElement(new ScjSafeDetailsPanel7(
                                    (SCDetailsPanel7)a_SCcontainerDetails[i]));
                    } else
                        if (a_SCcontainerDetails[i] instanceof SCDetailsPanel) {
                            panels.addElement((SCDetailsPanel)a_SCcontainerDetails[i]);
                            ((SCDetailsPanel) a_SCcontainerDetails[i]).setViewerManager(
                                    _viewerManager);
                    }
                }
            } // for
            
            /**
             * Second Pass - copy SCDetailsPanels to result array.
             */
            if ( panels.size() == 0 )
            {
                result = new SCDetailsPanel[1];
                result[0] = getCachedDetailsListPanel( 0 );
                getCachedDetailsListPanel( 0 ).setPanelName( 
                        ScjSession.getString("STR_DETAILS_LIST_NAME") );
            } else {
                result = new SCDetailsPanel[panels.size()];
                panels.copyInto( result );
            }
        } else {
            result = new SCDetailsPanel[1];
            result[0] = getCachedDetailsListPanel( 0 );
            getCachedDetailsListPanel( 0 ).setPanelName( 
                    ScjSession.getString("STR_DETAILS_LIST_NAME") );
        }
        return result;
    }
    
    /**
     * Asks the current details panel for permission to leave it and, if
     * requested, tells it that it is no longer active.
     * 
     * @return true if details panel releases set selection, false
     *      otherwise
     */
    boolean notifyCurrentPageOfOnKillActive( boolean a_fromTabChange ) {
        
        // Returns true when there are no tabs or the panel is not an SCDetailsPanel3; an
        // SCDetailsPanel3 may refuse, and then onKillActive is not called.
        if(_tabbedPane.getTabCount() > 0) {
            if(getTabPage(_currentPanelIndex) instanceof SCDetailsPanel3) {
                if(! ((SCDetailsPanel3)getTabPage(
                                _currentPanelIndex)).onKillActiveNotification()) {
                    return false;
                }
            }
            /** Only do onKillActive when requested. */
            if (a_fromTabChange && _tabbedPane.getTabCount() > 0) {
                getTabPage(_currentPanelIndex).onKillActive();
            }
        }
        return true;
    }
    
    /**
     * Refreshes the context label first, since the item may be the container itself. Returns true
     * when at least one opened SCDetailsPanel2 was asked to redisplay the item.
     */
    boolean redisplayItem(SCItem a_item) {
        boolean result = false;
        
        updateContextLabel(_currentTreeContainer);
        
        for(int i = 0; i < _detailsPanels.length; i++) {
            if(_openedPanelFlags[i]&&_detailsPanels[i] instanceof SCDetailsPanel2) {
                ((SCDetailsPanel2)_detailsPanels[i]).redisplayItem(a_item);
                result = true;
            }
        }
        return result;
    }  	
    
    /**
     * Prefers an SCContainer5's context string and icon, falling back to the display name and
     * image for null values or other containers. Visibility follows the user preference, and
     * without a valid container the label is hidden and emptied.
     */
    private void updateContextLabel(SCContainer cont) {
        
        String contextName = null;
        Icon contextIcon = null;
        if (cont != null && NewInterfaceVersionHelper.isValid( cont ) ) {        
            if (cont instanceof SCContainer5) {
                contextName = ((SCContainer5)cont).getContextString();        
                contextIcon = ((SCContainer5)cont).getContextIcon();
            }
            if(contextName == null)
                contextName = cont.getDisplayName(SCItem.DISP_NAME);
            if(contextIcon == null) {
                contextIcon = cont.getImage(false);
            }
            _contextLabel.setText(contextName);
            _contextLabel.setIcon(contextIcon);
            
            setContextLabelVisible (_session
                        .getUserPrefRepositoryInfo().isContextLabelVisible());
        } else {
            // No container, therefore no context label.
            setContextLabelVisible( false );
            _contextLabel.setText("");
            _contextLabel.setIcon( null );
        }
    }
    
    /**
     * Reaches only opened panels. SCDetailsPanel4 panels are skipped while they have a details
     * container. Returns true when at least one panel was asked to delete the item.
     */
    boolean deleteItem( SCItem item ) {
        boolean result = false;

        for(int i = 0; i < _detailsPanels.length; i++) {
            if(_openedPanelFlags[i]) {
                if (_detailsPanels[i] instanceof SCDetailsPanel4) {
                    if ( ((SCDetailsPanel4)_detailsPanels[i]).getSCDetailsContainer() == null) {
                        ((SCDetailsPanel2)_detailsPanels[i]).deleteItem(item);
                        result = true;
                    }
                } else {
                    if(_detailsPanels[i] instanceof SCDetailsPanel2) {
                        ((SCDetailsPanel2)_detailsPanels[i]).deleteItem(item);
                        result = true;
                    }
                }
            }
        }
        return result;
    }
    
    /**
     * Mirrors deleteItem: opened SCDetailsPanel4 panels without a details container and opened
     * SCDetailsPanel2 panels get the item, and true means at least one did.
     */
    boolean addItem(SCItem item) {
        boolean result = false;
        for(int i = 0; i < _detailsPanels.length; i++) {
            if(_openedPanelFlags[i]) {
                if (_detailsPanels[i] instanceof SCDetailsPanel4) {
                    if ( ((SCDetailsPanel4)_detailsPanels[i]).getSCDetailsContainer() == null) {
                        ((SCDetailsPanel2)_detailsPanels[i]).addItem(item);
                        result = true;
                    }
                } else {
                    if(_detailsPanels[i] instanceof SCDetailsPanel2) {
                        ((SCDetailsPanel2)_detailsPanels[i]).addItem(item);
                        result = true;
                    }
                }
            }
        }
        return result;
    }
    
    /**
     * Removes associated resources used by this instance of ContentPane. 
     */
    void releaseResources() {

        _viewerFrame = null;
        _session = null;
        _viewerManager = null;
        _currentTreeContainer = null;
        _jpanel = null;
        // The mouse listener is removed before the label reference is dropped, and the tab
        // listeners before removeAll, so removing tabs does not reach stateChanged.
        _contextLabel.removeMouseListener(_mouseListener);
        _mouseListener = null;
        _contextLabel = null;
        listenToTabEvents( false );
        _tabbedPane.removeAll();
        _tabbedPane = null;
        
        // After this method the fields are null, so no other method of this object can be used; it
        // must be the last call.
        for (int count = 0; count < _detailsPanels.length; count++) {
            _detailsPanels[count].releaseResources();
        }
        _detailsPanels = null;

        // getCachedDetailsListPanel clears each pooled list's details container before that list
        // releases all its resources.
        for ( int count = 0; count < _cachedDetailsListPanels.size(); count++ ) {
            getCachedDetailsListPanel( count ).releaseAllResources();
        }
        _cachedDetailsListPanels.clear();
        _cachedDetailsListPanels = null;
    }
}
