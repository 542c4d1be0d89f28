package com.sybase.asa.QueryEditor;

import java.util.EventListener;

/**
 * A listener interface for messages from the Query Editor UI.
 *
 */
public interface QueryEditorListener extends EventListener
{
    
    /**
     * Invoked when Help is performed.
     * @param qee An event encapsulating the Help ID.
     */
    public void helpPerformed(QueryEditorEvent qee);

}
