/*
 * Extends the base events panel for all agents of a database, with a filter that keeps seven event
 * types, no agent id of its own, and its own column widths and sort labels.
 */
package com.sybase.mobilink.plugin;

import welredex.ml.admin.AdminConn;
import welredex.ml.admin.AgentEvent;

import java.util.Vector;

class AllAgentsEventsDetailsPanel extends BaseEventsDetailsPanel {


	AllAgentsEventsDetailsPanel(AdminConn adminConn, String consolidated, AgentSetBO agentSetBO) {
		super(adminConn, consolidated, true, agentSetBO);
	}

	protected Vector<AgentEvent> filterEventList(Vector<AgentEvent> eventList) {
		// remove unwanted events
		Vector<AgentEvent> newEventList = new Vector<AgentEvent>();
		// Builds a new list and leaves the input unchanged; events of every other type are
		// dropped, so an input holding only other types yields an empty list.
		for (AgentEvent event : eventList) {
			switch(event.getEventType()) {
				case AGENT_FIRST_SYNC:
				case AGENT_NEW:
				case AGENT_DUPLICATE_ID_FOUND:
				case AGENT_STATE_WAS_RESET:
				case SIRT_ACK:
				case SIRT_REJECTED:
				case SIRT_EXPIRED_TASK:
					newEventList.add(event);
					break;
				default:
					// ignore
			}			
		}
		return newEventList;
	}
	
	protected String getAgentID() {
		return null;
	}

	public String[] getSortMenuItems() {
		return _SORT_MENU_ITEMS;
	}
	
	public int[] getDefaultColumnWidths() {
		return _DEFAULT_WIDTHS;
	}

	/**
	 * Six widths, matched by position to the six sort menu labels below.
	 */
	private static final int _DEFAULT_WIDTHS[] = {20, 125, 125, 125, 125, 200};

	private static final String[] _SORT_MENU_ITEMS = {
		Support.getString("TASKEVENT_TABP_SORT_MENU_ERROR"),
		Support.getString("TASKEVENT_TABP_SORT_MENU_TIME"),
		Support.getString("TASKEVENT_TABP_SORT_MENU_TASK"),
		Support.getString("TASKEVENT_TABP_SORT_MENU_REMOTE_SCHEMA_NAME"),
		Support.getString("TASKEVENT_TABP_SORT_MENU_AGENT"),
		Support.getString("TASKEVENT_TABP_SORT_MENU_SUMMARY")
	};

}
