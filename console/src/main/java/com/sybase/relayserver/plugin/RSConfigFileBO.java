package com.sybase.relayserver.plugin;

import com.sybase.central.SCItem;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCTaskList;
import com.sybase.central.SCToolBarButton;
import com.sybase.central.viewer.SCImageLoader;
import com.sybase.relayserver.BackendServerFarm;
import com.sybase.relayserver.RelayServerConfigurationFile;
import com.sybase.sqlanywhere.plugin.DeleteObjectsDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyHeader;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnyTaskItem;
import com.sybase.sqlanywhere.plugin.SQLAnyTaskList;
import com.sybase.sqlanywhere.plugin.SQLAnyToolBarButton;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyImageLoader;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.util.ImageUtils;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Base object for a Relay Server configuration file. Contains one "magic" BO
 * representing the Relay Server farm, with its properties, and 0 or more
 * back-end server farms (also BOs).
 */

class RSConfigFileBO extends SQLAnyBaseContainer implements
	RelayServerConfigurationFile.RSCFChangeListener {
    private RelayServerConfigurationFile _rsConfig;
    private SQLAnyTaskList[] _taskLists = null;

    /**
     * Constructor.
     * 
     * @param providerBO
     *            Parent of this item.
     * @param rsConfig
     *            Relay Server configuration file.
     */
    RSConfigFileBO(ProviderBO providerBO, RelayServerConfigurationFile rsConfig) {
	// The second argument marks this item as a container; its children are the Relay Server farm
	// item and one item per back-end server farm, added in populate().
	super(Support.getString("RSPLUGIN_DISPLAY_NAME"), true,
		providerBO);
	_rsConfig = rsConfig;
	// Registers this item as the file's single listener so any change to the configuration redraws
	// both panes; releaseResources() must clear it again.
	_rsConfig.setChangeListener(this);

	_creationMenu = new SQLAnyMenu();
	_creationMenu.addItem(new SQLAnyMenuItem(CommandID.NEW_BACKEND_SERVER_FARM,
		ImageUtils.addNewOverlay(SQLAnyImageLoader
		.getImageIcon("rsbackendserver", SQLAnyImageLoader.TYPE_MENU)), Support
		.getString("MENU_NEW_BACKEND_SERVER_FARM"), Support
		.getString("MHNT_NEW_BACKEND_SERVER_FARM")));

	// Command NEW_BACKEND_SERVER_FARM is shared by the creation menu, this toolbar button and the farm task list, and
	// onCommand() maps it to the new back-end farm dialog.
	_creationToolBar = new SQLAnyToolBarButton[1];
	_creationToolBar[0] = new SQLAnyToolBarButton(CommandID.NEW_BACKEND_SERVER_FARM, ImageUtils
		.addNewOverlay(SQLAnyImageLoader
			.getImageIcon("rsbackendserver", SQLAnyImageLoader.TYPE_TOOLBAR)), Support
		.getString("CREA_TTIP_NEW_BACKEND_SERVER_FARM"));
	setHeadingInfo(new SQLAnyHeader[] { SQLAnyHeader.getInstance(Support
		.getString("CONTENTS_TABP_SORT_MENU_FARM"), Support
		.getString("CONTENTS_TABP_TBLH_ABRV_FARM"),
		ProviderBO.DCID_FARM_ID, 550) }, new int[] { ProviderBO.DCID_FARM_ID }, 0,
		true);
    }

    public RelayServerConfigurationFile getConfigFile() {
	return _rsConfig;
    }

    /**
     * @see com.sybase.relayserver.RelayServerConfigurationFile.
     *      RSCFChangeListener#rsConfigFileChanged
     *      (com.sybase.relayserver.RelayServerConfigurationFile)
     */
    public void rsConfigFileChanged(RelayServerConfigurationFile file) {
	redisplay(); // Refresh the left and right panes in the viewer.
    }

    /**
     * Release resources.
     */
    public void releaseResources() {
	// The listener must be cleared before the file reference is dropped, otherwise the file would
	// keep a path back to this released item.
	_rsConfig.setChangeListener(null); // so that it will be garbage
					    // collected
	_rsConfig = null;
	_taskLists = null;
	super.releaseResources();
    }

    /**
     * Opens the object by populating it. This method can block the UI thread.
     * 
     * @return true this method always returns true because it is always
     *         possible to open the item.
     */
    public boolean open() {
	// Populate errors are swallowed so that opening always succeeds; the item then shows whatever
	// children were added before the failure.
	if (!isOpened()) {
	    try {
		populate();
	    } catch (SQLAnyException e) {
		// ignore
	    }
	}

	return true;
    }

    /**
     * Populates the items in this BO. This can block EDT.
     * 
     * @exception SQLAnyException
     *                thrown if a populating error occurred.
     */
    public void populate() throws SQLAnyException {
	// The isOpened() guard makes repeated calls no-ops, so children are never added twice;
	// setOpened() runs only after every farm was added, so an exception leaves the item unopened.
	if (!isOpened()) {
	    // Add the single "magic" RS BO
	    addItem(new RelayServerFarmBO(this, _rsConfig.getRelayServerFarm()));

	    // Add all existing back end farm BOs.
	    BackendServerFarm[] farms = _rsConfig.getBackendServerFarms();
	    for (int i = 0; i < farms.length; i++) {
		addItem(new BackendServerFarmBO(this, farms[i]));
	    }
	    setOpened(true);
	}
    }

    /**
     * Returns the details panels, creating them on first use.
     */
    public Object[] getDetailsPanels(JFrame frame) {
	// Panels are built once and cached for the lifetime of this item.
	if (_detailsPanels == null) {
	    _detailsPanels = new Object[] { Support
		    .createDetailsListPanel(Support.getString("TABP_CONTENTS")) };
	}

	return _detailsPanels;
    }

    /**
     * Return the image icon for this item.
     * 
     * @return image.
     */
    public Icon getImage(boolean open) {
	return SQLAnyImageLoader.getImageIcon("rsconfigfile", SQLAnyImageLoader.TYPE_PUSH_BUTTON);
    }

    /**
     * Returns a value object for comparing 2 items in a column. This should be
     * the 'natural' comparable object for the column. For example, if the
     * column contains integer values then this should return a comparable
     * wrapper object for an integer value (eg <code>Integer</code> or
     * <code>Long</code>).
     * <p>
     * Here only the modification time column is comparable.
     * 
     * @param columnId
     *            column ID to compare on.
     * @return Comparable object representing the column.
     */
    public Comparable getComparable(int columnId) {
	// The date-modified column sorts by the file's last-modified time in milliseconds; all other columns return
	// null and fall back to the container's default ordering.
	switch (columnId) {
	case ProviderBO.DCID_DATE_MODIFIED:
	    return new Long(_rsConfig.getFile().lastModified());
	default:
	    return null;
	}
    }

    /**
     * Returns the display name of the item for the column. This is the
     * localized value to display on screen. The returned object should know how
     * to represent itself as a text value (overide toString() for displayName
     * objects).
     * 
     * @param columnId
     *            column ID to get the display name for.
     * @return display name object for the column.
     */
    public String getDisplayName(int columnId) {
	String displayName = null;

	switch (columnId) {
	// The DISP_NAME column is the display name, and a trailing " *" marks unsaved changes, e.g. "rs.config *".
	case SCItem.DISP_NAME: {
	    // Name gets decorated if it is modified but 'unsaved'.
	    displayName = _rsConfig.getFile().getName();
	    if (_rsConfig.isModified()) {
		displayName += " *";
	    }
	    break;
	}
	case ProviderBO.DCID_FILENAME: {
	    displayName = _rsConfig.getFile().getName();
	    break;
	}
	// File.getParent() returns null for a bare file name, so an empty string is shown instead.
	case ProviderBO.DCID_FOLDER: {
	    displayName = _rsConfig.getFile().getParent();
	    if (displayName == null)
		displayName = "";
	    break;
	}
	case ProviderBO.DCID_DATE_MODIFIED: {
	    long ts = _rsConfig.getFile().lastModified();
	    displayName = SQLAnyUtils.getDisplayTimestamp(new Timestamp(ts),
		    false);
	    break;
	}
	default:
	    // Only the DISP_NAME, file name, folder and date-modified columns are expected; with assertions disabled an unknown column
	    // yields null.
	    assert false : "Unexpected column ID " + columnId;
	}

	return displayName;
    }

    /**
     * Returns the SCProfile that this object should use when creating its
     * viewer.
     * 
     * @return ViewerProfile from support.
     */
    public SCProfile getSCProfile() {
	return Support.getProfile();
    }

    /**
     * Returns a context menu which can consist of both SC and non-SC specific
     * menu items.
     * 
     * @param inViewer
     *            context menu in the viewer or not.
     * @param bos
     *            enumeration of selected items.
     */
    public SCMenu getContextMenu(boolean inViewer, Enumeration bos) {
	// A fresh menu is built on every call so that the Save and Revert enabled state reflects the
	// current modified flag.
	_contextMenu = new SQLAnyMenu();

	// Add SYSTEM menu items.
	if (!inViewer) {
	    boolean enable = _rsConfig.isModified();
	    _contextMenu.addItem(new SQLAnyMenuItem(CommandID.SAVE_CONFIGURATION_FILE, SQLAnyImageLoader
		    .getImageIcon("save", SQLAnyImageLoader.TYPE_MENU), Support
		    .getString("MENU_SAVE_CONFIGURATION_FILE"), Support
		    .getString("MHNT_SAVE_CONFIGURATION_FILE"),
		    KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit
			    .getDefaultToolkit().getMenuShortcutKeyMask()),
		    enable));
	    _contextMenu.addItem(new SQLAnyMenuItem(CommandID.REVERT_CONFIG_FILE, null, Support
		    .getString("MENU_REVERT_CONFIGURATION_FILE"), Support
		    .getString("MHNT_REVERT_CONFIGURATION_FILE"), null,
		    enable));

	    _contextMenu.addItem(new SQLAnyMenuItem());
	}

	// Deploy command
	_contextMenu.addItem(new SQLAnyMenuItem(CommandID.DEPLOY_CONFIG_FILE, null, Support
		.getString("MENU_DEPLOY_CONFIGURATION_FILE"), Support
		.getString("MHNT_DEPLOY_CONFIGURATION_FILE")));
	_contextMenu.addItem(new SQLAnyMenuItem());

	// Remove
	_contextMenu.addItem(new SQLAnyMenuItem(SCItem.DELETE, SQLAnyImageLoader
		.getImageIcon("delete", SQLAnyImageLoader.TYPE_MENU), Support
		.getString("MENU_REMOVE_CONFIGURATION_FILE"), Support
		.getString("MHNT_REMOVE_CONFIGURATION_FILE")));

	// Properties
	_contextMenu.addItem(new SQLAnyMenuItem());
	_contextMenu.addItem(new SQLAnyMenuItem(SCItem.PROPERTIES, SQLAnyImageLoader
		.getImageIcon("properties", SQLAnyImageLoader.TYPE_MENU), Support
		.getString("MENU_PROPERTIES"), Support
		.getString("MHNT_PROPERTIES")));

	return _contextMenu;
    }

    private SCToolBarButton[] _toolBarButtons = null;

    /**
     * @see com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer#getContextToolBarButtons()
     */
    public SCToolBarButton[] getContextToolBarButtons() {
	// The save button is created once; its enabled state comes from getEnabledContextCmdIds(), not
	// from the button itself.
	if (_toolBarButtons == null) {
	    _toolBarButtons = new SCToolBarButton[] { new SQLAnyToolBarButton(
		    CommandID.SAVE_CONFIGURATION_FILE, SQLAnyImageLoader
			    .getImageIcon("save", SQLAnyImageLoader.TYPE_TOOLBAR), Support
			    .getString("CREA_TTIP_SAVE")) };
	}
	return _toolBarButtons;
    }

    /**
     * @see com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer#getEnabledContextCmdIds()
     */
    public int[] getEnabledContextCmdIds() {
	int[] enabledIds;

	// The save command is enabled only while the file has unsaved changes; otherwise no context
	// command is enabled.
	if (_rsConfig.isModified()) {
	    enabledIds = new int[] { CommandID.SAVE_CONFIGURATION_FILE };
	} else {
	    enabledIds = new int[0];
	}
	return enabledIds;
    }

    /**
     * @see com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer#getEnabledViewerToolBarButtons(java.util.Enumeration)
     */
    public int getEnabledViewerToolBarButtons(Enumeration selectedItems) {
	return SCItem.TOOLBAR_DELETE_BUTTON | SCItem.TOOLBAR_PROPERTIES_BUTTON;
    }

    /**
     * Perform a context menu command.
     * 
     * @param frame
     *            parent frame.
     * @param commandId
     *            command ID.
     * @param items
     *            enumeration of SC or non-SC viewer items.
     * @param param
     *            command parameter.
     */
    public void onCommand(JFrame frame, int commandId, Enumeration items,
	    int param) {
	switch (commandId) {
	case SCItem.DELETE:
	    Support.getProviderBO().removeConfigurationFiles(frame, items);
	    break;
	case SCItem.PROPERTIES:
	    openProperties(frame);
	    break;
	case CommandID.SAVE_CONFIGURATION_FILE:
	    saveConfigFile(items);
	    break;
	case CommandID.REVERT_CONFIG_FILE:
	    revert(frame);
	    break;
	case CommandID.DEPLOY_CONFIG_FILE:
	    deploy(frame);
	    break;
	case CommandID.NEW_BACKEND_SERVER_FARM:
	    BackendServerFarmProperties.showDialog(frame, this, null);
	    break;
	default:
	    // Unknown commands are delegated to the parent so shared commands still work from this
	    // item.
	    getParent().onCommand(frame, commandId, items, param);
	    break;
	}
    }

    /**
     * Revert this config file.
     */
    private void revert(JFrame frame) {
	if (SybOptionPane.showConfirmDialog(frame, // frame
		SybMessageFormat.format(Support
			.getString("LABL_DO_YOU_WANT_TO_REVERT_THIS_FILE"),
			new Object[] { _rsConfig.getFile().getName() }),
		Support.getString("WINT_REVERT"), // title
		JOptionPane.YES_NO_OPTION, // optionType
		JOptionPane.WARNING_MESSAGE // messageType
	) == JOptionPane.YES_OPTION) {

	    // Revert reads the file from disk into a new object, and only a successful read replaces
	    // the current one; on IOException the in-memory edits are kept.
	    RelayServerConfigurationFile newFile = new RelayServerConfigurationFile(
		    _rsConfig.getFile());
	    try {
		newFile.read();
		// The listener moves to the new file object, so later edits still redraw this item.
		_rsConfig.setChangeListener(null);
		newFile.setChangeListener(this);
		_rsConfig = newFile; // all children get GC'd
		refresh();
	    } catch (IOException ioe) {
		Support.showIOException(
			ioe,
			Support
				.getString("ERRM_COULD_NOT_REVERT_CANT_READ_FILE") //$NON-NLS-1$
		);
	    }
	}
    }

    /**
     * Delete the indicated farms.
     * 
     * @param frame
     *            parent frame for confirmation dialog.
     * @param selectedFarms
     *            enumeration of BackendServerFarmBO to delete.
     */
    void deleteBackendServerFarms(JFrame frame, Enumeration selectedFarms) {
	// The enumeration can be traversed only once, so its elements are copied into a list that both
	// the dialog and the removal loop can use.
	ArrayList<Object> farms = new ArrayList<Object>();
	while (selectedFarms.hasMoreElements()) {
	    BackendServerFarmBO farm = (BackendServerFarmBO) selectedFarms.nextElement();
	    farms.add(farm);
	}
	if (DeleteObjectsDialog
		.showDialog(
			frame, // frame
			farms, // items
			false, // showNameField
			Support
				.getString("WARN_DELETE_BACKEND_SERVER_FARM") // instructions
		)) {

	    for (int i = 0; i < farms.size(); i++) {
		BackendServerFarmBO bo = (BackendServerFarmBO) farms.get(i);
		BackendServerFarm bs = bo.getBackendServerFarm();
		// The farm is removed from the configuration model first and then from the tree, so the
		// model and the UI stay in step.
		_rsConfig.removeBackendServerFarm(bs);
		// Remove UI representation.
		removeItem(bo);
	    }
	}
    }

    /**
     * Save the config file.
     */
    boolean saveConfigFile(Enumeration items) {
	boolean saved;
	try {
	    // The modified flag is cleared only after the write succeeds; on failure the file stays
	    // marked as unsaved and false is returned.
	    _rsConfig.write();
	    _rsConfig.clearModified();
	    enableToolbarButtons(items); // disables the button
	    redisplay();
	    saved = true;
	} catch (IOException ioe) {
	    Support
		    .showIOException(
			ioe,
			SybMessageFormat
				.format(Support
					.getString("ERRM_COULD_NOT_SAVE_CONFIG_FILE"),
					new Object[] { _rsConfig.getFile()
						.getAbsolutePath() }));
	    saved = false;
	}
	return saved;
    }

    void enableToolbarButtons(Enumeration items) {
	SCItem selectedSCItem = this;
	// With a null or empty selection this item itself becomes the selected details item.
	if (items != null && items.hasMoreElements()) {
	    selectedSCItem = (SCItem) items.nextElement();
	}
	Support.getViewerSupport().getViewerManager()
		.setSelectedDetailsItems(
			new SCItem[] { selectedSCItem });

    }

    RelayServerConfigurationFile getRelayServerConfigurationFile() {
	return _rsConfig;
    }

    File getFile() {
	return _rsConfig.getFile();
    }

    /**
     * Open properties for the given item.
     */
    private void openProperties(JFrame frame) {
	RSConfigFileProperties.showDialog(frame, this);
    }

    /**
     * Deploy this config file, saving it first if it is modified.
     */
    void deploy(JFrame frame) {
	// Deployment always works from the saved file; if the user declines to save, nothing is
	// deployed.
	if (_rsConfig.isModified()) {
	    if (Support.showQuestionYesNo(
		    Support.getString("LABL_YOU_MUST_SAVE_BEFORE_DEPLOYING"),
		    0, 2) != JOptionPane.YES_OPTION)
		return;
	    else
		saveConfigFile(null);

	}
	DeployConfigFileWizard.showWizard(frame, _rsConfig);
    }

    /**
     * Returns an array of <code>SCTaskList</code> objects available for this
     * item.
     * 
     * @return an array of available tasks for this item.
     */
    public SCTaskList[] getSCTaskLists() {
	// Entries in the earlier array are nulled because a new array replaces it below.
	if (_taskLists != null) {
	    // Clear the previous task lists.
	    Arrays.fill(_taskLists, null);
	}

	SQLAnyTaskList rsTaskList = new SQLAnyTaskList(Support
		.getString("TSKL_CONFIG_FILE"), // name
		null, // description
		true, // expanded
		new SQLAnyTaskItem[] { // tasks
		new SQLAnyTaskItem(CommandID.DEPLOY_CONFIG_FILE, SQLAnyImageLoader
			.getImageIcon("rsconfigfile", SQLAnyImageLoader.TYPE_PUSH_BUTTON), Support
			.getString("TASK_DEPLOY_CONFIGURATION_FILE")) });

	SQLAnyTaskList addNewFarmTaskList = new SQLAnyTaskList(Support
		.getString("TSKL_FARM"),
		null, // description
		true, // expanded
		new SQLAnyTaskItem[] { // tasks
		new SQLAnyTaskItem(CommandID.NEW_BACKEND_SERVER_FARM,
			SQLAnyImageLoader.getImageIcon("relayserver", SQLAnyImageLoader.TYPE_PUSH_BUTTON), Support
				.getString("TASK_NEW_BACKEND_SERVER_FARM")) });

	SQLAnyTaskList otherTaskList = new SQLAnyTaskList(Support
		.getString("TSKL_OTHER_TASKS"),
		null, // description
		true, // expanded
		new SQLAnyTaskItem[] { // tasks
		new SQLAnyTaskItem(CommandID.HELP_FOR_RELAY_SERVER_CONFIGURATION_FILE, SQLAnyImageLoader
			.getImageIcon("help16", SQLAnyImageLoader.TYPE_MISC),
			Support.getString("TASK_HELP_ON_CONFIGURATION_FILE")),
		new SQLAnyTaskItem(CommandID.BACK_TO_THE_TOP, SCImageLoader
			.getImageIcon("scj16", SCImageLoader.TYPE_MISC),
			Support.getString("TASK_HOME")) });

	_taskLists = new SQLAnyTaskList[] { rsTaskList, addNewFarmTaskList,
		otherTaskList };

	// Now preserve the expanded/collapsed state of each task list.
	for (int i = 0; i < _taskLists.length; i++) {
	    _taskLists[i].setExpanded(getTaskListExpansionState(i));
	}

	return _taskLists;
    }

}
