package com.sybase.util;

import java.util.EventListener;

/**
 * Listener for DropDownButtonEvents   Consists of 2 methods:
 * dropDownOpening and dropDownItemClicked
 *
 * @see DropDownButtonEvent
 *
 */

public interface DropDownButtonListener extends EventListener
{
   /**
    *     Drop down button has been pressed, but drop down menu
    * has not yet opened
    */
   void dropDownOpening(DropDownButtonEvent e);

   /**
    * A menuitem is selected from a drop down menu
    */
   void dropDownItemClicked(DropDownButtonEvent e);
}
