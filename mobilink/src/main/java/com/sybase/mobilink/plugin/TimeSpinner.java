package com.sybase.mobilink.plugin;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

//-------------------------------------------------------------
// Class TimeSpinner
//
// This class provides time configurable spinner for UL Syncronization
//-------------------------------------------------------------
@SuppressWarnings("nls")
class TimeSpinner extends JSpinner
//-------------------------------------------------------------
{
    /**
     * returns an initialized TimeSpinner component
     * @return Timespinner object
     */
    static TimeSpinner create(){
    	//create the spinner model
    	SpinnerDateModel spmodel = new SpinnerDateModel();
    	//spinner model set calendar value
    	spmodel.setCalendarField(Calendar.MINUTE);
    	//create this component
    	TimeSpinner ts = new TimeSpinner(spmodel);
    	//set this components editor 
    	ts.setEditor(new DateEditor(ts,"HH:mm"));
    	
    	// The minute calendar field makes the arrows step by one minute, and the HH:mm editor
    	// shows only hours and minutes of the stored Date.
    	return ts;
    }

    /**
     * Creates the spinner on the given date model.
     * @param model 
     */
    private TimeSpinner(SpinnerDateModel model){
        super(model);
    }

    /**
     * Set the time value
     * @param td The Time value to set the component to
     */
    void setTimeValue(Date td){
        ((SpinnerDateModel)getModel()).setValue(td);
    }

    /**
     * Get the time value
     * @return The scheduled time, or null if the edited text could not be parsed
     */
    Date getTimeValue(){
        // Commits the typed text first, so a value the user typed but did not confirm is returned.
        // Text that cannot be parsed gives null instead of the previous value.
        Date timeVal = null;
        try {
            commitEdit();
            timeVal = ((SpinnerDateModel)getModel()).getDate();
        }catch(ParseException pe){
            timeVal = null;
        }
        return timeVal;
    }

}
