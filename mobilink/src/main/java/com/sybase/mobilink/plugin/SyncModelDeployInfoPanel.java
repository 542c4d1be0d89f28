package com.sybase.mobilink.plugin;

import com.sybase.central.SCContainer;
import com.sybase.central.SCDetailsContainer;
import com.sybase.central.SCDetailsPanel8;
import com.sybase.central.SCItem;
import com.sybase.central.SCViewerManager;
import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTable;
import com.sybase.util.UIUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * This class displays information about deployment of a sync model, and also
 * offers deployment options.
 */
class SyncModelDeployInfoPanel extends SQLAnyGridBagPanel implements SCDetailsPanel8, ActionListener {
	/**
	 * the SyncModelBO associated with this panel
	 */
	private SyncModelBO _syncModelBO;
	
	/**
	 * the ProjectBO that contains related information
	 */
	private ProjectBO   _projectBO;
	
	/** the SCViewerManager instance */
	private SCViewerManager _viewerManager;
    
	/** the name of this panel */
	private String	_panelName;
    
	/** has this panel been destroyed? */
	private boolean _isDestroyed = false;
    
	/**
	 * Creates a SyncModelDeployInfoPanel for the given Project Business Object
	 * and Sync Model Business Object.
	 */
	SyncModelDeployInfoPanel(SyncModelBO syncModelBO, ProjectBO projectBO) {
		// The business objects are stored before any label is built, since the layout below reads
		// the model name, image and file.
		_syncModelBO = syncModelBO;
		_projectBO = projectBO;
        
		_panelName = Support.getString("DEPLOYMENT_TABP_DEPLOYMENT");
		
		JPanel infoPanel = new JPanel(new GridBagLayout());
		
		// create an icon for our sync model
		infoPanel.add(new SQLAnyLabel(_syncModelBO.getLargeImage()),
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_FIRST, 0, 0));
		
		// create a Title for our sync model
		_modelNameLabel = new SQLAnyLabel(_syncModelBO.getSyncModelName());
		_modelNameLabel.setFont(UIUtils.getTitleFont());
		infoPanel.add(_modelNameLabel,
			new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_FIRST, 0, 0));
		
		// Grid width 0 lets the icon and title strip span the full width at row 0; rows 1 and 2
		// are left unused.
		add(infoPanel, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_MIDDLE, 0, 0));
		    
		// add a label detailing the last-modified time
		String modelFile = _syncModelBO.getFileName();
		add(new SQLAnyLabel(Support.getString("DEPLOYMENT_LABC_LAST_MODIFIED")),
			new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_FIRST, 0, 0));
		    
		// The label shows "Unknown" if formatting the time throws an exception.
		_lastModifiedLabel = new SQLAnyLabel(getFileLastModified(modelFile));
		add(_lastModifiedLabel,
			new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_FIRST, 0, 0));
		
		add(new SQLAnyLabel(Support.getString("DEPLOYMENT_LABC_DEPLOYMENT_STATUS")),
			new GridBagConstraints(0, 4, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_FIRST, 0, 0));
		    
		// have area for buttons
		JPanel buttonPanel = new JPanel(new GridBagLayout());
		    
		// add a test button
		_testBtn = new JButton(Support.getString("DEPLOYMENT_BTTN_TEST"));
		_testBtn.setMnemonic('T');
		_testBtn.addActionListener(this);
		buttonPanel.add(_testBtn,
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_FIRST, 0, 0));
		
		// add a Deploy button
		_deployBtn = new JButton(Support.getString("DEPLOYMENT_BTTN_DEPLOY"));
		_deployBtn.setMnemonic('D');
		_deployBtn.addActionListener(this);
		buttonPanel.add(_deployBtn,
			new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_FIRST, 0, 0));
		// The buttons sit at row 6, below the table that refreshData places at row 5.
		add(buttonPanel, new GridBagConstraints(0, 6, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0));
	            
		// deployment table added later through refreshData()
		    
		// add glue so that other fields stay squeezed up against the top
		add(Box.createVerticalGlue(),
			new GridBagConstraints(0, 7, 0, 1, 0.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0));
		    
		// construct the table
		refreshData();
	}
    
	/**
	 * Reset the deployment information table.
	 */
	void refreshData() {
		// Rebuilds the table from scratch on every call: the old scroll pane is removed and a new
		// one is added at row 5. If the old pane were not removed, copies would pile up.
		String[] columnNames = {
			Support.getString("DEPLOYMENT_TBLH_DATABASE"),
			Support.getString("DEPLOYMENT_TBLH_DEPLOY_DATE")
		};
		
		String modelName =_syncModelBO.getSyncModelName();
		_modelNameLabel.setText(modelName);
		_modelNameLabel.setFont(UIUtils.getTitleFont());
		
		String modelFile = _syncModelBO.getFileName();
		_lastModifiedLabel.setText(getFileLastModified(modelFile));
		
		// remove the old deployment table, if necessary
		if (_deployPane != null) remove(_deployPane);
		
		Project project = _projectBO.getProject();
		
		Project.DatabaseInfo[] dbInfoArr = project.getDatabases();
		Object[][] rowData = new Object[dbInfoArr.length][2];
		
		// Gives one row per project database. When the project has no databases, the table has no
		// data rows and its height is one row.
		for (int i=0; i < rowData.length; ++i) {
			// add the database information to the table
			rowData[i][0] = dbInfoArr[i];
			
			Project.DeployInfo deployInfo =
				project.findDeployInfo(dbInfoArr[i].getName(), 
						_syncModelBO.getSyncModelName());
			
			// add the deploy information to the table
			if (deployInfo == null) {
				rowData[i][1] =
					Support.getString("DEPLOYMENT_TBLC_NOT_DEPLOYED");
			} else {
				rowData[i][1] =
					DateFormat.getDateTimeInstance().format(deployInfo.getDeployTime());
			}
		}
		
		// create the deployment table
		_deploymentTable = new SQLAnyTable(rowData, columnNames);
		_deploymentTable.setShowGrid(true);
		UIUtils.sizeTableColumnsToFit(_deploymentTable, rowData.length,
			Integer.MAX_VALUE, 0);
		_deploymentTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		    
		Dimension tablePreferredSize = _deploymentTable.getPreferredScrollableViewportSize();
		// Makes the table tall enough for every row plus the header. For example, 3 databases with
		// a row height of 16 give a height of (3 + 1) * 16 = 64.
		tablePreferredSize.height = (rowData.length + 1) * _deploymentTable.getRowHeight();
		
		// stick our table in a scroll pane
		_deployPane = new JScrollPane(_deploymentTable);
		
		// make sure that the table looks good even if resized really small
		tablePreferredSize.width = 0;
		_deployPane.setMinimumSize(tablePreferredSize);
		    
		// add the scrollpane in
		add(_deployPane, new GridBagConstraints(0, 5, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_MIDDLE, 0, 0));
	     
		// Needed because components were removed and added after the panel may already be on
		// screen.
		revalidate();
	}
	
	/**
	 * returns the "last modified" information for the given file as a string
	 */
	String getFileLastModified(String pathToFile) {
		// When a path has no file, lastModified returns 0, so the epoch time is shown, not
		// "Unknown". Only an exception, such as from a null path, gives the fallback.
		try {
			File modelFile = new File(pathToFile);
			long lastModified = modelFile.lastModified();
			
			Date lastModifiedDate = new Date(lastModified);
			
			return DateFormat.getDateTimeInstance().format(lastModifiedDate);
		} catch (Exception e) {
			// "Unknown"
			return Support.getString("DEPLOYMENT_LABL_UNKNOWN");
		}
	}
    
	/**
	 * Handle button clicks.
	 */
	public void actionPerformed(ActionEvent evt) {
		// Sources are compared by identity, and any other source is ignored.
		if (evt.getSource() == _testBtn) {
			_syncModelBO.testModel();
		} else if (evt.getSource() == _deployBtn)  {
			_syncModelBO.deploy();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void refresh() {}

	/**
	  * {@inheritDoc}
	  */
	public void setViewerManager(SCViewerManager viewerManager) {
		_viewerManager = viewerManager;
	}

	/**
	  * {@inheritDoc}
	  */
	public void onOpen(SCContainer container) {}

	/**
	  * {@inheritDoc}
	  */
	public void onSetActive() {}

	/**
	  * {@inheritDoc}
	  */
	public void onKillActive() {}

	/**
	  * {@inheritDoc}
	  */
	public String getPanelName() {
		return _panelName;
	}

	/**
	  * {@inheritDoc}
	  */
	public void setPanelName(String name) {
		_panelName = name;
	}

	/**
	  * {@inheritDoc}
	  */
	public void releaseResources() {}

	/**
	  * {@inheritDoc}
	  */
	public JComponent getJComponent() {
		return this;
	}

	/**
	  * {@inheritDoc}
	  */
	public void redisplayItem(SCItem item) {}

	/**
	  * {@inheritDoc}
	  */
	public void addItem(SCItem item) {}

	/**
	  * {@inheritDoc}
	  */
	public void deleteItem(SCItem item) {}

	/**
	  * {@inheritDoc}
	  */
	public boolean onKillActiveNotification() { return true; }

	/**
	  * {@inheritDoc}
	  */
	public SCDetailsContainer getSCDetailsContainer() { return null; }

	/**
	  * {@inheritDoc}
	  */
	public void selectAllItems() {}

	/**
	  * {@inheritDoc}
	  */
	public void invertSelectedItems() {}

	/**
	  * {@inheritDoc}
	  */
	public void setSCDetailsContainer(SCDetailsContainer container) {}

	/**
	  * {@inheritDoc}
	  */
	public void selectFirstItem() {}

	/**
	  * {@inheritDoc}
	  */
	public boolean selectItemByName(java.lang.String nameString) { return false; }

	/**
	  * {@inheritDoc}
	  */
	public Icon getIcon() { return null; }

	/**
	  * {@inheritDoc}
	  */
	public void deselectAllItems() {}

	/**
	  * {@inheritDoc}
	  */
	public boolean areResourcesReleased() { return _isDestroyed; }

	/**
	  * {@inheritDoc}
	  */
	public String[] getColumnNames() { return null; }

	/**
	  * {@inheritDoc}
	  */
	public String[] getColumnNameHints() { return null; }

	/**
	  * {@inheritDoc}
	  */
	public char[] getColumnMnemonics() { return null; }

	/**
	  * {@inheritDoc}
	  */
	public int[] getColumnMnemonicIndexes() { return null; }

	/**
	  * {@inheritDoc}
	  */
	public int getSortedColumn() { return 0; }

	/**
	  * {@inheritDoc}
	  */
	public void onCommand(int commandId, int flags) {}

	/**
	  * {@inheritDoc}
	  */
	public String getStatusBarText() { return null; }

	/**
	  * {@inheritDoc}
	  */
	public int getNumberOfObjects() { return -1; }

	/**
	  * {@inheritDoc}
	  */
	public int getNumberOfSelectedObjects() { return -1; }

	/**
	 * The title of the panel.
	 */
	private SQLAnyLabel _modelNameLabel;
    
	/**
	 * The label describing the time and date up when the associated sync model file
	 * was last modified.
	 */
	private SQLAnyLabel _lastModifiedLabel;

	/**
	 * The table describing the deployment status of this model.
	 */
	private SQLAnyTable _deploymentTable;
    
	/**
	 * The scroll pane containing the deployment table.
	 */
	private JScrollPane _deployPane;
    
	/**
	 * The "Deploy" button.
	 */
	private JButton _deployBtn;

	/**
	 * The "Test" button.
	 */
	private JButton _testBtn;
}
