/*
 * Wraps an existing ButtonModel and adds dropdown data and dropdown events to it. Every standard
 * ButtonModel call is passed to the wrapped model. The item list, icons, enabled states, dropdown
 * listeners and dropdown-pressed flag are held here instead. When setDropDownPressed goes from
 * true to false, the wrapped model is disarmed and an ActionEvent carrying DROP_DOWN_MASK is sent
 * to the dropdown listeners only.
 */
package com.sybase.util;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * This is our button model that can handle dropdown semantics. Other
 * classes do the dirtywork, but they
 * all need this basic model to do it from.
 * 
 */
class SybDropDownButtonModel implements javax.swing.ButtonModel 
{
    SybDropDownButtonModel(ButtonModel parent, Object[] items) 
    {
        this(parent, items, null);
	}

    SybDropDownButtonModel(ButtonModel parent, Object[] items, Icon[] icons) 
    {
        super();
        // Set first because every delegating method reads it; a null parent causes a
        // NullPointerException on the first delegated call.
        _model = parent;
        // With null items, _items stays null, so getListData returns null until data is set.
        if (items != null)
            setListData(items, icons);
	}

    void setListData(Object[] items) 
    {
        setListData(items, null);
	}

    void setListData(Object[] items, Icon[] icons) 
    {
        if (items == null)
            _items = null;
        else 
        {
            // Copies the array, so later changes to the caller's array do not affect the list; the
            // icons array at 1020 is kept as passed.
            _items = new Object[items.length];
            System.arraycopy(items, 0, _items, 0, items.length);
	    	}
        _icons = icons;
	}

    Object[] getListData() 
    {
        // Returns the internal array itself, which may be null.
        return _items;
	}

    Icon[] getIcons() 
    {
        return _icons;
	}

    boolean[] getEnabledStates()
    {
        return _enabledStates;
    	}

    void setEnabledStates(boolean[] enabledStates) 
    {
        if (enabledStates == null)
            _enabledStates = null;
        else 
        {
            // Copied for the same reason as the items; a null argument clears the states.
            _enabledStates = new boolean[enabledStates.length];
            System.arraycopy(enabledStates, 0, _enabledStates, 0, enabledStates.length);
	    	}
	}

    void addDropDownListener(ActionListener listener) 
    {
        _dropDownListenerList.add(ActionListener.class, listener);
	}

    void removeDropDownListener(ActionListener listener) 
    {
        _dropDownListenerList.remove(ActionListener.class, listener);
	}

    void fireDropDownEvent() 
    {
        ActionEvent ae = null;
        // EventListenerList stores class and listener pairs, so the loop steps by two from the end
        // and notifies the most recently added listener first; with two listeners the length is 4,
        // so i takes the values 2 and 0.
        Object[] listeners = _dropDownListenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) 
        {
            // Built lazily, so nothing is allocated when there are no listeners; one event is
            // shared by all listeners, and DROP_DOWN_MASK goes in the modifiers field.
            if (ae == null)
                ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, _model.getActionCommand(),
			   EventQueue.getMostRecentEventTime(), DROP_DOWN_MASK);
            ((ActionListener)listeners[i + 1]).actionPerformed(ae);
	    	}
	}

    /**
     * Acts only on a change of the flag, so repeated calls with the same value do nothing; a press
     * only records the flag, and the release does the work.
     */
    void setDropDownPressed(boolean b) 
    {
        // Fire something on the button (we'll listen for mouseup),
        // but with our extended semantics...specifically, with a mask
        // that says, "I did this with a dropdown button!".
        if (b != _dropDownPressed)
        {
            _dropDownPressed = b;
            if (!b) 
            {
                // No longer really armed.  It fires events on mouse released
                setArmed(false);
                // Fired after disarming, so listeners see the wrapped model as not armed.
                fireDropDownEvent();
	    	}
		}
	}

    // Wrapped methods
    public void addActionListener(ActionListener l)  
    { _model.addActionListener(l); }

    /**
     * This method and each later ButtonModel method only delegate to _model, so button state and
     * its listeners live there.
     */
    public void addChangeListener(ChangeListener l)  
    { _model.addChangeListener(l); }

    public void addItemListener(ItemListener l)  
    { _model.addItemListener(l); }

    public String getActionCommand()  
    { return _model.getActionCommand(); }

    public int getMnemonic()  
    { return _model.getMnemonic(); }

    public boolean isArmed()  
    { return _model.isArmed(); }

    public boolean isEnabled()  
    { return _model.isEnabled(); }

    public boolean isPressed()  
    { return _model.isPressed(); }

    public boolean isRollover()  
    { return _model.isRollover(); }

    public boolean isSelected()  
    { return _model.isSelected(); }

    public void removeActionListener(ActionListener l)  
    { _model.removeActionListener(l); }

    public void removeChangeListener(ChangeListener l)  
    { _model.removeChangeListener(l); }

    public void removeItemListener(ItemListener l)  
    { _model.removeItemListener(l); }

    public void setActionCommand(String s)  
    { _model.setActionCommand(s); }

    public void setArmed(boolean b)  
    { _model.setArmed(b); }

    public void setEnabled(boolean b)  
    { _model.setEnabled(b); }

    public void setGroup(ButtonGroup group)  
    { _model.setGroup(group); }

    public void setMnemonic(int key)  
    { _model.setMnemonic(key); }

    public void setPressed(boolean b)  
    { _model.setPressed(b); }

    public void setRollover(boolean b)  
    { _model.setRollover(b); }

    public void setSelected(boolean b)  
    { _model.setSelected(b); }

    public Object[] getSelectedObjects()  
    { return _model.getSelectedObjects(); }


    // Local state information
    private Object[] _items = null;
    private Icon[] _icons = null;
    private boolean[] _enabledStates = null;
    private EventListenerList _dropDownListenerList = new EventListenerList();
    /**
     * Set as the event's modifiers so receivers can tell a dropdown action from a plain button
     * action.
     */
    static final int DROP_DOWN_MASK = 0x100;
    /**
     * Held only here; the wrapped model never sees it.
     */
    private boolean _dropDownPressed = false;

    // The original model, that we're passing through to
    private ButtonModel _model;
	}
