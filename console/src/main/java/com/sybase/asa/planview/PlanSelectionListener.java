package com.sybase.asa.planview;

import java.util.EventListener;

/**
 * An interface for receiving element selection events.
 */
interface PlanSelectionListener extends EventListener {
    /**
     * Tells the receiver that an element has been selected.
     */
    public void elementSelected(PlanSelectionEvent e);
}
