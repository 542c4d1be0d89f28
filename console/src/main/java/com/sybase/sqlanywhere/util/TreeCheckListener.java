package com.sybase.sqlanywhere.util;

import java.util.EventListener;

/** Interface which receives tree node checks, in the
  * form of <code>TreeCheckEvent</code> objects.
  *
  * @see TreeCheckEvent
  */
public interface TreeCheckListener extends EventListener {

    //==========================================================
    // Public instance methods
    //==========================================================

    /** Called whenever a change occurs to the checks of a node in a
      * tree. The nature of the change is given by the event argument.
      *
      * @param event  Tree check event for a tree node
      */
    public void valueChanged(TreeCheckEvent event);
}
