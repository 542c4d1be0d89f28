package com.sybase.asa.QueryEditor;

import java.util.EventObject;

/**
 * The event that is sent out to QueryModelListener that tells what type of event
 * has changed about the querymodel.
 */
public class QueryModelEvent extends EventObject {

	/**
	 * Constructor, creates an event with the specified children
	 * @parm source The source object that triggered the event
	 * @param type The type of event that is taking place
	 * @param evt The event that occurred (if any)
	 */
	QueryModelEvent(Object source, int type, EventObject evt) {
		// The base event may be null when the change has no underlying UI event.
		super(source);
		_type = type;		
		_baseEvent = evt;
	}
	
	/**
	 * returns the type of event (as created by the constructor)
	 */
	public int getType() {
		return _type;
	}
	
	/**
	 * Returns _baseEvent (as created by the constructor)
	 */
	public EventObject getBaseEvent() {
		return _baseEvent;
	}
	
	/**
	 * -1 stays only if a subclass bypasses the constructor; callers pass their own type codes.
	 */
	protected int _type = -1;
	protected EventObject _baseEvent = null;
}
