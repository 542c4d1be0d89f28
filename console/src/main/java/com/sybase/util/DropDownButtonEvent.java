package com.sybase.util;

import java.util.EventObject;

/**
 * EventObject for a drop down button
 */
public class DropDownButtonEvent extends EventObject
{
   /**
    * Stays 0 when the constructor without an index is used.
    */
   private int _index;

   DropDownButtonEvent(Object source)
   {
      super(source);
   }

   DropDownButtonEvent(Object source, int index)
   {
      super(source);
      _index = index;
   }


   /**
    * Get the selected index for this event
    *
    * @return the index
    */
   public int getIndex()
   {
      return _index;
   }
}
