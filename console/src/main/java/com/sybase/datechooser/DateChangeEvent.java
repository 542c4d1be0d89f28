/*
 * Carries a chosen date and the event that caused the change; the chooser dialog fires it with no
 * base event, so this may be null.
 */
package com.sybase.datechooser;

import java.util.Date;
import java.util.EventObject;

public class DateChangeEvent extends EventObject {



    public Date getDate() { return (_date); }

    /**
     * The chooser dialog closes and passes the date on only when this is a MouseEvent.
     */
    public EventObject getBaseEvent() { return (_baseEvent); }

    DateChangeEvent(Object source, Date date, EventObject baseEvent) {
	super(source);
	_date = date;
        _baseEvent = baseEvent;
    }


    private Date _date;

    protected EventObject _baseEvent;

}
