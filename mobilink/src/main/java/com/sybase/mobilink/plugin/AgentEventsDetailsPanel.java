package com.sybase.mobilink.plugin;

import welredex.ml.admin.AdminConn;
import welredex.ml.admin.AgentEvent;

import java.util.Vector;

/**
 * DetailsPanel of View Agent Events running all events for agent associated
 * with this detail and doesn't matter what has related database.
 */
class AgentEventsDetailsPanel extends BaseEventsDetailsPanel {

	private static final String[] SORT_MENU_ITEMS = {
			Support.getString("TASKEVENT_TABP_SORT_MENU_ERROR"),
			Support.getString("TASKEVENT_TABP_SORT_MENU_TIME"),
			Support.getString("TASKEVENT_TABP_SORT_MENU_TASK"),
			Support.getString("TASKEVENT_TABP_SORT_MENU_REMOTE_SCHEMA_NAME"),
			Support.getString("TASKEVENT_TABP_SORT_MENU_SUMMARY") };

	/**
	 * One width per sort menu column, in the same order: error, time, task, remote schema name,
	 * summary.
	 */
	private static final int[] DEFAULT_WIDTHS = { 20, 125, 125, 125, 200 };

	private String _agentID;
	private String _dbName;

	/**
	 * Constructor.
	 */
	AgentEventsDetailsPanel(AdminConn server_conn, String dbName,
			String agentID, AgentBO agentObject) {

		super(server_conn, dbName, false, agentObject);
		_agentID = agentID;
		_dbName = dbName;
	}

	protected Vector<AgentEvent> filterEventList(Vector<AgentEvent> v) {
		// nothing is filtered for this situation
		return v;
	}

	@Override
	protected String getAgentID() {
		return _agentID;
	}

	public int[] getDefaultColumnWidths() {
		return DEFAULT_WIDTHS;
	}

	public String[] getSortMenuItems() {
		return SORT_MENU_ITEMS;
	}

	/**
	 * Does nothing when the requested state equals the current one, so repeated activate or
	 * deactivate calls do not restart or stop refreshing twice.
	 */
	@Override
	void setRefreshing(boolean refreshing) {

		if (refreshing == super.isRefreshing()) {
			return;
		}

		if (refreshing) {
			super.setRefreshing(true);
		} else {
			super.setRefreshing(false);
		}
	}

	@Override
	public void onSetActive() {

		// If polling is enabled, then refresh the events
		if (Support.isPollingEnabled(Support.getProfile())) {
			setRefreshing(true);
		}

		super.onSetActive();
	}

	@Override
	public void onKillActive() {
		setRefreshing(false);
		super.onKillActive();
	}
}
