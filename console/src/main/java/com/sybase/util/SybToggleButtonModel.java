/*
 * A toggle button model that lets listeners veto selection changes. setSelected first asks each
 * registered SybChangeNotificationListener through notifyChange, and passes the value to the
 * standard model only if none returns false. The listeners are asked even when the new value
 * equals the current one.
 */
package com.sybase.util;

import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;

public class SybToggleButtonModel
    extends JToggleButton.ToggleButtonModel
{
    private EventListenerList _listenerList = new EventListenerList();

    public SybToggleButtonModel()
    {
        super();
    }

    /**
     * After destroy the list is null, so adding or removing a listener, or calling setSelected,
     * then throws NullPointerException.
     */
    public void destroy()
    {
        _listenerList = null;
    }

    public void addChangeNotificationListener(SybChangeNotificationListener l)
    {
        _listenerList.add(SybChangeNotificationListener.class, l);
    }
    
    public void removeChangeNotificationListener(SybChangeNotificationListener l)
    {
        _listenerList.remove(SybChangeNotificationListener.class, l);
    }
    
    /**
     * Listeners are asked newest first and share one event, created only when a listener is found.
     * The first false ends the loop: with A added before B, B is asked first, and a false from B
     * leaves A unasked and the selection unchanged.
     */
    protected boolean fireChangeNotificationChanging()
    {
        Object[] listeners = _listenerList.getListenerList();
        boolean continueSelectChange = true;
        ChangeEvent changeEvent = null;
        // reverse the listener list
        // so we send the event to more recently added first
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i]==SybChangeNotificationListener.class)
            {
                if (changeEvent == null)
                    changeEvent = new ChangeEvent(this);
                continueSelectChange &=
                    ((SybChangeNotificationListener)listeners[i + 1]).notifyChange(changeEvent);
                if (continueSelectChange == false)
                    break;
            }
        }
        return continueSelectChange;
    }
    
    public void setSelected(boolean b)
    {
        if (fireChangeNotificationChanging() == false)
            return;
        
        super.setSelected(b);
    }
}
