package com.sybase.sqlanywhere.util;

import java.util.EventObject;

/**
 * <code>SQLAnySemanticObjectSetEvent</code> is the class used as an event when the 
 * contents of a {@link SQLAnySemanticObjectSet SQLAnySemanticObjectSet} have changed.
 *
 */

public class SQLAnySemanticObjectSetEvent<T extends SQLAnySemanticObject> extends EventObject {
	/**
	 * The type of event that has occurred.
	 *
	 */

	public enum EventType {
		/**
		 * An object with the same name as the object specified did not already exist in the
		 * object set, so the object was added to the object set.
		 *
		 */

		ADD,

		/**
		 * An object with the same name as the object specified already existed in the
		 * object set, so it was replaced with the object specified.
		 *
		 */

		CHANGE,

		/**
		 * An update to an existing object made it have the same name as an already existing
		 * object, so it replaced the other object.
		 *
		 */

		REPLACE,

		/**
		 * An object was removed from the object set.
		 *
		 */

		REMOVE,
	}

	/**
	 * The type of event that has occurred.
	 *
	 */

	protected EventType _eventType;

	/**
	 * The object on which the change has occurred, or <code>null</code> if another
	 * object #REPLACED this one.
	 *
	 */

	protected T _object;

	/**
	 * A replacement for <code>_object</code>, if
	 * {@link #EventType.REPLACE <code>EventType.REPLACE</code>}, or
	 * {@link #EventType.CHANGE <code>EventType.CHANGE</code>}.
	 *
	 */

	protected T _newObject;

	/**
	 * Flags with extra information about the event.
	 *
	 */

	protected int _flags;

	/**
	 * Whether this event has been {@link #destroy() destroyed}.
	 *
	 */

	protected boolean _isDestroyed;

	/**
	 * Construct a <code>SQLAnySemanticObjectSetEvent</code> with no replacement object.
	 *
	 */

	public SQLAnySemanticObjectSetEvent(Object source, EventType eventType, T object) {
		// Delegates with no replacement object and flags 0.
		this(source, eventType, object, null, 0);
	}

	/**
	 * Construct a <code>SQLAnySemanticObjectSetEvent</code> with a replacement object.
	 *
	 */

	public SQLAnySemanticObjectSetEvent(Object source, EventType eventType, T object, T newObject) {
		// Flags default to 0 when only a replacement object is given.
		this(source, eventType, object, newObject, 0);
	}

	/**
	 * Construct a <code>SQLAnySemanticObjectSetEvent</code>.
	 *
	 */

	public SQLAnySemanticObjectSetEvent(Object source, EventType eventType, T object, T newObject, int flags) {
		// EventObject rejects a null source with IllegalArgumentException, so every event needs a
		// source.
		super(source);

		_eventType = eventType;
		_object = object;
		_newObject = newObject;
		_flags = flags;
	}

	/**
	 * Release the references held by this event.
	 *
	 */

	public void destroy() {
		//
		// Idiot-proof
		//

		if (_isDestroyed)
			return;

		// Clearing the type and both objects lets them be collected while the event itself is
		// still referenced. _flags is not cleared, so getFlags() keeps its value after destroy().
		_eventType = null;
		_object = null;
		_newObject = null;

		// Set last. A second destroy() call returns early at the check above.
		_isDestroyed = true;
	}

	/**
	 * Get the type of event that has occurred.
	 *
	 */

	public EventType getEventType() {
		// Returns null once the event has been destroyed. The same holds for getObject() and
		// getNewObject().
		return _eventType;
	}

	/**
	 * Get the object on which this event occurred, or <code>null</code> if
	 * <code>_object</code> was #REPLACED.
	 *
	 */

	public T getObject() {
		return _object;
	}

	/**
	 * Get the new object associated with this event.
	 *
	 */

	public T getNewObject() {
		return _newObject;
	}

	/**
	 * Get the flags associated with this event.
	 *
	 */ 

	public int getFlags() {
		return _flags;
	}

	/**
	 * Get whether this event has been {@link #destroy() destroyed}.
	 *
	 */ 

	public boolean isDestroyed() {
		return _isDestroyed;
	}
}

// end of file
