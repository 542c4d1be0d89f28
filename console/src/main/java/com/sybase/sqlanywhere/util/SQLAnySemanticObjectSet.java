package com.sybase.sqlanywhere.util;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * A set of {@link SQLAnySemanticObject}s.
 * <p>
 * This class handles registering and firing events to objects who need to know about changes in the set or objects in
 * the set.
 */
public abstract class SQLAnySemanticObjectSet<E extends SQLAnySemanticObject> {

	/**
	 * Flags are single bits, so they can be combined with bitwise OR.
	 */
	public static final int EVENT_FLAGS_NONE = 0x0000;
	/** Indicates that a dynamic property updated. */
	public static final int EVENT_FLAGS_DYNAMIC_ONLY = 0x0001;
	/** Indicates that only child objects for the event set changed. */
	public static final int EVENT_CHILD_OBJECTS_ONLY = 0x0002;
	/** Indicates that the object's key has changed. */
	public static final int EVENT_KEY_CHANGE = 0x0004;

	/**
	 * Set to null by destroy. Methods that check _isDestroyed return early, but
	 * hasObjectSetListeners does not and throws after destroy.
	 */
	protected List<SQLAnySemanticObjectSetListener<E>> _listeners = new ArrayList<SQLAnySemanticObjectSetListener<E>>();
	protected boolean _isDestroyed;

	
	/**
	 * Releases resources held by the receiving object
	 */
	public void destroy() {
		// Repeated calls return here and leave the object unchanged.
		if (_isDestroyed) {
			return;
		}

		_listeners = null;
		_isDestroyed = true;
	}

	/**
	 * Gets an instance of the type of {@link SQLAnySemanticObject} managed in the receiving set
	 * 
	 * @return An instance of the type of {@link SQLAnySemanticObject} managed in the receiving set
	 */
	public abstract E getObjectInstance();

	/**
	 * Indicates whether the receiving object has been destroyed
	 * 
	 * @return <code>true</code> if this object has been destroyed
	 */
	public boolean isDestroyed() {
		return _isDestroyed;
	}

	/**
	 * Indicates whether any listeners with respect to this semantic object set are registered
	 * 
	 * @return <code>true</code> if any listeners with respect to this semantic object set have been registered
	 */
	public boolean hasObjectSetListeners() {
		return !_listeners.isEmpty();
	}

	/**
	 * Registers an {@link SQLAnySemanticObjectSetListener} listener
	 * 
	 * @param listener The listener to register
	 */
	public void addObjectSetListener(SQLAnySemanticObjectSetListener<E> listener) {
		if (_isDestroyed) {
			return;
		}

		// Duplicates are not filtered; a listener added twice gets each event twice.
		_listeners.add(listener);
	}

	/**
	 * Removes an {@link SQLAnySemanticObjectSetListener} listener
	 * 
	 * @param listener The listener to be removed
	 */
	public void removeObjectSetListener(SQLAnySemanticObjectSetListener<E> listener) {
		if (_isDestroyed) {
			return;
		}

		_listeners.remove(listener);
	}

	/**
	 * Notifies listeners that an object in the receiving set has changed
	 * 
	 * @param type Indicates the type of object change that has occurred
	 * @param object The object that has changed
	 */
	public void fireObjectSetChanged(SQLAnySemanticObjectSetEvent.EventType type, E object) {
		fireObjectSetChanged(type, object, null, 0);
	}

	/**
	 * Notifies listeners that an object in the receiving set has changed
	 * 
	 * @param type Indicates the type of object change that has occurred
	 * @param object The object that has changed
	 * @param otherObject Some other relevant object for the change notification
	 */
	public void fireObjectSetChanged(SQLAnySemanticObjectSetEvent.EventType type, E object, E otherObject) {
		fireObjectSetChanged(type, object, otherObject, 0);
	}

	/**
	 * Notifies listeners that an object in the receiving set has changed. Listeners are called directly on the event
	 * dispatch thread, otherwise later on it.
	 * 
	 * @param type Indicates the type of object change that has occurred
	 * @param object The object that has changed
	 * @param otherObject Some other relevant object for the change notification
	 * @param flags event flags
	 */
	public void fireObjectSetChanged(SQLAnySemanticObjectSetEvent.EventType type, E object, E otherObject, int flags) {
		if (_isDestroyed) {
			return;
		}

		if (_listeners.size() == 0) {
			return;
		}

		// Listeners are taken from a copy, so one that adds or removes listeners during its
		// callback does not disturb this loop.
		final List<SQLAnySemanticObjectSetListener<E>> listeners = new ArrayList<SQLAnySemanticObjectSetListener<E>>(_listeners);
		final SQLAnySemanticObjectSetEvent<E> event = new SQLAnySemanticObjectSetEvent<E>(this,type, object, otherObject, flags);

		for (final SQLAnySemanticObjectSetListener<E> listener : listeners) {

			// On the event dispatch thread a listener runs before this returns. Otherwise each
			// listener is queued to run later, possibly after the set has been destroyed or after
			// the listener was removed.
			if (SwingUtilities.isEventDispatchThread()) {
				listener.objectSetChanged(event);
				continue;
			}

			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					listener.objectSetChanged(event);
				}
			});
		}
	}

	protected void _dumpListeners() {}
}
