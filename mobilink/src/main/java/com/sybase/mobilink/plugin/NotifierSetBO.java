/*
 * Container node that lists the notifiers of the database behind a notification set, in Name,
 * Status and Description columns. populate loads the list once: it clears the items, walks the
 * database's NotifierSet and wraps each notifier in a NotifierBO, and it marks the node opened
 * only after a full load. The creation menu and toolbar are built on first request and cached.
 * onCommand handles paste commands and the new-notifier wizard and passes every other command to
 * the parent notification set.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCToolBarButton;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Notifier;
import com.sybase.mobilink.NotifierSet;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseDetailsContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyHeader;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnyToolBarButton;
import com.sybase.sqlanywhere.util.SQLAnyException;

import java.util.Enumeration;

import javax.swing.JFrame;

class NotifierSetBO extends SQLAnyBaseDetailsContainer {
    /**
     * Column ids used by the header definitions and the column order array below; the headers are
     * 150, 100 and 250 wide.
     */
    final static int COL_NAME = 1;
    final static int COL_STATUS = 2;
    final static int COL_DESCRIPTION = 3;

    /**
     * Paste accepts items of this class only, so notifiers alone can be pasted here.
     */
    final static String[] PASTABLE_CLASS_NAMES = { NotifierBO.class.getName() };

    private NotificationSetBO _notificationSetBO;
    private NotifierSet _notifiers;

    NotifierSetBO(NotificationSetBO notificationSetBO) {
	super(Support.getString("TABP_NOTIFIERS"), notificationSetBO);

	_notificationSetBO = notificationSetBO;
	// The set is taken from the parent's database once, at construction.
	_notifiers = notificationSetBO.getDatabase().getNotifiers();

	setHeadingInfo(new SQLAnyHeader[] { SQLAnyHeader.getInstance(Support.getString("NOTIFIER_TABP_SORT_MENU_NAME"),
								     Support.getString("NOTIFIER_TABP_TBLH_ABRV_NAME"),
								     COL_NAME, 150),
				    SQLAnyHeader.getInstance(Support.getString("NOTIFIER_TABP_SORT_MENU_STATUS"),
								     Support.getString("NOTIFIER_TABP_TBLH_ABRV_STATUS"),
								     COL_STATUS, 100),
				    SQLAnyHeader.getInstance(Support.getString("NOTIFIER_TABP_SORT_MENU_DESCRIPTION"),
								     Support.getString("NOTIFIER_TABP_TBLH_ABRV_DESCRIPTION"),
								     COL_DESCRIPTION, 250) },
			   new int[] { COL_NAME, COL_STATUS, COL_DESCRIPTION },
			   COL_NAME);
    } // end of constructor

    NotificationSetBO getNotificationSetBO() {
	return _notificationSetBO;
    } // end of getNotificationSetBO

    NotifierSet getNotifiers() {
	return _notifiers;
    } // end of getNotifiers

    /**
     * Returns true at once if already loaded; a load error is shown to the user and reported as
     * false rather than thrown.
     */
    public boolean open() {
	if (isOpened()) {
	    return true;
	} // end of if

	try {
	    populate();

	    return true;
	} catch (SQLAnyException exception) {
	    Support.showSQLAnyException(exception);

	    return false;
	} // end of catch
    } // end of open

    public void populate() throws SQLAnyException {
	// Does nothing while the node is marked opened, so repeated calls do not reload or duplicate
	// items.
	if (isOpened()) {
	    return;
	} // end of if

	// Clears any items left from an earlier partial load before adding fresh ones.
	clearItems();

	try {
	    _notifiers.open();

	    while (_notifiers.hasNext()) {
		Notifier notifier = (Notifier)_notifiers.next();

		addItem(new NotifierBO(this, notifier));
	    } // end of while

	    _notifiers.close();
	} catch (MLException exception) {
	    // The MLException is wrapped with a load-failed message; setOpened is skipped, so a later
	    // open() tries the load again.
	    throw new SQLAnyException(Support.getString("NOTIFIER_ERRM_LOAD_SET_FAILED"),
				      exception);
	} // end of catch

	// Marked opened only after every notifier has been read and added.
	setOpened(true);
    } // end of populate

    public SCProfile getSCProfile() {
	return Support.getProfile();
    } // end of getSCProfile

    public SCMenu getCreationMenu() {
	// Built on the first call and returned from the cached field afterwards.
	if (_creationMenu != null) {
	    return _creationMenu;
	} // end of if

	_creationMenu = new SQLAnyMenu();
	_creationMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdNewNotifier,
						 MLPluginImageConstants.ICON_NEW_NOTIFIER,
						 Support.getString("NOTIFIER_TABP_CREA_MENE_NOTIFIER"),
						 Support.getString("CREA_MHNT_NEW_NOTIFIER")));

	return _creationMenu;
    } // end of getCreationMenu

    public SCToolBarButton[] getCreationToolBarButtons() {
	if (_creationToolBar != null) {
	    return (SCToolBarButton[])_creationToolBar;
	} // end of if

	// Single toolbar button that issues the same new-notifier command as the creation menu.
	_creationToolBar = new SQLAnyToolBarButton[] { new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdNewNotifier,
									       MLPluginImageConstants.ICON_NEW_NOTIFIER,
									       Support.getString("CREA_TTIP_NEW_NOTIFIER")) };

	return (SCToolBarButton[])_creationToolBar;
    } // end of getCreationToolBarButtons

    public void onCommand(JFrame parent, int contextItemCommand, Enumeration selectedItems,
			  int contextItemType) {

	switch (contextItemCommand) {
	    // paste commands
	    case PASTE:
	    case PASTE_MOVE:
	    case PASTE_LINK:
		try {
		    _notificationSetBO.pasteItems(parent, selectedItems, PASTABLE_CLASS_NAMES);
		} catch (SQLAnyException exception) {
		    Support.showSQLAnyException(parent, exception);
		} // end of catch

		break;

	    // new notifier wizard
	    case MLPluginCommandIdConstants.cmdNewNotifier:
		// The wizard adds the new notifier to this set itself when it finishes.
		NotifierWizard.showDialog(parent, this);

		break;

	    default:
		// Any command not handled here falls through to the notification set.
		_notificationSetBO.onCommand(parent, contextItemCommand, selectedItems, contextItemType);
		
		break;
	} // end of switch
    } // end of onCommand

    /**
     * Drops the parent and set references before the base class releases its own state.
     */
    public void releaseResources() {
	_notificationSetBO = null;
	_notifiers = null;

	super.releaseResources();
    } // end of releaseResources

} // end of NotifierSetBO

// end of NotifierSetBO.java
