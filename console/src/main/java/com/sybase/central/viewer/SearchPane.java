/*
 * Runs a name search over the viewer's container tree and lists the hits in a results table.
 * startSearch queues one Runnable per container in _runnables, and a one-shot Swing timer hands
 * them out one per tick through SwingUtilities.invokeLater, so the event thread is never held for
 * the whole walk. Containers that implement SCSearch search themselves and stay in
 * _activeSCSearchObjects until searchCompleted removes them. Other containers are opened and
 * matched here with isAMatch. The search ends only when the queue and that set are both empty, and
 * a chosen hit is shown by replaying its recorded Step path from the root of the tree.
 */
package com.sybase.central.viewer;

import com.sybase.central.SCContainer;
import com.sybase.central.SCContainer2;
import com.sybase.central.SCDetailsContainer;
import com.sybase.central.SCDetailsPanel;
import com.sybase.central.SCDetailsPanel4;
import com.sybase.central.SCItem;
import com.sybase.central.SCItem5;
import com.sybase.central.SCSearch;
import com.sybase.central.SCSearch2;
import com.sybase.central.SCSearchHit;
import com.sybase.central.SCSearchOption;
import com.sybase.central.SCViewerDetailsPanel;
import com.sybase.central.SCViewerDetailsPanel2;
import com.sybase.central.lang.ScjResourceConstants;
import com.sybase.util.BarberPole;
import com.sybase.util.DialogUtils;
import com.sybase.util.MRUComboBox;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybComboBox;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.UIUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * One listener object handles every event source in the pane: Enter in the search field, the
 * search/stop button, the timer, Enter in the results table and the container drop-down as
 * actions, edits to the field as document events, double-clicks on results as mouse events and
 * plugin option toggles as item events.
 */
class SearchPane implements ScjResourceConstants, IConstants, ActionListener, DocumentListener, MouseListener, ItemListener {

	/**
	 * A hit found by the walk in this class. Everything it shows is captured when it is built, and
	 * show() later replays the stored path through showResult.
	 */
	class ResultData implements SCSearchHit {

		Icon		icon = null;
		String		name = null;
		String		type = null;
		ArrayList<Step>	path = null;		
		SearchPane	searchPane = null;
		String[]	context = null;
		
		/**
		 * Icon and name are read only when NewInterfaceVersionHelper.isValid passes, and type
		 * falls back to an empty string for items that are not SCItem5. The path is copied because
		 * doSybaseCentralSearch keeps appending Steps to the list it passes in after earlier hits
		 * have been added.
		 */
		ResultData(SCItem item, ArrayList<Step> path, SearchPane searchPane) { 
			boolean isItemValid = NewInterfaceVersionHelper.isValid(item);
			icon = isItemValid ? item.getImage(false) : null;
			name = isItemValid ? item.getDisplayName(SCItem.DISP_NAME) : null;
			if (item instanceof SCItem5 
					&& NewInterfaceVersionHelper.isValid(item)) {
				type = ((SCItem5)item).getSCItemType();
			} else {
				type = ""; //$NON-NLS-1$
			}
			this.path = new ArrayList<Step>(path);
			this.searchPane = searchPane;
			this.context = buildContextStringArray(path);
			
		}
		
		public Icon getIcon() { 
			return icon;
		}
		
		public String getName() {
			return name;
		}
		
  	    /**
  	     * addSCSearchHitToResults copies this value into the table cell's comparable field, so
  	     * hits of this type always store null there.
  	     */
  	    public Comparable getComparable() {
   	        return null;
        }
 		
  	    public String getType() {
			return type;
		}
		
		public String[] getContext() { return context; }
		
		/**
		 * A false result makes resultsTableSelect show the ERR_RESULT_NOT_SHOWN message box.
		 */
		public boolean show() {
			return searchPane.showResult(this);
		}
		
        /**
         * clearResults calls this for every row before it empties the table, so a hit must not be
         * shown after this point.
         */
        public void releaseResources() {
            icon = null;
            name = null;
            type = null;
            path = null;
            searchPane = null;
            context = null;
		    
        }
		
	}
	
	private JFrame _viewerFrame = null;
	private ScjSession _session = null;
	private ViewerManager _viewerManager = null;
	
	private JPanel _searchPanel = null;
		private JPanel _searchOptionsPanel = null;
			private SybLabel _nameLabel = null;
			private MRUComboBox _nameMRUComboBox = null;
			private SybLabel _containerComboLabel = null;
			private SybComboBox<Object>	_treeItemComboBox = null;
			private SybCheckBox _caseCheckBox = null;
			private SybCheckBox _wordCheckBox = null;
			private SybButton _button = null;
		private SCMultiList _resultsTable = null;
			private Component _resultsPane = null;
	private BarberPole _bPole = null;
	/**
	 * True from startSearch until a stopSearch variant runs. actionPerformed uses it to decide
	 * whether the button starts a search or cancels one, and whether Enter in the field does
	 * anything.
	 */
	private boolean _searching = false;
			
	/**
	 * The timer and the queue work as a pair. Each tick runs the first queued Runnable and removes
	 * it, and doContainerSearch appends to the queue.
	 */
	private Timer _threadTimer = null;
	private Vector<Runnable> _runnables = null;
	
	/**
	 * Static, so every SearchPane instance shares it. It holds containers that search themselves
	 * and have not yet finished. A search counts as done only when this set is empty and the queue
	 * is empty.
	 */
	private static Vector<SCSearch> _activeSCSearchObjects = new Vector<SCSearch>();
		
	/**
	 * Parallel to _optionIds. The checkbox at index i stands for the plugin option id at index i,
	 * and getSearchOptions relies on that pairing.
	 */
	private ArrayList<SybCheckBox> _optionCheckBoxes = new ArrayList<SybCheckBox>();
	private ArrayList<Integer> _optionIds = new ArrayList<Integer>();
	
	static final Insets NAME_LABEL_INSETS = new Insets(5,5,5,5);
	static final Insets SEARCH_BUTTON_INSETS = new Insets(5,5,0,5); 
	static final Insets SEARCH_NAME_INSETS = new Insets(0,5,5,5);
	static final Insets CHECKBOX_INSETS = new Insets(0,5,0,5); 
	
    static final Insets XP_SEARCH_PANEL_INSETS = new Insets(10,10,10,10); 
    static final Insets NO_INSETS = new Insets(0,0,0,0); 
	
	
	
	/**
	 * Action command given to the Enter key binding on the results table. actionPerformed matches
	 * it together with the table as the event source.
	 */
	private static final String ENTER_KEY_RELEASE = "ENTER_KEY_RELEASE"; //$NON-NLS-1$

	/**
	 * First grid row for plugin option checkboxes. init places the button on this row and the
	 * barber pole on the next, and updateOptions shifts both down by one row for each option.
	 */
	private static final int PLUGIN_OPTIONS_INDEX = 7;

	SearchPane(JFrame viewerFrame, ScjSession session) {
		_viewerFrame = viewerFrame;
		_session = session;
		
		init();
	}
	
	/**
	 * Builds the widgets, restores preferences (previous searches, match case, whole word, column
	 * widths), wires the listeners and lays everything out. Options go on the top row of
	 * _searchPanel and the results table on the row below it.
	 */
	private void init() {
		GridBagConstraints gbc = null;
		GridBagLayout gbl_searchPanel = new GridBagLayout(); 
		GridBagLayout gbl_searchOptionsPanel = new GridBagLayout(); 
	
		gbc = new GridBagConstraints();
		
		_searchPanel = UIUtils.createExplorerBar();
	
			_searchOptionsPanel = UIUtils.createExplorerBarGroup();
	
				_nameLabel = new SybLabel(_session.getString("STR_SEARCH_LABEL"));
				_nameMRUComboBox = new MRUComboBox( 
					_session.getUserPrefRepositoryInfo().getPreviousSearches());
			
				_nameMRUComboBox.setPopupExpandable(true);
				// The combo box is sized from this short prototype, not from its longest history
				// entry, and the popup may grow wider than the box.
				_nameMRUComboBox.setPrototypeDisplayValue("XXXXX"); //$NON-NLS-1$
						
				_containerComboLabel = new SybLabel(_session.getString("STR_SEARCH_CTR_LABEL"));
				
				_treeItemComboBox = new SearchPaneClosure(this);
						
				_treeItemComboBox.setPopupExpandable(true);			
				
				_button = new SybButton(_session.getString("STR_SEARCH_BUTTON"));
								
				_caseCheckBox = new SybCheckBox(_session.getString("STR_CASE_CHECKBOX"));

				// A minimum width of 1 lets the checkbox shrink in a narrow panel while keeping
				// its preferred height.
				_caseCheckBox.setMinimumSize(new Dimension(1, _caseCheckBox.getPreferredSize().height));

				_caseCheckBox.setSelected(_session.getUserPrefRepositoryInfo().isSearchMatchCase());
				
				_wordCheckBox = new SybCheckBox(_session.getString("STR_WORD_CHECKBOX"));
				
				_wordCheckBox.setMinimumSize(new Dimension(1, _wordCheckBox.getPreferredSize().height));
				
				_wordCheckBox.setSelected(_session.getUserPrefRepositoryInfo().isSearchWholeWord());
		
			String[] resultsColumnNames = { 
					_session.getString("STR_RESULTS_NAME"),
					_session.getString("STR_RESULTS_TYPE"),
					_session.getString("STR_RESULTS_CONTEXT")
			};		
			_resultsTable = new SCMultiList(resultsColumnNames);
				
			_resultsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
			_resultsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			_resultsTable.setColumnWidths(_session.getUserPrefRepositoryInfo().getSearchColumnWidths());				
		
			_resultsTable.setColumnHasIconTextData(0, true);			
	
			// Stays disabled until searchTextUpdate sees non-blank text.
			_button.setEnabled(false);
		_searchPanel.setLayout(gbl_searchPanel);
	
			_searchOptionsPanel.setLayout(gbl_searchOptionsPanel);
	
				_nameLabel.setLabelFor(_nameMRUComboBox);
				
				_containerComboLabel.setLabelFor(_treeItemComboBox);
		        
		        _treeItemComboBox.setAlignmentY(JComboBox.CENTER_ALIGNMENT);
		        _treeItemComboBox.setAlignmentX(JComboBox.LEFT_ALIGNMENT);
	
		        //Renderer for Drop Down list
		        _treeItemComboBox.setRenderer(new SCDropDownTreeItemRenderer());
				
				((JTextField)_nameMRUComboBox.getEditor().getEditorComponent()).getDocument().addDocumentListener(this);
				((JTextField)_nameMRUComboBox.getEditor().getEditorComponent()).addActionListener(this);
				_treeItemComboBox.addActionListener(this);
				_button.addActionListener(this);
				
				_resultsTable.addMouseListener(this);
				// Enter fires while the table or any component inside it has focus.
				_resultsTable.registerKeyboardAction(this, ENTER_KEY_RELEASE, 
						KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

				// One constraints object is reused for every row. GridBagLayout copies the
				// constraints on add, so later changes do not affect components already placed.
				gbc.anchor = GridBagConstraints.NORTHWEST;
				gbc.gridx = 0;
				gbc.gridy = 0;
				gbc.gridwidth = GridBagConstraints.REMAINDER;
				gbc.gridheight = 1;
				gbc.weightx = 1.0;
				gbc.weighty = 0.0;
				gbc.fill = GridBagConstraints.NONE;
				gbc.insets = NAME_LABEL_INSETS;
				_searchOptionsPanel.add(_nameLabel, gbc);

				gbc.gridy = 2;
				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.insets = SEARCH_NAME_INSETS;
				_searchOptionsPanel.add(_nameMRUComboBox, gbc);

				gbc.gridy = 3;
				gbc.fill = GridBagConstraints.NONE;
				gbc.insets = NAME_LABEL_INSETS;
				_searchOptionsPanel.add(_containerComboLabel, gbc);
				
				gbc.gridy = 4;
				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.insets = SEARCH_NAME_INSETS;
				// Adds 2 pixels of height to the drop-down only. It is reset to 0 for the
				// checkboxes below.
				gbc.ipady = 2;
				_searchOptionsPanel.add(_treeItemComboBox, gbc);

				gbc.gridy = 5;
				gbc.insets = CHECKBOX_INSETS;
				gbc.ipady = 0;
				_searchOptionsPanel.add(_caseCheckBox, gbc);

				gbc.gridy = 6;
				_searchOptionsPanel.add(_wordCheckBox, gbc);

				gbc.gridy = 7;
				gbc.fill = GridBagConstraints.NONE;
				gbc.anchor = GridBagConstraints.NORTH;
				gbc.insets = SEARCH_BUTTON_INSETS;
				gbc.weightx = 0.0;
				_searchOptionsPanel.add(_button, gbc);

				_bPole = new BarberPole();

				gbc.gridy = 8;
				gbc.anchor = GridBagConstraints.NORTHWEST;
				gbc.insets = NAME_LABEL_INSETS;
				gbc.ipadx = 5;
				gbc.ipady = 10;
				gbc.weightx = 1.0;
				gbc.fill = GridBagConstraints.BOTH;
				_searchOptionsPanel.add(_bPole, gbc);				
			
			// Second-level layout: row 0 holds the options group, and row 1 holds the results,
			// whose weighty of 1 gives them all spare vertical space.
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.ipadx = 0;
			gbc.ipady = 0;
			if (UIUtils.isXPLookAndFeelActive()) {
				gbc.insets = XP_SEARCH_PANEL_INSETS;
			} else {
				gbc.insets = NO_INSETS;
			}
			gbc.weightx = 1.0;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			_searchPanel.add(_searchOptionsPanel, gbc);
			
			gbc.gridy = 1;
			gbc.insets = NO_INSETS;
			gbc.weighty = 1.0;
			gbc.fill = GridBagConstraints.BOTH;
			
			// Only the first element of the returned list is used; it is the component placed in
			// the panel.
			_resultsPane = (Component) Utilities.addHeaderToComponent(_resultsTable.getScrollPane(), 
					_session.getString("STR_RESULTS")).get(0);
			_searchPanel.add(_resultsPane, gbc);

		// An 11 ms delay without repeats, so each tick handles exactly one queued Runnable and
		// actionPerformed restarts the timer while work remains.
		_threadTimer = new Timer(11, this);
		_threadTimer.setRepeats(false);
		_runnables = new Vector<Runnable>();		
		
	    // so the look and feel backgrounds show through
		_caseCheckBox.setOpaque(false);
		_wordCheckBox.setOpaque(false);
		_bPole.setOpaque(false);
	}
	
	/**
	 * Fills the drop-down with the tree item's path and selects the last entry. For example, a
	 * path of three items selects index 2, while an empty path selects nothing, so
	 * getSelectedSearchSCContainer falls back to the root. The listener is detached during the
	 * refill so that removeAllItems, addItem and setSelectedIndex do not each trigger
	 * searchTreeItemWasUpdated; it is then called once at the end.
	 */
	void updateSearchInDropDown(TreeItem treeItem) {

		_treeItemComboBox.removeActionListener(this);
		_treeItemComboBox.removeAllItems();
		TreeItem treeItems[] = treeItem.getPath();
		int i;
		for (i = 0; i < treeItems.length; i++) {
			_treeItemComboBox.addItem(treeItems[i]);
		}
		if ( i > 0 ) {
			_treeItemComboBox.setSelectedIndex(i - 1);
		}
		_treeItemComboBox.addActionListener(this);
		
		searchTreeItemWasUpdated();
	}	
	
	/**
	 * Does nothing until initialize has set _viewerManager. A selected container that implements
	 * SCSearch supplies its own option checkboxes, and any other container clears them.
	 */
	private void searchTreeItemWasUpdated() {
		
		if ( _viewerManager != null ) {
			SCContainer container = getSelectedSearchSCContainer();
			
			if (container instanceof SCSearch) {
				updateOptions(((SCSearch)container).getSCSearchOptions());
			} else {
				updateOptions(null);
			}
		} 
		
	}
	
	/**
	 * Rebuilds the plugin option rows. The old checkboxes lose their listener and are removed, the
	 * parallel lists are cleared, and the button and pole are taken out so they can be placed
	 * again below the new options.
	 */
	private void updateOptions(SCSearchOption[] options) {

		GridBagConstraints gbc = new GridBagConstraints();
		SybCheckBox cb = null;

		int i;
		int lastRowUsed = PLUGIN_OPTIONS_INDEX;
		for (i = 0; i < _optionCheckBoxes.size(); i++) {
			_optionCheckBoxes.get(i).removeItemListener(this);
			_searchOptionsPanel.remove(_optionCheckBoxes.get(i));
		}
		_optionCheckBoxes.clear();
		_optionIds.clear();
		//Remove button and barber pole so they can be re-added
		//below the plugin options
		_searchOptionsPanel.remove(_button);
		_searchOptionsPanel.remove(_bPole);
		
		if (options != null) {
			
			// With two options the checkboxes land on rows 7 and 8, the button on row 9 and the
			// pole on row 10. With null or no options, lastRowUsed stays 7, which matches the
			// layout from init.
			for (i = 0; i < options.length; i++) {
				gbc.anchor = GridBagConstraints.NORTHWEST;
				gbc.gridwidth = GridBagConstraints.REMAINDER;
				gbc.gridheight = 1;
				gbc.weightx = 1.0;
				gbc.weighty = 0.0;
				gbc.gridx = 0;
				gbc.gridy = PLUGIN_OPTIONS_INDEX + i;
				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.insets = CHECKBOX_INSETS;
				cb = new SybCheckBox(options[i].getName());
				cb.setOpaque(false);
				cb.setMinimumSize(new Dimension(1, cb.getPreferredSize().height));
				cb.setSelected(options[i].isSelected());
				_searchOptionsPanel.add(cb, gbc);
				cb.addItemListener(this);
				_optionCheckBoxes.add(cb);
				_optionIds.add(new Integer(options[i].getOptionId()));
				lastRowUsed = gbc.gridy + 1;
			}
		}

		gbc.anchor = GridBagConstraints.NORTH;
		gbc.gridx = 0;
		gbc.gridy = lastRowUsed;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridheight = 1;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = SEARCH_BUTTON_INSETS;
		_searchOptionsPanel.add(_button, gbc);
		
		gbc.gridy = lastRowUsed + 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = NAME_LABEL_INSETS;
		gbc.ipadx = 5;
		gbc.ipady = 10;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.BOTH;
		_searchOptionsPanel.add(_bPole, gbc);
	
		// Forces a relayout, since components were removed and added after the panel was shown.
		_searchPanel.validate();
	}
	
	/**
	 * Returns the container of the selected drop-down entry, or the session root container when
	 * nothing is selected.
	 */
	private SCContainer getSelectedSearchSCContainer() {
		TreeItem item = null;
		SCContainer container = null;
		
		item = (TreeItem)_treeItemComboBox.getSelectedItem();
		
		
		if (item == null ) {
			container = _session.getRootContainer();
		} else if ( container == null ) {  					  
			container = item.getContainer();
		}
		
		return container;

	}
	
    /**
     * Returns the component holding the search pane.
     */
	JComponent getPane() {
		return _searchPanel;
	}
	
    /**
     * Gives focus to the search field and shows the current result count.
     */	
	void requestFocusInWindow() {
		// Depends on initialize having set _viewerManager; the status line then shows the number
		// of rows in the table.
		_nameMRUComboBox.requestFocusInWindow();
		_viewerManager.setStatusMenuHint(
				SybMessageFormat.format(_session.getString("STR_RESULTS_FOUND"), 
						new Object[] {String.valueOf(_resultsTable.getRowCount())}) );			
	}

	/**
	 * @param vm -- a reference to the ViewerManager
	 */
    void initialize(ViewerManager vm) {
		_viewerManager = vm;
	}
	
	/**
	 * Stores the current column widths and both checkbox states so that init can restore them in
	 * the next session.
	 */
	void setSearchPreferences() {
		_session.getUserPrefRepositoryInfo().setSearchColumnWidths(_resultsTable.getColumnWidths());
		_session.getUserPrefRepositoryInfo().setSearchMatchCase(_caseCheckBox.isSelected());
		_session.getUserPrefRepositoryInfo().setSearchWholeWord(_wordCheckBox.isSelected());
	}

	/**
	 * Enables the button only when the editor text has a non-whitespace character. For example, "
	 * " trims to length 0 and leaves the button disabled.
	 */
	private void searchTextUpdate() {
		String searchText = (String)_nameMRUComboBox.getEditor().getItem();
		_button.setEnabled(searchText.trim().length() != 0);
	}

	/**
	 * This method begins the search.
	 */
	private void startSearch() {

		// The order matters: old hits are released before the table is cleared, the UI is switched
		// to stop mode and locked, and the text goes into the history and preferences before the
		// walk begins.
		boolean Case = _caseCheckBox.isSelected();	
		boolean WholeWord = _wordCheckBox.isSelected();
		
		clearResults();
		
		_viewerManager.setStatusMenuHint(null);
		
		_bPole.start();
		_button.setText(_session.getString("STR_STOP_BUTTON"));

		enableSearchOptions(false);
		_searching = true;
		
		//set up some variables to work with the search process
		String searchText = _nameMRUComboBox.getStringValue();
		_nameMRUComboBox.addStringValue(searchText);
		_session.getUserPrefRepositoryInfo().setPreviousSearches(_nameMRUComboBox.getMRUList());
		
		//start search from the selected container
		doContainerSearch(getSelectedSearchSCContainer(), getSelectedSearchSCContainer(),
			searchText, Case, WholeWord, getPathToCurrentTreeItemSelection());		
	}

	/**
	 * Lists the ancestors of the selected container from the top down, leaving out the root and
	 * the selected container itself. For root > A > B > C with C selected, the loop adds B and
	 * then inserts A in front of it, giving [A, B], and stops at the root. The list is empty when
	 * the root is selected or the container has no tree item.
	 */
	private ArrayList<Step> getPathToCurrentTreeItemSelection() {
		ArrayList<Step> path = null;
		TreeItem item = null;
		SCContainer container = null;

		path = new ArrayList<Step>();
		container = getSelectedSearchSCContainer();
		if (container == _session.getRootContainer()) {
			return path;
		}

		item = _viewerManager.getTreeItemForContainer(container);
		while (item != null && item.getContainer() != _session.getRootContainer()) {
			item = (TreeItem)item.getParent();
			if (item == null || item.getContainer() == _session.getRootContainer()) {
				break;
			}
			path.add(0, new Step(item.getContainer(), true));
		}

		return path;
	}
		
    /**
	 * @param search the search that has completed
	 */
	void searchCompleted(SCSearch search) {
		// Only a natural finish reaches stopSearch from here: no plugins are left to stop, and the
		// button and status line are reset.
		_activeSCSearchObjects.remove(search);
		
		if ((_activeSCSearchObjects.size() == 0) && (_runnables.size() == 0)) {
			stopSearch(false, false);
		}
	}

	/**
	 * All containers found by iterating over the containers are called by this
	 * method.
	 *
	 * @param container
	 *            the container that is looked into.
	 * @param startContainer
	 *            the container where the search actually started (currently
	 *            selected node).
	 * @param name
	 *            the current search text.
	 * @param matchCase
	 *            whether or not all matches have to be exact matches on the case
	 *            as well (searchText and the hit).
	 */
	private void doContainerSearch(SCContainer container, 
			final SCContainer startContainer,
			final String name, final boolean matchCase, final boolean matchWholeWord,
			final ArrayList<Step> path) {
		
		//Containers implementing SCSearch search themselves,
		//other containers are searched here
		if (container instanceof SCSearch) {
			// The container is registered when it is queued, not when its Runnable runs, so a
			// finish check made in the meantime cannot end the search early.
			_activeSCSearchObjects.add((SCSearch)container);
			
			final SCContainer container2 = container;
			_runnables.add(new Runnable() {
				public void run() {
					boolean performedSearch = false;
					// SCSearch2 also receives the start container. Both interfaces receive the
					// context strings built from the path.
					if (container2 instanceof SCSearch2) {
						performedSearch = ((SCSearch2)container2).search(name,
								getSearchOptions(matchCase, matchWholeWord),
								buildContextStringArray(path),
								startContainer);
					} else if (container2 instanceof SCSearch){ 
						performedSearch = ((SCSearch)container2).search(name,
								getSearchOptions(matchCase, matchWholeWord),
								buildContextStringArray(path));
					}
					//If search was not performed run container through Sybase Central search
					if (!performedSearch) {
						_activeSCSearchObjects.remove(container2);
						doSybaseCentralSearch(container2, startContainer,
								name, matchCase, matchWholeWord,
								new ArrayList<Step>(path));
						
						//Check to see if search is done
						if (_runnables.size() == 0 && _activeSCSearchObjects.size() == 0) {
							stopSearch(false, false);
						}
					}
				}
			});
		} else {
			//add runnable that will call the container search code
			//this way the GUI won't hang during a long search
			_runnables.add(new Runnable() {
				public void run() {
					doSybaseCentralSearch(container, startContainer, name, 
							matchCase, matchWholeWord, new ArrayList<Step>(path));
					
					//Check to see if we are done.
					if (_runnables.size() == 0 && _activeSCSearchObjects.size() == 0) {
						stopSearch(false, false);
					}
				}
			});
		}
					
		// A running timer picks up the new Runnable on its next tick; the timer only needs a start
		// when it has gone idle.
		if (!_threadTimer.isRunning()) {
			_threadTimer.start();
		}
	}
	
	/**
	 * Walks one container. It matches the container's own name (except for the start container),
	 * appends a Step for it, queues searches of any details containers on its tabs, then opens it
	 * and matches its items. Child containers are queued rather than walked at once.
	 */
	private void doSybaseCentralSearch(SCContainer container, 
			final SCContainer startContainer,
			final String name, final boolean matchCase, final boolean matchWholeWord,
			final ArrayList<Step> path) {
		
		String panelName = null;
		
		// if this is not the search start node and the container is valid
		if (container != startContainer && NewInterfaceVersionHelper.isValid(container)) { 
			// check if the container display name is a match
			String containerName = container.getDisplayName(SCItem.DISP_NAME);
			if (containerName != null && isAMatch(matchCase, matchWholeWord, name, containerName)) {
				addItemToResults(container, path);
			}
		}

		// check for tabbed page sets and search through them if necessary
		Object[] tabs = null;
		
		// Safe to change, because every caller passes a fresh copy of the path and sibling walks
		// do not share the list.
		path.add(new Step(container, false));
		
		
		if (NewInterfaceVersionHelper.isValid(container)) {
			if (container instanceof SCContainer2) {
				tabs = ((SCContainer2)container).getDetailsPanels(_viewerFrame);			
			} else {
				tabs = container.getDetailsPanels();
			}
		}
		if (tabs != null) {
			for (int index = 0; index < tabs.length; ++index) {
				// Tabs that expose an SCDetailsContainer are searched through the
				// SCDetailsContainer overload, with the tab's panel name carried along as scrTab.
				if (tabs[index] instanceof SCViewerDetailsPanel2){
					SCDetailsContainer detailsContainer = 
						((SCViewerDetailsPanel2)tabs[index]).getSCDetailsContainer();
					if (detailsContainer != null) {
						doContainerSearch(detailsContainer, startContainer, 
								((SCViewerDetailsPanel2)tabs[index]).getPanelName(), 
								name, matchCase, matchWholeWord, new ArrayList<Step>(path));
					}
				}
				else if (tabs[index] instanceof SCDetailsPanel4) {
					SCDetailsContainer detailsContainer = 
						((SCDetailsPanel4)tabs[index]).getSCDetailsContainer();
					if ( detailsContainer != null) {
						doContainerSearch(detailsContainer, startContainer, 
								((SCDetailsPanel4)tabs[index]).getPanelName(), 
								name, matchCase, matchWholeWord, new ArrayList<Step>(path));
					}
				}
				else if (tabs[index] instanceof SCViewerDetailsPanel
					&& ((SCViewerDetailsPanel)tabs[index]).getPanelType().equals(
						"DETAILS_LIST") && tabs.length > 1) //$NON-NLS-1$
				{
					panelName = ((SCViewerDetailsPanel)tabs[index]).getPanelName();
				}
			}
		}
		if (panelName != null) {
			path.add(new Step(2, panelName));			
		}		
		
		// if the container can't be opened, give up
		if (!NewInterfaceVersionHelper.doOnNotify(container, _viewerFrame,
				100, 0)) {
			return;
		}

		// open the container
		container.open(0);
		
		//start search over this container-- get enumeration
		Enumeration items = container.getItems();
		while (items.hasMoreElements()) {
			SCItem item = (SCItem)items.nextElement();

			// Child containers go back through the queue. The continue keeps them from reaching
			// the per-item SCSearch call below, because doContainerSearch already handles SCSearch
			// containers.
			if (item instanceof SCContainer) {					
				//If its a container then do the search again
				doContainerSearch((SCContainer)item, startContainer, 
						name, matchCase, matchWholeWord, new ArrayList<Step>(path));
				continue;
			} else {
				//check to make sure its valid
				if (NewInterfaceVersionHelper.isValid(item)) {
					String itemName = item.getDisplayName(SCItem.DISP_NAME);
					//Check to see if the item is a match
					if (itemName != null && isAMatch(matchCase, matchWholeWord, 
							name, itemName)) {
						//If so add it to results.
						if (tabs != null && tabs.length > 1 &&
								tabs[0] instanceof SCDetailsPanel && panelName == null && 
								!path.get(path.size() - 1).getName().equals(((SCDetailsPanel)tabs[0]).getPanelName())) {
							path.add(new Step(2, ((SCDetailsPanel)tabs[0]).getPanelName()));								
						}
						addItemToResults(item, path);
					}
				}
			}
			
			// Any non-container item that implements SCSearch is also asked to search, given the
			// context built from the path so far.
			if (item instanceof SCSearch2) {
				((SCSearch2)item).search(name,
						getSearchOptions(matchCase, matchWholeWord),
						buildContextStringArray(path),
						startContainer);
			} else if (item instanceof SCSearch) {
				((SCSearch)item).search(name,
						getSearchOptions(matchCase, matchWholeWord),
						buildContextStringArray(path));
			}
			
		}
	}
	
	/**
	 * Same queueing scheme as the SCContainer overload, applied to the details container behind a
	 * tab. scrTab carries the tab's panel name through to doSybaseCentralSearch.
	 */
	private void doContainerSearch(SCDetailsContainer container, 
			final SCContainer startContainer, final String scrTab, 
			final String name, final boolean matchCase, final boolean matchWholeWord,
			final ArrayList<Step> path) {
		
		//Details containers implementing SCSearch search themselves,
		//other details containers are searched here
		if (container instanceof SCSearch) {
			_activeSCSearchObjects.add((SCSearch)container);
			
			final SCDetailsContainer container2 = container;
			_runnables.add(new Runnable() {
				public void run() {
					boolean performedSearch = false;
					if (container2 instanceof SCSearch2) {
						performedSearch = ((SCSearch2)container2).search(name,
								getSearchOptions(matchCase, matchWholeWord),
								buildContextStringArray(path),
								startContainer);
					} else if (container2 instanceof SCSearch){ 
						performedSearch = ((SCSearch)container2).search(name,
								getSearchOptions(matchCase, matchWholeWord),
								buildContextStringArray(path));
					}
					//If search was not performed run container through Sybase Central search
					if (!performedSearch) {
						_activeSCSearchObjects.remove(container2);
						doSybaseCentralSearch(container2, startContainer, scrTab,
								name, matchCase, matchWholeWord,
								new ArrayList<Step>(path));
						
						//Check to see if search is done
						if (_runnables.size() == 0 && _activeSCSearchObjects.size() == 0) {
							stopSearch(false, false);
						}
					}
				}
			});
		} else {
			//add runnable that will call the container search code
			//this way the GUI won't hang during a long search
			_runnables.add(new Runnable() {
				public void run() {
					doSybaseCentralSearch(container, startContainer, scrTab, name, 
							matchCase, matchWholeWord, new ArrayList<Step>(path));
					
					//Check to see if we are done.
					if (_runnables.size() == 0 && _activeSCSearchObjects.size() == 0) {
						stopSearch(false, false);
					}
				}
			});
		}
		
		if (!_threadTimer.isRunning()) {
			_threadTimer.start();
		}
	}
	
	/**
	 * Walks one details container. It does not recurse, so only the items listed directly in it
	 * are matched.
	 */
	private void doSybaseCentralSearch(SCDetailsContainer container, 
		final SCContainer startContainer, final String scrTab, final String name, 
		final boolean matchCase, final boolean matchWholeWord, final ArrayList<Step> path) {
		
		// if the container can't be opened, give up
		if (!NewInterfaceVersionHelper.doOnNotify(container, _viewerFrame,
				100, 0)) {
			return;
		}

		// open the container
		container.open(0);
		
		// The Step is added only after the open succeeds, so an early return leaves the path
		// unchanged.
		path.add(new Step(3, scrTab));
				
		//start search over the container-- get enumeration
		Enumeration items = container.getItems(); 
		while (items.hasMoreElements()) {
			SCItem item = (SCItem)items.nextElement();

			//check to make sure its valid
			if (NewInterfaceVersionHelper.isValid(item)) {
				String itemName = item.getDisplayName(SCItem.DISP_NAME);
				//Check to see if the item is a match
				if (itemName != null && isAMatch(matchCase, matchWholeWord, 
						name, itemName)) {
					//If so add it to results.
					addItemToResults(item, path);
				}
			}
			
			if (item instanceof SCSearch2) {
				((SCSearch2)item).search(name,
						getSearchOptions(matchCase, matchWholeWord),
						buildContextStringArray(path),
						startContainer);
			} else if (item instanceof SCSearch) {
				((SCSearch)item).search(name,
						getSearchOptions(matchCase, matchWholeWord),
						buildContextStringArray(path));
			}
		}	
	}
	
	/**
	 * Case-insensitive mode lowercases both strings first. Only the first occurrence found by
	 * indexOf is tested. In whole-word mode the characters on either side must not be letters,
	 * with a string edge counting as a boundary. For example, "emp" matches "emp_id" and "emp1",
	 * because '_' and '1' are not letters, but not "employee".
	 */
	private boolean isAMatch(boolean matchCase, boolean matchWholeWord, String name, String containerName) {
		boolean match = false;
		
		if (containerName != null) {
			//If we are searching without case then to save time we lower case the strings.
			if (!matchCase) {
				name = name.toLowerCase();
				containerName = containerName.toLowerCase();						
			}
			
			//get the indexOf the name 
			int index = containerName.indexOf(name);				
			if (index != -1) {
				if (!matchWholeWord) {
					match = true;
				} else {
					//For a whole word search we need to check that the
					//name we found stands by itself.
					boolean whitespaceBefore = false;
					boolean whitespaceAfter = false;							
					int upperBound = 0;
					//Check if we have a character before the index we hit
					if (index > 0) {
						//If so check that it is whitespace or not a letter
						char charBefore = containerName.charAt(index-1);
						if (Character.isWhitespace(charBefore) || 
								!Character.isLetter(charBefore)) {
							whitespaceBefore = true;								
						}
					} else {
						//If we are at the beginning everything is fine
						whitespaceBefore = true;							
					}						
					
					//If we have whitespace before then check after
					if (whitespaceBefore) {
						//Check whether the match ends before the end
						//of the string.
						upperBound = index + name.length();
						if (upperBound < containerName.length()) {
							//If we have more letters after check to see if 
							//they are whitespace.
							char charAfter = containerName.charAt(upperBound); 
							if (Character.isWhitespace(charAfter) ||
									!Character.isLetter(charAfter)) {
								//If it is whitespace then we set to true
								whitespaceAfter = true;									}
						} else {
							//If we are the end of the string then we are all set
							whitespaceAfter = true;
						}
					}
					
					//Set the match to true if everything is cool.
					if (whitespaceBefore && whitespaceAfter) {
						match = true;
					}
				}
			}				
		}  
		
		return match;					
	}
	
	/**
	 * Builds the id list sent to SCSearch. Match case is sent as Integer.MAX_VALUE and whole word
	 * as Integer.MAX_VALUE - 1, followed by the ids of the checked plugin options in checkbox
	 * order. For example, match case on, whole word off and a checked option with id 5 give
	 * [MAX_VALUE, 5].
	 */
	private int[] getSearchOptions(boolean matchCase, boolean matchWholeWord) {
		ArrayList<Integer> selectedOptions = new ArrayList<Integer>();
		int[] optionsSelected = null;
		int i;
		
		if (matchCase) {
			selectedOptions.add(new Integer(Integer.MAX_VALUE));
		}
		if (matchWholeWord) {
			selectedOptions.add(new Integer(Integer.MAX_VALUE - 1));
		}
		for (i = 0; i < _optionCheckBoxes.size(); i++) {
			if (_optionCheckBoxes.get(i).isSelected()) {
				selectedOptions.add(_optionIds.get(i));
			}		
		}
		
		optionsSelected = new int[selectedOptions.size()];
		for (i = 0; i < selectedOptions.size(); i++) {
				optionsSelected[i] = (selectedOptions.get(i).intValue());
		}
		
		return optionsSelected;		
	}
	
	/**
	 * Invalid items are dropped here, so each ResultData that is built has its name and icon
	 * filled in.
	 */
	private void addItemToResults(SCItem item, ArrayList<Step> path) {
		if (NewInterfaceVersionHelper.isValid(item)) {
			addSCSearchHitToResults(new ResultData(item, path, this));
		}
	}
	
	/**
	 * Adds a row of three cells: an icon-text cell that carries the hit as user data (read back by
	 * resultsTableSelect and clearResults), the type, and the context. The context parts are
	 * joined with '/', so ["A","B"] becomes "A/B". The HTML tooltip shows the escaped name, type
	 * and context.
	 */
	void addSCSearchHitToResults(SCSearchHit hit) {
		final Vector<Object> row = new Vector<Object>();
		SCIconTextUserData iconText = null;
		StringBuffer contextString = new StringBuffer();
		StringBuffer tip = new StringBuffer();
		String name = null;
		String type = null;
		String context[] = null;
		Icon icon = null;
		
		icon = hit.getIcon();
		name = hit.getName();
		context = hit.getContext();
		type = hit.getType();
		
		if (context != null) {
			for (int i = 0; i < context.length; ++i) {
				contextString.append(context[i]);
				if ((i+1) < context.length) {
					contextString.append('/');
				}
			}
		}
		
		tip.append("<html><body style=\"margin:4pt\">"); //$NON-NLS-1$
		tip.append("<table border=0 cellspacing=0 cellpadding=0>"); //$NON-NLS-1$
		tip.append("<tr><td>"); //$NON-NLS-1$
		tip.append(_session.getString("STR_RESULTS_TIP_NAME"));
		tip.append("</td><td>"); //$NON-NLS-1$
		tip.append("&nbsp;</td><td>"); //$NON-NLS-1$
		tip.append(escapeHTML(hit.getName()));
		tip.append("</td></tr>"); //$NON-NLS-1$
		tip.append("<tr><td>"); //$NON-NLS-1$
		tip.append(_session.getString("STR_RESULTS_TIP_TYPE"));
		tip.append("</td><td>"); //$NON-NLS-1$
		tip.append("&nbsp;</td><td>"); //$NON-NLS-1$
		tip.append(escapeHTML(type));
		tip.append("</td></tr>"); //$NON-NLS-1$
		tip.append("<tr><td>"); //$NON-NLS-1$
		tip.append(_session.getString("STR_RESULTS_TIP_CONTEXT"));
		tip.append("</td><td>"); //$NON-NLS-1$
		tip.append("&nbsp;</td><td>"); //$NON-NLS-1$
		tip.append(escapeHTML(contextString.toString()));
		tip.append("</td></tr>"); //$NON-NLS-1$
		tip.append("</table>"); //$NON-NLS-1$
		tip.append("</body></html>"); //$NON-NLS-1$
		
		iconText = new SCIconTextUserData(icon, name, tip.toString(), hit);
		
		iconText.comparable = hit.getComparable();
		row.addElement(iconText);
		row.addElement(type);
		row.addElement(contextString.toString());
				
		// Detach the listeners while the row is added
		_resultsTable.removeMouseListener(this); 
		_resultsTable.unregisterKeyboardAction(
				KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
		
		int selRow = _resultsTable.getSelectedRow();
		_resultsTable.addRow(row);
		if ( selRow >= 0 ) {
			_resultsTable.getSelectionModel().setSelectionInterval(selRow, selRow);
		}

		_resultsTable.addMouseListener(this);
		_resultsTable.registerKeyboardAction(this, ENTER_KEY_RELEASE, 
				KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);						
			
		_viewerManager.setStatusMenuHint(
				SybMessageFormat.format(_session.getString("STR_RESULTS_FOUND"), 
						new Object[] {String.valueOf(_resultsTable.getRowCount())}) );
	}
	
	/**
	 * Escapes the four characters that would break the tooltip's HTML. For example, "a<b & c"
	 * becomes "a&lt;b &amp; c".
	 */
	private String escapeHTML(String str) {
		int len = str.length();
		StringBuffer buf = new StringBuffer(len+50);
		
		for (int i = 0; i < len; ++i) {
			char ch = str.charAt(i);
			
			if (ch == '&') {
				buf.append("&amp;"); //$NON-NLS-1$
			} else if (ch == '<') {
				buf.append("&lt;"); //$NON-NLS-1$
			} else if (ch == '>') {
				buf.append("&gt;"); //$NON-NLS-1$
			} else if (ch == '"') {
				buf.append("&quot;"); //$NON-NLS-1$
			} else {
				buf.append(ch);
			}
		}
		
		return buf.toString();
	}
	
	/**
	 * Each hit gets releaseResources before the table drops its rows.
	 */
	private void clearResults() {
		for (int i = 0; i < _resultsTable.getRowCount(); ++i) {
			((SCSearchHit)((SCIconTextUserData)_resultsTable.getRowAsArray(i)[0]).getUserData()).releaseResources();
		}
		
		_resultsTable.clear();
	}
	
	/**
	 * stopPlugins tells every active self-searching container to stop and then empties the shared
	 * set. disabled set to true skips all UI resets, which releaseResources needs. A cancel calls
	 * this with (true, false) and a natural finish with (false, false).
	 */
	private void stopSearch(boolean stopPlugins, boolean disabled) {
		_threadTimer.stop();
		_runnables.clear();
		
		if (stopPlugins) {
			for(SCSearch obj : _activeSCSearchObjects) {
				obj.stopSearch();
			}
			
			_activeSCSearchObjects.clear();
		}		
		
		_bPole.stop();
		
		_searching = false;
		if (!disabled) {
			_button.setText(_session.getString("STR_SEARCH_BUTTON"));
			
			if (_button.isFocusOwner()) {
				_nameMRUComboBox.getEditor().getEditorComponent().requestFocusInWindow();
			}
	
			enableSearchOptions(true);
			_viewerManager.setStatusMenuHint(SybMessageFormat.format(
					_session.getString("STR_RESULTS_FOUND"), 
					new Object[] {String.valueOf(_resultsTable.getRowCount())}) );		
		}
		
	}
	
	/**
	 * Always stops plugins and resets the button, focus and option controls, but leaves the status
	 * line unchanged.
	 */
	void stopSearch() {
		_threadTimer.stop();
		_runnables.clear();
		
				for(SCSearch obj : _activeSCSearchObjects) {
					obj.stopSearch();
				}
				
				_activeSCSearchObjects.clear();
		
		_bPole.stop();
		_button.setText(_session.getString("STR_SEARCH_BUTTON"));
		
		if (_button.isFocusOwner()) {
			_nameMRUComboBox.getEditor().getEditorComponent().requestFocusInWindow();
		}

		enableSearchOptions(true);
		_searching = false;
	}	
	
	private void enableSearchOptions(boolean enable) {
		int i;

		_nameMRUComboBox.setEnabled(enable);
		_treeItemComboBox.setEnabled(enable);
		_caseCheckBox.setEnabled(enable);
		_wordCheckBox.setEnabled(enable);

		for (i = 0; i < _optionCheckBoxes.size(); i++) {
			_optionCheckBoxes.get(i).setEnabled(enable);
		}
	}
	
	/**
	 * A negative row, which comes from having no selection or from a click below the last row, is
	 * ignored.
	 */
	private void resultsTableSelect(int row) {
		ScjViewerSupport vs = null;
		String msg = null;
		
		if (row < 0) {
			return;
		}
	
		SCSearchHit item = ((SCSearchHit)((SCIconTextUserData)_resultsTable.getRowAsArray(row)[0]).getUserData());
		if (!item.show()) {
			vs = _viewerManager.getViewerSupport();
			msg = _session.getString("ERR_RESULT_NOT_SHOWN");
			vs.messageBoxString(_viewerFrame, msg, 0);
		}	
	}

	/**
	 * Replays the hit's path from the root tree item. Each container step opens the current
	 * container and moves to the first child container whose display name equals the step name.
	 * The name of the last panel or details step becomes the tab to select. Any step that cannot
	 * be followed returns false. The tree item, tab and item are then selected by name.
	 */
	private boolean showResult(ResultData result) {
		SCContainer container = _session.getRootContainer();
		TreeItem item = _viewerManager.getTreeItemForContainer(
				container);
		Enumeration items = null;
		ArrayList<Step> path = result.path;
		String panelName = null;
		
		if (item == null) {
			return false;
		}
		
		for (Iterator<Step> i = path.iterator(); i.hasNext();) {
			Step step = i.next();
			
			// The current tree item is expanded before its child is looked up, unless the final
			// step is a panel or details step.
			if (i.hasNext() || step.isSCContainer()) {
				_viewerManager.expandItem(item);
			}

			if (step.isSCContainer()) {
				// A RootContainer whose name equals the step name matches the current position, so
				// the step is skipped without opening anything.
				if (container instanceof RootContainer
						&& NewInterfaceVersionHelper.isValid(container)
						&& container.getDisplayName(SCItem.DISP_NAME).equals(
								step.getName()))
				{
					continue;
				}
				
				//The container is opened even if it is already open.
				if (!NewInterfaceVersionHelper.doOnNotify(container, _viewerFrame,
						100, 0)) {
					return false;
				}					
				container.open(0);

				//get the enumeration of items under this container
				items = container.getItems();
				
				while (items.hasMoreElements()) {
					SCItem child = (SCItem)items.nextElement();
					//clear the container so we can loop through to get the next container
					container = null;
					if (child instanceof SCContainer 
							&& NewInterfaceVersionHelper.isValid(child) 
							&& child.getDisplayName(SCItem.DISP_NAME).equals(
									step.getName()))
					{
						//if we find the item of the path then we set the container to it
						container = ((SCContainer)child);
						break;
					}					
				}
				
				//if we don't find the container to expand
				//this could be caused by the fact that it doesn't exist or it can't be opened, etc.
				if (container == null) {
					return false;
				}
			
				item = _viewerManager.getTreeItemForContainer(container);
				if (item == null) {
					return false;
				}
			} else if (step.isSCContainerPanel() || step.isSCDetailsContainer()) {
				if (!i.hasNext()) {
					panelName = step.getName();
				} 
			}
		}
				
		// When the current page refuses to deactivate, true is returned so that no error message
		// is shown, and the selection stays where it is.
		if (!_viewerManager.getContentPane().notifyCurrentPageOfOnKillActive(false)) {
			return true;
		}
		
		if (!_viewerManager.selectTreeItem(container)) {
			return false;
		}
		
		if (panelName != null) {
			if (!_viewerManager.selectDetailsContainerTab(panelName)) {
				return false;
			}			
		}
		
		String resultName = result.getName();
		if (!_viewerManager.selectDetailsItemByName(resultName)) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Returns the names of all steps after the first step whose isAboveSearchStart is false,
	 * leaving that step out. For steps A and B reporting true, S false, then X and Y, the result
	 * is ["X","Y"]. If no step reports false, the result is empty.
	 */
	String[] buildContextStringArray(ArrayList<Step> path) {
		Step step = null;
		boolean found = false;
		ArrayList<String> contextList = new ArrayList<String>();

		Iterator<Step> i = path.iterator();
		while (i.hasNext()) {
			step = i.next();
			if (found) {
				contextList.add(step.getName());
			}
			if (!step.isAboveSearchStart()) {
				found = true;
			}
		}
			
		return contextList.toArray(new String[contextList.size()]);
	}
	
	/**
	 * Tears the pane down. The search is stopped first, while the timer and queue still exist, and
	 * the hits are released before the table is. The instance cannot be used afterwards.
	 */
	void releaseResources() {
		
		stopSearch(true, true);
		
		_threadTimer =null;
		_runnables = null;
		
		clearResults(); 
		
		_treeItemComboBox.removeActionListener(this);
		((JTextField)_nameMRUComboBox.getEditor().getEditorComponent()).
			getDocument().removeDocumentListener(this);
		((JTextField)_nameMRUComboBox.getEditor().getEditorComponent()).
			removeActionListener(this);
		_button.removeActionListener(this);

		for (int i = 0; i < _optionCheckBoxes.size(); i++) {
			_optionCheckBoxes.get(i).removeItemListener(this);
		}
		
		_session = null;

		DialogUtils.removeComponents(_searchPanel);
		
		_searchPanel = null;
		_searchOptionsPanel = null;		
		
		_optionCheckBoxes.clear();
		_optionCheckBoxes = null;
		
		
		_optionIds.clear();
		_optionIds = null;
		
		_viewerFrame = null;
		_viewerManager = null;
		_nameLabel = null;
		_nameMRUComboBox = null;
		
		_containerComboLabel = null;
		_treeItemComboBox.setRenderer(null);
		_treeItemComboBox = null;
		_caseCheckBox = null;
		_wordCheckBox = null;
		_button = null;
		
		_resultsTable.removeMouseListener(this);
		_resultsTable.unregisterKeyboardAction(
				KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
		_resultsTable.releaseResources();
		_resultsTable = null;		
		
		_resultsPane = null;

		_bPole.releaseResources();
		_bPole = null;
	}
	
	public void actionPerformed(ActionEvent e) {
		// Enter in the field only simulates a button click, so blank text (which leaves the button
		// disabled) starts nothing, and Enter during a search does not cancel it.
		if (e.getSource() == _nameMRUComboBox.getEditor().getEditorComponent() &&
			!_searching) 
		{
			// enter in the search field starts the search
			_button.doClick();			
			
		} else if (e.getSource() == _button && !_searching) {
			// search starting now
			startSearch();	

			// Focus moves to the button; the stopSearch variants send it back to the field only if
			// the button still has it.
			_button.requestFocusInWindow();
		} else if (e.getSource() == _button && _searching) {
			// search canceled
			stopSearch(true, false);
		} else if (e.getSource() == _threadTimer) {
			// Runs one queued Runnable per tick and removes it at once. The timer is restarted
			// only while work remains, and Runnables that queue more work restart it through
			// doContainerSearch.
			if (_runnables.size() > 0) {
				SwingUtilities.invokeLater(_runnables.firstElement());
				_runnables.removeElementAt(0);
				
				//if we still have more to process we start the time again
				if (_runnables.size() > 0) {
					_threadTimer.start();
				}
			}
		} else if (e.getActionCommand().equals(ENTER_KEY_RELEASE)
				&& e.getSource() == _resultsTable) 
		{
			resultsTableSelect(_resultsTable.getSelectedRow());
		}
		
		else if ( e.getSource() == _treeItemComboBox ) {
			
			searchTreeItemWasUpdated();
		}
	}
	
	/**
	 * All three document events recompute the button state from the full editor text.
	 */
	public void changedUpdate(DocumentEvent e) {
		searchTextUpdate();
	}

	public void insertUpdate(DocumentEvent e) {
		searchTextUpdate();
	}

	public void removeUpdate(DocumentEvent e) {
		searchTextUpdate();
	}
	
	/*
	 * A double click on a result row calls resultsTableSelect().
	 */
	public void mouseReleased(MouseEvent e) {
		// Acts on the second click of a double-click. The row comes from the pointer position, not
		// from the selection.
		if (e.getClickCount() > 1) {
			if (e.getSource() == _resultsTable) {
				int selectedRow = _resultsTable.rowAtPoint(new Point(e.getX(), e.getY()));
				resultsTableSelect(selectedRow);
			}
		}		
	}

	public void mousePressed(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	public void mouseClicked(MouseEvent e) {}

	/**
	 * Sends plugin option changes to the selected container when it implements SCSearch. Passing
	 * false, false leaves the match case and whole word ids out of the list.
	 */
	public void itemStateChanged(ItemEvent e) {
		SCContainer container = getSelectedSearchSCContainer();
		
		if (container instanceof SCSearch) {
			((SCSearch)container).searchOptionChange(getSearchOptions(false, false));
		}		
	}

}
