/*
 * A toolbar button that carries list data and per-item icons. Construction installs a
 * SybDropDownButtonModel built from the current model and that data, and wraps the current button
 * UI in a TDDBUI. updateUI wraps the UI again after a look-and-feel change. Its borders leave
 * extra room on the right: 20 pixels under XP, 18 otherwise. Drop-down listeners are kept here and
 * notified newest first by the package-private fire methods, and showDropDown asks the model to
 * fire its drop-down event.
 */
package com.sybase.util;

import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.EventListenerList;
import javax.swing.plaf.ButtonUI;

public class SybToolBarDropDownButton
 extends SybToolBarButton
{
    // Fixed borders in different circumstances, one for when
    // the mouse is on the button, one for when not, and each
    // shift their position when pushed.
    protected static Border _noBorder;
    /**
     * These static fields hide the superclass's instance fields of the same names. All drop-down
     * buttons share one set of borders, rebuilt by each initializeBorders call. The superclass
     * reads borders only through the getters overridden below, so these are the borders in use.
     */
    protected static Border _buttonBorder;
    protected static Border _pressedButtonBorder;
    // Listeners for drop-down events.
    private EventListenerList _dropDownButtonListeners =
      new EventListenerList();
    
    /**
     * SybToolBarDropDownButton constructor
     *
     * @param icon Creates a button with an icon.
     * @param listData is an array of Strings or Objects (having a toString() method).
     */
    public SybToolBarDropDownButton(Icon icon, Object[] listData)
    {
        this(icon, listData, null);
    }
    
    public SybToolBarDropDownButton(Icon icon, Object[] listData,
				    Icon[] listIcons)
    {
        // By the time the superclass constructor returns, its init has already built and installed
        // the wide borders through the overridden initializeBorders.
        super(icon);
        init(listData, listIcons);
    }
    
    private void init(Object[] listData, Icon[] listIcons)
    {
        setAlignmentY(0.5f);
        // Under XP the inherited setBorder ignores this call; the superclass init has already set
        // the same border.
        setBorder(getNoBorder());
        
        ButtonModel bm = getModel();
        // setListData, setEnabledStates and showDropDown all cast getModel() to this type.
        // Replacing the model afterwards makes them throw ClassCastException.
        super.setModel(new SybDropDownButtonModel(bm, listData, listIcons));
        
        ButtonUI ui = getUI();
        super.setUI(new TDDBUI(ui, this));
    }
    
    public void updateUI()
    {
        // The old UI is read before super.updateUI replaces it. The new UI is wrapped only if the
        // old one was a TDDBUI, so an updateUI call made before init is left alone.
        ButtonUI ui = getUI();
        super.updateUI();
        if (ui instanceof TDDBUI)
        {
            setBorder(getNoBorder());
            super.setUI(new TDDBUI(getUI(), this));
        }
    }
    
    public void setListData(Object[] listData)
    {
        setListData(listData, null);
    }
    
    public void setListData(Object[] listData, Icon[] listIcons)
    {
        ((SybDropDownButtonModel)getModel()).setListData(listData, listIcons);
    }

    /**
     * Set the enabled states of the individual drop down items.
     * @param enabledStates The enabled state of each item.
     */
      public void setEnabledStates(boolean[] enabledStates)
      {
        SybDropDownButtonModel ddModel =
          (SybDropDownButtonModel)getModel();

        // A null model passes the cast and reaches this check, which turns it into an
        // IllegalStateException.
        if (ddModel == null)
          throw new IllegalStateException
	    ("model must be defined before applying enabled states");

        ddModel.setEnabledStates(enabledStates);
      }
    
    public void addDropDownButtonListener(DropDownButtonListener l)
    {
        _dropDownButtonListeners.add(DropDownButtonListener.class, l);
    }
    
    public void removeDropDownButtonListener(DropDownButtonListener l)
    {
        _dropDownButtonListeners.remove(DropDownButtonListener.class, l);
    }
    
    public void showDropDown()
    {
        ((SybDropDownButtonModel)getModel()).fireDropDownEvent();
    }

    /**
     * Listeners are notified newest first with one shared event carrying the index, created only
     * if a listener exists. No class test is needed because only DropDownButtonListener entries
     * are ever added.
     */
    void fireDropDownItemClickedEvent(int whichSelection)
    {
        DropDownButtonEvent event = null;
        Object[] listeners = _dropDownButtonListeners.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (event == null)
                event = new DropDownButtonEvent(this, whichSelection);
            ((DropDownButtonListener)listeners[i + 1]).dropDownItemClicked(event);
        }
    }
    
    /**
     * This uses the same order and lazily built event as the click notification, but the event
     * carries no selection.
     */
    void fireDropDownOpeningEvent()
    {
        DropDownButtonEvent event = null;
        Object[] listeners = _dropDownButtonListeners.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (event == null)
                event = new DropDownButtonEvent(this);
            ((DropDownButtonListener)listeners[i + 1]).dropDownOpening(event);
        }
    }
    
    /**
     * Set the borders up.
     * This class needs borders all wider on the right than the other sides.
     * The super class just defines a uniform border.
     */
    protected void initializeBorders()
    {
        // The superclass init calls this during construction, before this class's instance fields
        // are initialized, so it may touch only static state. It writes the static borders here
        // and the superclass's shared colors.
        if (_isXP)
        {
            _noBorder = BorderFactory.createEmptyBorder(6,6,6,20);
            _buttonBorder = _noBorder;
            _pressedButtonBorder = _noBorder;
            _pressedButtonBorderColor = SystemColor.controlShadow;
            _pressedButtonColor =
                averageColor(SystemColor.controlLtHighlight,
                             SystemColor.controlShadow);
            _borderColor =
                averageColor(SystemColor.control, SystemColor.controlShadow);
            _enteredColor =
                averageColor(SystemColor.control, SystemColor.controlLtHighlight);
        }
        else
        {
            // The inner spacing is 16 on the right. Adding the 2-pixel outer parts, each state
            // totals 4 pixels on the top, left and bottom and 18 on the right.
            Border emptyBorder = BorderFactory.createEmptyBorder(2,2,2,16);
            
            _noBorder =
                BorderFactory.createCompoundBorder(
                                                   BorderFactory.createEmptyBorder(2,2,2,2),
                                                   emptyBorder);
            _buttonBorder =
                BorderFactory.createCompoundBorder(
                                                   BorderFactory.createBevelBorder(BevelBorder.RAISED),
                                                   emptyBorder);
            _pressedButtonBorder =
                BorderFactory.createCompoundBorder(
                                                   BorderFactory.createBevelBorder(BevelBorder.LOWERED),
                                                   emptyBorder);
        }
    }
    
    /**
     * These getters are overridden so that the superclass's init, setBorder identity test and
     * mouse handlers all use this class's static borders.
     */
    protected Border getNoBorder()
    {
        return _noBorder;
    }
    
    protected Border getButtonBorder()
    {
        return _buttonBorder;
    }
    
    protected Border getPressedButtonBorder()
    {
        return _pressedButtonBorder;
    }
}
