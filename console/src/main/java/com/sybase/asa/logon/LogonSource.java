package com.sybase.asa.logon;

import com.sybase.logon.AbstractConnectionInfo;

import java.awt.Dimension;
import java.sql.Connection;
import java.sql.SQLWarning;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JPanel;

/**
 * A Logon Source is a section of the connection UI configured for a particular
 * mechanism, like JDBC, and ODBC, or particular vendor information for that mechanism,
 * like for SQL Anywhere.
 *
 */
public interface LogonSource
{
	/**
	 * logon source is in gas gauge application
	 */
	static final int GP_EMBEDDED = 1;

	/**
	 * application is showing connection name information
	 */
	static final int GP_SHOW_CONNECTION_NAME = 2;

	/**
	 * The object that contains this logon source
	 * @param source The host containing this logon source
	 */
	void setLogonSourceHost(LogonSourceHost source);

	/**
	 * Set the initial connection values for the logon source.
	 * @param info
	 */
	void setInitialConnectionInfo(AbstractConnectionInfo info);

	/**
	 * Before the host gets rid of the logon source, it should close and dispose of all
	 * its resources by calling this method.
	 */
	void destroy();

	/**
	 *  Get the preferred panel size.
	 */
	Dimension getPreferredSize();

	/**
	 * Get the JPanel that presents the UI for this logon source
	 * @param panelControls switches to control the internals of the panel
	 * @return JPanel for this logon source.
	 */
	JPanel getPanel(int panelControls);

	/**
	 * this gets when the user has accepted this approach for
	 * for logging on and wants to use these connection options to connect.
	 */
	void notifyConnectOK();

	/**
	 * @return The id into a help set to indicate the help view to show by default.
	 */
	String getHelpContextId();

	/**
	 * give the logon source a choice for where the focus should start out
	 * for this panel.
	 */
	void setInitialFocus();

	/**
	 * Return the user friendly name
	 * @return user friendly name to identify the logon source
	 */
	String getDisplayName();

	/**
	 * @return icon for the logon source
	 */
	Icon getIcon();

	/**
	 * @return true if and only if this logon source has help available
	 */
	boolean hasHelp();

	/**
	 * Show the help for this logon source.
	 */
	void showHelp();

	/**
	 *	Connect to the database.
	 *	@param problems  a list of SQLWarning objects that could be used to describe problems with the current
     *                request to connect to the database
	 *	@param initInfo the information to use to initialize the connect screen
	 *	@param loader  ClassLoader to use to perform the connection.
	 *	@return Connection for the database connection that is currently being
	 *		  viewed, should be null if none yet exists.
	 */
    Connection connect(ArrayList<SQLWarning> problems, AbstractConnectionInfo initInfo, ClassLoader loader );

	/**
	 * Get the current value of the connection information.
	 * @return synopsis of information that was used on the last attempt to connect to the database
	 *  using this logon source, system will return null, if the connection has not yet proceeded.
	 */
	AbstractConnectionInfo getConnectionInfo();

	/**
	 * Notify the logon source that it's selected or deselected.
	 * @param isSelected
	 */
	void notifyLogonSourceSelected(boolean isSelected);

	/**
	 * getTools
	 * @return array of strings for the tools menu, nothing returned if no menu appears.
	 */
	Object[] getTools();

	/**
	 * notifyToolClicked
	 * @param menuSelection selection number, starting with 0.
	 */
	void notifyToolClicked(int menuSelection);

	/**
	 * does this sub-panel need to perform any validation before it can
	 * accept the connection information?
	 * @return whether the connection information can be accepted
	 */
	boolean validate();

	/**
	 * The Cancel button of the hosting connection dialog
	 * was clicked.
	 */
	void notifyCancelClicked();

	/**
	 * When the logon source attempts to connect to the database
	 * and the connection attempt has failed, the invoking system notifies
	 * the logon source about the exception so that it has an opportunity
	 * to change its settings about what it's connecting to.
	 * @param ex
	 */
	void reportConnectionFailure(Exception ex);

	/**
	 * Set the class loader.
	 *
	 * @param loader the class loader
	 */
	void setClassLoader(ClassLoader loader);

}
