package com.sybase.asa.planview;

import java.io.Reader;

/**
 * Reads a saved graphical query plan, to check that it is one and to get the statement it is for.
 */
public class AccessPlanLoader {

    private AccessPlan _plan = null;

    public AccessPlanLoader() {
    }

    /**
     * @return true when the reader gave a query plan
     */
    public boolean read(Reader reader) {
        try {
            _plan = new AccessPlan(reader);
            return true;
        } catch (AccessPlanException e) {
            // A failed read drops the previous plan, so getSQLStatement then gives null.
            _plan = null;
            return false;
        }
    }

    /**
     * @return the statement of the plan last read, or null
     */
    public String getSQLStatement() {
        return _plan == null ? null : _plan.getOriginalQuery();
    }
}
