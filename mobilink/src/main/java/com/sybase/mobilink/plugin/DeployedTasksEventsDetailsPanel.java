/*
 * Supplies the Events tab for a folder of deployed tasks, narrowing the base panel's agent events
 * to task lifecycle events. filterEventList copies only events whose type is one of the listed
 * TASK_ values into a new Vector, keeping their order and leaving the input list unchanged.
 * Polling starts when the tab becomes active with polling enabled in the profile, and stops in
 * onKillActive.
 */
package com.sybase.mobilink.plugin;

import welredex.ml.admin.AdminConn;
import welredex.ml.admin.AgentEvent;

import java.util.Iterator;
import java.util.Vector;

class DeployedTasksEventsDetailsPanel extends BaseEventsDetailsPanel
{
    
    /**
     * Six sort labels, one per column; the index comments match the positions in DEFAULT_WIDTHS,
     * which also has six entries.
     */
    private static final String [] SORT_MENU_ITEMS = { 
        /* 0 */ Support.getString("TASKEVENT_TABP_SORT_MENU_ERROR"), 
        /* 1 */ Support.getString("TASKEVENT_TABP_SORT_MENU_TIME"), 
        /* 2 */ Support.getString("TASKEVENT_TABP_SORT_MENU_TASK"), 
        /* 3 */ Support.getString("TASKEVENT_TABP_SORT_MENU_REMOTE_SCHEMA_NAME"), 
        /* 4 */ Support.getString("TASKEVENT_TABP_SORT_MENU_AGENT"), 
        /* 5 */ Support.getString("TASKEVENT_TABP_SORT_MENU_SUMMARY"),
    };

    private static final int [] DEFAULT_WIDTHS = new int[] {20, 125, 125, 125, 125, 200, };

    private String _dbName;
    
    DeployedTasksEventsDetailsPanel(AdminConn adminConn, String dbName,
                                    DeployedTaskSetBO taskSet)
    {
        super(adminConn, dbName, true, taskSet);
        _dbName = dbName;
    }

    protected Vector<AgentEvent> filterEventList(Vector<AgentEvent> eventList)
    {
        Vector<AgentEvent> list = new Vector<AgentEvent>();
        AgentEvent anAgentEvent;

        for (Iterator<AgentEvent> iter = eventList.iterator(); iter.hasNext();)
        {
            anAgentEvent = iter.next();
            // Any event type not listed in the cases is dropped from the result.
            switch (anAgentEvent.getEventType())
            {
            case TASK_BEGIN:
            case TASK_END:
            case TASK_WAIT:
            case TASK_ABORT_COMMAND_ERROR:
            case TASK_ABORT_TIME_EXCEEDED:
            case TASK_ABORT_RETRY_COUNT_EXCEEDED:
            case TASK_SUCCESS:
            case TASK_FAILURE:
            case TASK_EXPIRED:
            case TASK_CANCELED:
                list.add(anAgentEvent);
                break;
            default:
                break;
            }
        }
        
        return list;
    }

    protected String getAgentID()
    {
        // return a null string. All events concerning all the tasks irrespective of agent id will be returned.
        return null;
    }

    public int[] getDefaultColumnWidths()
    {
        return DEFAULT_WIDTHS;
    }

    public String[] getSortMenuItems()
    {
        return SORT_MENU_ITEMS;
    }

    void setRefreshing(boolean value)
    {
        // The base setRefreshing is called only when the requested state differs from the current
        // one.
        if (value == super.isRefreshing())
            return;

        if (value)
        {
            super.setRefreshing(true);
        }
        else
        {
            super.setRefreshing(false);
        }
    }
    
    public void onSetActive()
    {
        // Polling is switched on before the base class handles activation.
        if (Support.isPollingEnabled(Support.getProfile()))
            setRefreshing(true);
        
        super.onSetActive();
    }

    public void onKillActive()
    {
        setRefreshing(false);
        super.onKillActive();
    }
}
