package com.sybase.asa.planview;

import java.util.EventObject;

/**
 * Represents a selection of an element within a qep or qrp.
 */
final class PlanSelectionEvent extends EventObject {
    private PlanElement _element;

    /**
     * Creates a new <CODE>PlanSelectionEvent</CODE>
     * 
     * @param element
     *            the selected element
     * @param source
     *            the object which created the event
     */
    public PlanSelectionEvent(PlanElement element, Object source) {
        // A null source makes the EventObject constructor throw IllegalArgumentException. The
        // element itself may be null.
        super(source);
        _element = element;
    }

    /**
     * Get the selected element for the <CODE>PlanSelectionEvent</CODE>.
     * 
     * @return the <CODE>PlanElement</CODE> which was selected
     */
    public PlanElement getSelectedElement() {
        return _element;
    }
}
