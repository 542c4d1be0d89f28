package com.sybase.util;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;

/**
 * Combo box model which provides the ability to accept and reject changes.
 * See implementation of setSelectedItem() for information.
 */
public class SybComboBoxModel<T> extends DefaultComboBoxModel<T>
{
    /**
     * Constructor
     */
    public SybComboBoxModel()
    {
        // Each constructor creates the listener list, which the notification methods need before
        // any selection is made.
        super();
        _listenerList = new EventListenerList();
    }

    /**
     * Constructor
     * @param list the list of items
     */
    public SybComboBoxModel(final T[] list)
    {
        super(list);
        _listenerList = new EventListenerList();
    }

    /**
     * Constructor
     * @param v the list of items
     */
    public SybComboBoxModel(final Vector<T> v)
    {
        super(v);
        _listenerList = new EventListenerList();
    }

    /**
     * Destroy the object
     */
    public void destroy()
    {
        // After destroy() the listener list is null, so adding, removing or selecting on this
        // model will throw NullPointerException.
        _listenerList = null;
    }
    
    /**
     * Add listener to the combo box.
     * @param l listener to add
     */
    public void addChangeNotificationListener(SybChangeNotificationListener l)
    {
        _listenerList.add(SybChangeNotificationListener.class, l);
    }
    
    /**
     * Remove listener from the combo box.
     * @param l listener to remove
     */
    public void removeChangeNotificationListener(SybChangeNotificationListener l)
    {
        _listenerList.remove(SybChangeNotificationListener.class, l);
    }
    
    /**
     * @return true if the action should be performed; false otherwise
     */
    protected boolean fireChangeNotificationChanging()
    {
        // Guaranteed to return a non-null array
        final Object[] listeners = _listenerList.getListenerList();
        ChangeEvent event = null;
        
        // Process the listeners
        int length;
        // Process the listeners last to first, notifying those
        // that are interested in this event
        for (length = listeners.length-2; length >= 0; length -= 2)
        {
            if (listeners[length]==SybChangeNotificationListener.class)
            {
                // Lazily create the event:
                if (event == null)
                    event = new ChangeEvent(this);
                
                if (!((SybChangeNotificationListener)listeners[length+1])
                        .notifyChange(event))
                    return false;
            }
        }
        
        return true;
    }
    
    /**
     * Selects an item if there are no pending changes. 
     * @see com.sybase.util.SybChangeNotificationListener
     * @param item the item to select
     */
    public void setSelectedItem(Object item)
    {
        // Every listener is asked before the selection changes; one refusal leaves the selection
        // and its events untouched.
        if (!fireChangeNotificationChanging())
            // Change not accepted
            return;
        
        super.setSelectedItem(item);
    }
    
    private EventListenerList _listenerList;
}
