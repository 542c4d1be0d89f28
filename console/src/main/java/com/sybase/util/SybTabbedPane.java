package com.sybase.util;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;

/**
 * This class provides a mechanism for receiving SybChangeNotification events from the SybTabbedPane.
 */
public class SybTabbedPane extends JTabbedPane {
	private EventListenerList listenerList = new EventListenerList();

	public SybTabbedPane() {
		super();
	}

	public SybTabbedPane(int tabPlacement) {
		super(tabPlacement);
	}

	// fires off change notification before tab change; any listener can block the change
    public void setSelectedIndex(int index) {
		// By default we fire to every registered listener.

		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying those
		// that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2) {
			// The listener list stores class and listener in pairs, hence the step of two.
			if (listeners[i] == SybChangeNotificationListener.class) {
				ChangeEvent ev = new ChangeEvent(this);
				if (!((SybChangeNotificationListener)listeners[i+1]).notifyChange(ev)) {
					return;
				}
			}   
		}
		super.setSelectedIndex(index);
    }

	public void addChangeNotificationListener(SybChangeNotificationListener l) {
		listenerList.add(SybChangeNotificationListener.class, l);
	}

	public void removeChangeNotificationListener(SybChangeNotificationListener l) {
		listenerList.remove(SybChangeNotificationListener.class, l);
	}
}
