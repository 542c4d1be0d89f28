/*
 * Builds the body of the viewer window: a stack of toolbars on top, a vertical split in the centre
 * and a status bar at the bottom. The top of the vertical split is a horizontal split holding a
 * left card pane (search, tasks or folders, under a header with a close button) and the content
 * pane; the bottom holds an optional component supplied by a provider entry. The constructor
 * builds everything hidden, initialize applies user preferences, open shows it and focuses the
 * left pane, and releaseResources drops all references. _pane, _showPane and _showBottomJComponent
 * hold the view state; showComponents attaches or detaches the split children from that state and
 * remembers divider locations, which setViewSettings writes back to the preferences.
 */
package com.sybase.central.viewer;

import com.sybase.central.SCProvider4;
import com.sybase.central.lang.ScjResourceConstants;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMessageFormat;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

class MainPanel extends JPanel implements IConstants,
    ScjResourceConstants, ActionListener{
    private ViewerManager _viewerManager = null;
    private ScjToolBar _toolBar = null;
    private ContextComboBoxPanel _contextComboBoxPanel = null;
    private ScopePane _scopePane = null;
    private SearchPane _searchPane = null;
    private TaskPane _taskPane = null;
    
    private JPanel _leftPanel = null;
    private Component _leftPanelWithHeader = null;
    private JLabel _leftPanelHeaderLabel = null;
    
    private ContentPane _contentPane = null;
    private JLabel _statusLabel = null;
    private JPanel _statusPanel = null;
    private JComponent _providerStatusBarJComponent = null;
    private JSplitPane _splitter = null;
    private ScjSession _session = null;
    private JSplitPane _bottomSplitter = null;
    private SCViewerToolBarButton _paneCloseButton = null;
    private SCViewerToolBarButton _bottomJComponentCloseButton = null;
    private JPanel _toolBarPanel = null;
    private ProviderToolBar _providerToolBar = null;
    
    private ProviderEntry _providerEntry = null;
    /**
     * Default divider width of the horizontal splitter, captured before anything is hidden;
     * showComponents sets a divider to 0 to hide it and restores this value when a side is
     * attached again.
     */
    private int _dividerSize;
    /**
     * Horizontal divider location kept while the left pane is detached, so it can be restored and
     * persisted; starts from the preferences.
     */
    private int _splitterDividerLocation;
    /**
     * Vertical divider location kept while the bottom component is detached, used the same way as
     * _splitterDividerLocation.
     */
    private int _bottomSplitterDividerLocation;
    /**
     * Component actually placed in the bottom of _bottomSplitter: the provider's component wrapped
     * with a header when it has a menu name, otherwise the provider's component itself.
     */
    private JComponent _bottomJComponent = null;
    /**
     * The provider's unwrapped bottom component, compared by identity to skip work when the same
     * component is offered again.
     */
    private JComponent _bottomJComponentWithoutHeader = null;
    
    /**
     * True while a left card is attached to the horizontal splitter.
     */
    private boolean _showPane = false;
    /**
     * Name of the visible left card ("search", "tasks" or "folders") or "none"; it is compared
     * with equals everywhere, so it must never be null.
     */
    private String _pane = null;
    private boolean _showBottomJComponent = false;
      
    /**
     * Prefix for every status label text; the label is reset to this rather than to an empty
     * string.
     */
    private static final String ONE_SPACE=" ";
    MainPanel(ScjSession session, ViewerManager viewerManager, JFrame viewerFrame){
        String header = null;
        ImageIcon headerIcon = null;
        
        _session = session;
        _viewerManager = viewerManager;
        setLayout(new BorderLayout());
        
        // Restores the left pane the user last had open; the value must be non-null because the
        // code below calls equals on it.
        _pane = _session.getUserPrefRepositoryInfo().getVisiblePane();

        _toolBar = new ScjToolBar(_session, viewerManager);
        _contextComboBoxPanel = new ContextComboBoxPanel(_session, viewerManager);

        _scopePane = new ScopePane(viewerFrame, _session);
        _searchPane = new SearchPane(viewerFrame, _session);
        _taskPane = new TaskPane(viewerFrame, _session);
        
        _contentPane = new ContentPane(viewerFrame, _session, viewerManager);

        ImageIcon closeIcon = SCImageLoader.getImageIcon("close", SCImageLoader.TYPE_MISC);
        _paneCloseButton = new SCViewerToolBarButton(closeIcon, _session.getString("STR_CLOSE_HINT"), null, null);
        _paneCloseButton.addActionListener(this);
        
        closeIcon = SCImageLoader.getImageIcon("close", SCImageLoader.TYPE_MISC);
        _bottomJComponentCloseButton = new SCViewerToolBarButton(closeIcon, _session.getString("STR_CLOSE_HINT"), null, null);
        _bottomJComponentCloseButton.addActionListener(this);

        _leftPanel = new JPanel();
        _leftPanel.setLayout(new CardLayout());
        // The card names added here are the same strings used for _pane, so CardLayout.show can be
        // called with _pane directly.
        _leftPanel.add("search",_searchPane.getPane());
        _leftPanel.add("tasks", _taskPane.getPane());
        _leftPanel.add("folders", _scopePane.getPane());
        
        ((CardLayout)_leftPanel.getLayout()).show(_leftPanel, _pane);
        // Chooses header text and icon for the stored pane; for an unknown value the folders text
        // is used with no icon and _showPane stays false.
        if(_pane.equals("search")){
            header = _session.getString("STR_SEARCH_HEADER");
            headerIcon = MENU_SEARCH_ICON;
            _showPane = true;
        }else if(_pane.equals("tasks")){
            header = _session.getString("STR_TASKS_HEADER");
            headerIcon = MENU_TASKS_ICON;
            _showPane = true;
        }else if(_pane.equals("folders")){
            header = _session.getString("STR_FOLDERS_HEADER");
            headerIcon = MENU_FOLDERS_ICON;
            _showPane = true;
        }else{
            header = _session.getString("STR_FOLDERS_HEADER");
        }
        // The helper returns a list whose element 0 is the wrapped panel that goes into the
        // splitter and element 1 is the header label that updatePaneHeaderName later relabels.
        ArrayList components = Utilities.addHeaderToComponent(_leftPanel, header, headerIcon, _paneCloseButton);
        _leftPanelWithHeader = (Component)components.get(0);
        _leftPanelHeaderLabel = (JLabel)components.get(1);
        components.clear();
        // The right side is the content pane; the left side is attached or detached later by
        // showComponents.
        _splitter = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                                        false,
                                        _leftPanelWithHeader,
                                        _contentPane.getPanel());
        
        _splitter.setMinimumSize(new Dimension(70,70));
        // Read before showComponents can set the divider size to 0, so the real default is kept.
        _dividerSize = _splitter.getDividerSize();

        // The bottom side starts empty; showComponents fills it when a provider bottom component
        // is shown.
        _bottomSplitter = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
                                         false,
                                         _splitter,
                                         null);
        _splitter.setBorder(null);
                
        _statusPanel = new JPanel();
        _statusPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        _statusPanel.setLayout(new BoxLayout(_statusPanel, BoxLayout.X_AXIS));

        _statusLabel = new SybLabel(ONE_SPACE);
        _statusPanel.add(_statusLabel);
                            
        _toolBarPanel = new JPanel();
        // Each toolbar gets its own row (gridy 0, 1, 2) spanning the full width, and weightx 1.0
        // with horizontal fill stretches it across the panel; setConstraints is applied after add,
        // which GridBagLayout allows.
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        _toolBarPanel.setLayout(gridbag);
        _toolBarPanel.add(_toolBar);
        _toolBarPanel.add(_contextComboBoxPanel);
        _providerToolBar = new ProviderToolBar(_session, _viewerManager);
        _toolBarPanel.add(_providerToolBar);
       
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.weightx = 1.0;
        gridbag.setConstraints(_toolBar, constraints);
        constraints.gridy = 1;
        gridbag.setConstraints(_contextComboBoxPanel, constraints);
        constraints.gridy = 2;
        gridbag.setConstraints(_providerToolBar, constraints);

        
                
        add(_toolBarPanel, BorderLayout.NORTH);
        add(_bottomSplitter,BorderLayout.CENTER);
        add(_statusPanel,BorderLayout.SOUTH);
        // Both remembered divider locations must be loaded before showComponents runs, because it
        // restores them when attaching a side.
        _splitterDividerLocation =
            _session.getUserPrefRepositoryInfo().getSplitterLocation();
            
        _bottomSplitterDividerLocation =
            _session.getUserPrefRepositoryInfo().getBottomSplitterLocation();
        
        // saveDividerLocation is false so the locations just loaded from preferences are not
        // overwritten by the splitter's positions before any layout has happened.
        showComponents(!_pane.equals("none"), false, false);
        // The panel stays hidden until open is called.
        setVisible(false); 
    }
    
    /**
     * Applies visibility and divider preferences to the already built components and initializes
     * the three left panes; the provider toolbar follows the main toolbar's visibility preference.
     */
    void initialize(){
        _toolBar.setVisible(_session.getUserPrefRepositoryInfo().isToolBarVisible());
        _contextComboBoxPanel.setVisible(_session.getUserPrefRepositoryInfo().isContextComboBoxVisible());
        _providerToolBar.setVisible(_session.getUserPrefRepositoryInfo().isToolBarVisible());
        _splitter.setDividerLocation(_session.getUserPrefRepositoryInfo().getSplitterLocation());
        _bottomSplitter.setDividerLocation(_session.getUserPrefRepositoryInfo().getBottomSplitterLocation());
        _statusPanel.setVisible(_session.getUserPrefRepositoryInfo().isStatusBarVisible());
        // A null hint makes the status bar fall back to the provider component or to the item
        // counts.
        updateStatusBarText(null);
        _searchPane.initialize(_viewerManager);
        _taskPane.initialize(_viewerManager);
        _scopePane.initialize(_session.getRootContainer(), _viewerManager);
    }

    /**
     * The content pane is initialized only after the panel is visible, then keyboard focus goes to
     * the current left card.
     */
    void open(){
        setVisible(true);
        _contentPane.initializeAfterVisible();
        requestPaneFocus();
    }
    /**
     * A height of zero or less means the provider toolbar has not been laid out with content yet,
     * so it is filled for no provider entry only in that case.
     */
    void initProviderToolBar(){
        if(_providerToolBar.getHeight() <= 0){
            _providerToolBar.updateProviderToolBar(null, false);
        }
    }
    //called to add and remove provider tool bar buttons
    void updateProviderToolBar(ProviderEntry pe, boolean requiredAsEntryForSCTreeSel){
        _providerToolBar.updateProviderToolBar(pe,requiredAsEntryForSCTreeSel);        
        // Rebuilds the UI of the toolbar panel so added or removed provider buttons are laid out
        // again.
        _toolBarPanel.updateUI();
    }
    void enableProviderToolBarButtonsByCommandIdList(int[] buttonIds){
        _providerToolBar.enableProviderToolBarButtonsByCommandIdList(buttonIds);
    }
    //called to make the pane visible or not
    void toggleSearchPaneVisible(){
        togglePane("search");
    }
       
    void stopSearch(){
        _searchPane.stopSearch();
    }
    
    //called to make the pane visible or not
    void toggleTaskPaneVisible(){
        togglePane("tasks");
    }
    void toggleFolderPaneVisible(){
        togglePane("folders");
    }
    //***remember to use this any time we switch panes
    private void updatePaneHeaderName(){
        if(_pane.equals("search")){
            _leftPanelHeaderLabel.setText(_session.getString("STR_SEARCH_HEADER"));
            _leftPanelHeaderLabel.setIcon(MENU_SEARCH_ICON);
        }else if(_pane.equals("tasks")){
            _leftPanelHeaderLabel.setText(_session.getString("STR_TASKS_HEADER"));
            _leftPanelHeaderLabel.setIcon(MENU_TASKS_ICON);
        }else if(_pane.equals("folders")){
            _leftPanelHeaderLabel.setText(_session.getString("STR_FOLDERS_HEADER"));
            _leftPanelHeaderLabel.setIcon(MENU_FOLDERS_ICON);
        }   
    }

    //call to move focus to the visible left pane
    void requestPaneFocus(){
        if(_pane.equals("search")){
            _searchPane.requestFocusInWindow();
        }else if(_pane.equals("tasks")){
            _taskPane.requestFocusInWindow();
        }else if(_pane.equals("folders")){
            _scopePane.requestFocusInWindow();
        }
    }
    /**
     * Handles three cases: from "none" to a card, which shows that card and attaches the pane;
     * from a card to the same card or to "none", which hides the pane; and from one card to
     * another, which only swaps the card and returns early because the pane is already attached.
     * For example with _pane "folders", togglePane("folders") hides the pane, while
     * togglePane("tasks") shows the task card and refreshes its tasks.
     */
    private void togglePane(String newPaneName){
        //stop any searches when we leave
        if(_pane.equals("search")){
            stopSearch();
        }
        _viewerManager.setStatusMenuHint(null);
       
        //go from none to a pane
        if(_pane.equals("none")){
            _pane = newPaneName;
            ((CardLayout)_leftPanel.getLayout()).show(_leftPanel, _pane);
            updatePaneHeaderName();

            if(_pane.equals("tasks")){
                _taskPane.updateTasks();
            }
            // Called while the pane may still be detached; the request is repeated on the event
            // queue below after showComponents attaches it.
            requestPaneFocus();
            
            _toolBar.setSelectedViewButton(_pane);
            _showPane = true;
        //go from a pane to the same pane or none
        }else if( _pane.equals(newPaneName) || newPaneName.equals("none") ){
            _pane = "none";
            _toolBar.setSelectedViewButton(_pane);
            _showPane = false;
        //switch from a pane to another pane
        }else{
            _pane = newPaneName;
            ((CardLayout)_leftPanel.getLayout()).show(_leftPanel, _pane);
            updatePaneHeaderName();

            if(_pane.equals("tasks")){
                _taskPane.updateTasks();
            }
            requestPaneFocus();
            
            _toolBar.setSelectedViewButton(_pane);
            return;
        }    
        // When hiding, focus inside the left pane would be lost, so it is moved to the content
        // pane later on the event queue.
        if(!_showPane){
            //if close, move focus to contentPane
            KeyboardFocusManager kb = KeyboardFocusManager.getCurrentKeyboardFocusManager();
            Component owner = kb.getPermanentFocusOwner();
            if(owner != null){
                if(SwingUtilities.isDescendingFrom(owner, _leftPanelWithHeader)){
                    SwingUtilities.invokeLater(new Runnable(){
                      public void run(){
                            _contentPane.getPane().requestFocusInWindow();
                      }
                    });
                }
            }
        }
              
        // Reached only by the show-from-none and hide cases; the bottom component keeps its
        // current state.
        showComponents(_showPane, _showBottomJComponent, true);
        
        // Focus is requested on the event queue so it runs after the split pane has been relaid
        // with the newly attached card.
        if(_showPane){
            SwingUtilities.invokeLater(new Runnable(){
                public void run(){
                    if(_pane.equals("search")){
                        _searchPane.requestFocusInWindow();
                    }else if(_pane.equals("tasks")){
                        _taskPane.requestFocusInWindow();
                    }else if(_pane.equals("folders")){
                        _scopePane.requestFocusInWindow();
                    }
                }
            });
        }
    }
    /**
     * These checks depend only on the card name, not on whether the pane is on screen.
     */
    boolean isFolderPaneVisible(){
        return (_pane.equals("folders"));
    }
    boolean isTaskPaneVisible(){
        return (_pane.equals("tasks"));
    }
    boolean isSearchPaneVisible(){
        return (_pane.equals("search"));
    }
    boolean isBottomJComponentVisible(){
        return _showBottomJComponent;
    }
    /**
     * When requiredAsEntryForSCTreeSel is true the update applies only if pe is the same object as
     * the provider entry of the selected tree item; otherwise it always applies. A null pe or a pe
     * without a bottom component removes the current one; a component with a menu name is wrapped
     * with a header and close button and shown as the entry asks; one without a menu name is shown
     * unwrapped and always visible.
     */
    void updateProviderBottomJComponent(ProviderEntry pe, boolean requiredAsEntryForSCTreeSel){
        if(!requiredAsEntryForSCTreeSel || (requiredAsEntryForSCTreeSel && pe == _viewerManager.getProviderEntryForSelectedTreeItem())){
            // Recorded before any early return below, so toggleBottomComponentVisible reports to
            // this entry even when the component is unchanged.
            _providerEntry = pe;

            if(pe == null){
                if(_bottomJComponent == null)
                    return;

                _bottomJComponent = null;
                _bottomJComponentWithoutHeader = null;
                showComponents(_showPane, false, true);
                // Clears the view menu entry for the bottom component.
                _viewerManager.getMenuManager().updateViewMenu(null, null, false);
            }else{
                JComponent newBottomJComponent = pe.getBottomJComponent();
                String menuName = pe.getBottomJComponentMenuName();
                String menuHint = pe.getBottomJComponentMenuHint();
                boolean visible = pe.isBottomJComponentVisible();
                
                //provider has bottom jcomponent and menu name, add it if not..
                if(newBottomJComponent != null){
                    if(menuName != null){
                        // The same provider component is already installed, so nothing is rebuilt.
                        if(_bottomJComponentWithoutHeader == newBottomJComponent)
                            return;
                        _bottomJComponentWithoutHeader = newBottomJComponent;
                        ArrayList components = Utilities.addHeaderToComponent(_bottomJComponentWithoutHeader,menuName, null, _bottomJComponentCloseButton);
                        _bottomJComponent = (JComponent)components.get(0);
                        showComponents(_showPane, visible, true);
                        // Adds or updates the view menu item with the provider's name, hint and
                        // visibility.
                        _viewerManager.getMenuManager().updateViewMenu(menuName, menuHint, visible);
                    //bottom JComponent, but no menu name
                    }else{
                        if(_bottomJComponentWithoutHeader == newBottomJComponent)
                            return;
                        _bottomJComponent = newBottomJComponent;
                        _bottomJComponentWithoutHeader = newBottomJComponent;
                        showComponents(_showPane, true, true);                   
                        // Without a menu name there is no view menu item, so the entry is cleared
                        // even though the component is shown.
                        _viewerManager.getMenuManager().updateViewMenu(null, null, false);
                    }
                }else{
                    if(_bottomJComponent == null)
                        return;
                    _bottomJComponent = null;
                    _bottomJComponentWithoutHeader = null;                
                    showComponents(_showPane, false, true); 
                    _viewerManager.getMenuManager().updateViewMenu(null, null, false);
                }            
            }
        }
    }
    /**
     * Uses the same gate as updateProviderBottomJComponent. With no entry, or an entry without its
     * own status component, the status bar shows the plain label; otherwise it shows the
     * provider's component. The panel contents are rebuilt only when its first child is not
     * already the wanted component.
     */
    void updateProviderStatusBarJComponent(ProviderEntry pe, boolean requiredAsEntryForSCTreeSel){
        if(!requiredAsEntryForSCTreeSel || (requiredAsEntryForSCTreeSel && pe == _viewerManager.getProviderEntryForSelectedTreeItem())){
            _statusPanel.setVisible(_session.getUserPrefRepositoryInfo().isStatusBarVisible());
            if(pe == null){
                _providerStatusBarJComponent = null;
                if(_statusPanel.getComponentCount() > 0 && _statusPanel.getComponent(0) == _statusLabel)
                    return;
                _statusPanel.removeAll();
                _statusPanel.add(_statusLabel);
            }else{
                _providerStatusBarJComponent = pe.getStatusBarJComponent();
                if(_statusPanel.getComponentCount() > 0 && _statusPanel.getComponent(0) == _providerStatusBarJComponent)
                    return;
                _statusPanel.removeAll();
                if(_providerStatusBarJComponent != null){
                    // The provider component is made at least as tall as the label or 16 pixels,
                    // whichever is larger, so the status bar does not shrink when it is swapped
                    // in.
                    int height = Math.max(16, _statusLabel.getPreferredSize().height);
                    _providerStatusBarJComponent.setMinimumSize(new Dimension(_providerStatusBarJComponent.getMinimumSize().width, height));


                    _statusPanel.add(_providerStatusBarJComponent);
                }else{
                    _statusPanel.add(_statusLabel);
                }
            }
            // Paints the status panel at once through its Graphics instead of waiting for a
            // repaint request.
            Graphics g = _statusPanel.getGraphics();
            _statusPanel.paintAll(g);
            g = null;
        }
    }
    //called to update the status bar hint labels based on what we hilight in the menu
    void updateStatusBarText(String hintText){
        _statusLabel.setText(ONE_SPACE);
        _statusPanel.setVisible(_session.getUserPrefRepositoryInfo().isStatusBarVisible()); 
        // The panel is emptied on every call and gets exactly one child below.
        _statusPanel.removeAll();
        if(hintText != null && hintText.trim().length() != 0){
            _statusLabel.setText(ONE_SPACE+hintText);
            _statusPanel.add(_statusLabel);
            
        }else if(_providerStatusBarJComponent != null){
            _statusPanel.add(_providerStatusBarJComponent);            
        }else{
            _statusPanel.add(_statusLabel);           
            String labelText = _viewerManager.getStatusBarText();
            if(labelText != null){
                _statusLabel.setText(ONE_SPACE+labelText);
            }else if(_viewerManager.getNumberOfSelectedDetailsItems() > 0){
                // One selected item uses the singular string, more than one the plural.
                if(_viewerManager.getNumberOfSelectedDetailsItems() == 1)
                    _statusLabel.setText(ONE_SPACE+SybMessageFormat.format(_session.getString("STR_STATUS_LABL_OBJ_SEL"),new Object[]{Integer.valueOf(_viewerManager.getNumberOfSelectedDetailsItems())}));
                else
                    _statusLabel.setText(ONE_SPACE+SybMessageFormat.format(_session.getString("STR_STATUS_LABL_OBJS_SEL"),new Object[]{Integer.valueOf(_viewerManager.getNumberOfSelectedDetailsItems())}));
            }else if(_viewerManager.getNumberOfDetailsItems() == 1)
                _statusLabel.setText(ONE_SPACE+SybMessageFormat.format(_session.getString("STR_STATUS_LABL_OBJ"),new Object[]{Integer.valueOf(_viewerManager.getNumberOfDetailsItems())}));
            else if(_viewerManager.getNumberOfDetailsItems() != -1 )
                _statusLabel.setText(ONE_SPACE+SybMessageFormat.format(_session.getString("STR_STATUS_LABL_OBJS"),new Object[]{Integer.valueOf(_viewerManager.getNumberOfDetailsItems())}));
        }
        Graphics g = _statusPanel.getGraphics();
        _statusPanel.paintAll(g);
        g = null;     
    }
    
    /**
     * Keeps the left pane as it is and saves the current divider locations if the bottom side is
     * detached.
     */
    void showBottomComponent(boolean visible){
        showComponents(_showPane, visible, true);
    }    
    /**
     * Flips the bottom component's visibility, records it on the current provider entry, moves
     * focus out of the bottom component if it is closing, relays the split, tells a provider that
     * implements SCProvider4, and finally focuses the bottom component if it was opened.
     */
    void toggleBottomComponentVisible(){
        _showBottomJComponent = !_showBottomJComponent;
        
        if(_providerEntry != null)
            _providerEntry.setBottomJComponentVisible(_showBottomJComponent);
        
        if(!_showBottomJComponent && _bottomJComponent != null){
              //if close, move focus to contentPane
            KeyboardFocusManager kb = KeyboardFocusManager.getCurrentKeyboardFocusManager();
            Component owner = kb.getPermanentFocusOwner();
            if(owner != null){
                // Only when focus is inside the closing bottom component is it moved to the
                // content pane, on the event queue after the layout change.
                if(SwingUtilities.isDescendingFrom(owner, _bottomJComponent)){
                    SwingUtilities.invokeLater(new Runnable(){
                      public void run(){
                            _contentPane.getPane().requestFocusInWindow();
                      }
                    });
                }
            }
          
        }
        
        showComponents(_showPane, _showBottomJComponent, true);
        // Only providers of type SCProvider4 are told about the visibility change; others are not
        // notified.
        if(_providerEntry != null && _providerEntry.getProvider() instanceof SCProvider4)
            ((SCProvider4)_providerEntry.getProvider()).bottomJComponentVisibilityChanged(_showBottomJComponent);
            
        if(_showBottomJComponent && _bottomJComponent != null){
               SwingUtilities.invokeLater(new Runnable(){
                    public void run(){
                        _bottomJComponent.requestFocusInWindow();
                    }
             });
        }
    }
    /**
     * Attaches or detaches the left pane and the bottom component to match the two flags, setting
     * a divider size to 0 for a hidden side and back to _dividerSize for a shown one. When
     * saveDividerLocation is true, the current location is stored before detaching so a later
     * attach or setViewSettings can use it. It also sets _showBottomJComponent to the flag given.
     */
    private void showComponents(boolean showPane, boolean showBottomComponent, boolean saveDividerLocation){

        //show the left pane
        if(showPane){
            //if the component isn't add it to the left
            if(_splitter.getLeftComponent() == null){
                _splitter.setLeftComponent(_leftPanelWithHeader);
                _splitter.setDividerSize(_dividerSize);
                _splitter.setDividerLocation(_splitterDividerLocation);
            }
        }else{
            //if the component is there, remove it
            if(_splitter.getLeftComponent() != null){
                if(saveDividerLocation)
                    _splitterDividerLocation = _splitter.getDividerLocation();
                _splitter.setLeftComponent(null);
            }
            //get rid of the divider
            _splitter.setDividerSize(0);
        }
        
        Component comp = _bottomSplitter.getBottomComponent();
        if(showBottomComponent){
            // Read before the bottom component is replaced, so the current position can be put
            // back.
            final int dividerLoc = _bottomSplitter.getDividerLocation();
            _bottomSplitter.setBottomComponent(_bottomJComponent);
            // When the bottom side was empty, the divider is restored to its saved location; when
            // a component was already there, the earlier position is reapplied on the event queue
            // after the replacement has been laid out.
            if(comp == null){
                _bottomSplitter.setDividerSize(_dividerSize);
                _bottomSplitter.setDividerLocation(_bottomSplitterDividerLocation);       
            }else{     
                 SwingUtilities.invokeLater(new Runnable(){
                  public void run(){
                    _bottomSplitter.setDividerLocation(dividerLoc);
                  }
                });
            }
        }else{
            if(comp != null){
                if(saveDividerLocation)
                    _bottomSplitterDividerLocation = _bottomSplitter.getDividerLocation();
                _bottomSplitter.setBottomComponent(null);
            }
            _bottomSplitter.setDividerSize(0);
        }
        _showBottomJComponent = showBottomComponent;
    }
    
    /**
     * Writes the pane name and both divider locations to the preferences, using the live splitter
     * location for a side that is shown and the remembered one for a side that is hidden.
     */
    void setViewSettings(){
        _session.getUserPrefRepositoryInfo().setPaneVisible(_pane);

        int divPos=0;
        
        if(_showPane)
            divPos = _splitter.getDividerLocation();
        else
            divPos = _splitterDividerLocation;
            
        _session.getUserPrefRepositoryInfo().setSplitterLocation(divPos);
        if(_showBottomJComponent)
            divPos = _bottomSplitter.getDividerLocation();
        else
            divPos = _bottomSplitterDividerLocation;
        _session.getUserPrefRepositoryInfo().setBottomSplitterLocation(divPos); 
    }  
    ScopePane getScopePane(){
            return _scopePane;
    }
    SearchPane getSearchPane(){
            return _searchPane;
    }
    TaskPane getTaskPane(){
            return _taskPane;
    }
    JPanel getToolBarPanel(){
        return _toolBarPanel;
    }
    ScjToolBar getToolBar(){
            return _toolBar;
    }
    ProviderToolBar getProviderToolBar(){
            return _providerToolBar;
    }  
    ContextComboBoxPanel getContextComboBoxPanel(){
        return _contextComboBoxPanel;
    }
    ContentPane getContentPane(){
            return _contentPane;
    }
    JPanel getStatusPanel(){
        return _statusPanel;
    }
    /**
     * A highlighted menu item's text becomes the status bar hint.
     */
    public void menuItemHilited(String text) {
        updateStatusBarText(text);
    }
    /**
     * Releases child components and sets every reference to null, including the session and viewer
     * manager, so nothing on this panel may be called afterwards. The close buttons have this
     * listener removed before their references are dropped.
     */
    void releaseResources(){
        _viewerManager = null;
        _statusLabel = null;
        _statusPanel = null;
        _providerStatusBarJComponent = null;
        _splitter = null;
        _bottomSplitter = null;
        _session = null;
        _toolBar.releaseResources();
        _toolBar = null;
        
        _contextComboBoxPanel.releaseResources();
        _contextComboBoxPanel = null;
        
        _searchPane.releaseResources();
        _searchPane = null;
        
        _taskPane.releaseResources();
        _taskPane = null;
        
        _scopePane.releaseResources();
        _scopePane = null;
        
        _leftPanel = null;
        _leftPanelWithHeader = null;
        _leftPanelHeaderLabel = null;
        
        _contentPane.releaseResources();
        _contentPane = null;
        
        _paneCloseButton.removeActionListener(this);
        _paneCloseButton = null;
        
        _bottomJComponent = null;
        _bottomJComponentWithoutHeader = null;
        _bottomJComponentCloseButton.removeActionListener(this);
        _bottomJComponentCloseButton = null;
        _toolBarPanel = null;
        _providerToolBar.releaseResources();
        _providerToolBar = null;
        
        _providerEntry = null;
	}
    
    /**
     * The left pane's close button hides whatever card is showing; the bottom close button goes
     * through the viewer manager's CMD_VIEW_BOTTOM_COMPONENT menu command instead of toggling the
     * component here.
     */
    public void actionPerformed(ActionEvent event){
        if(event.getSource() == _paneCloseButton)
            togglePane("none");
        else if(event.getSource() == _bottomJComponentCloseButton)
            _viewerManager.menuItemSelected(CMD_VIEW_BOTTOM_COMPONENT);
    }
}
