package com.sybase.asa.QueryEditor;

/**
 * A class that handles events, such as help, in the QueryEditor.
 *
 */

public class QueryEditorEvent
{
    /**
     * Immutable after construction; the fields have no setters.
     */
    private QueryEditor _queryEditor;
    private String _helpID;

    /**
     * Constructor. For internal use.
     * 
     * @param queryEditor The QueryEditor that kicked off the event.
     * @param helpID The string identifier for which help page. 
     */
    QueryEditorEvent(QueryEditor queryEditor, String helpID)
    {
        _queryEditor = queryEditor;
        _helpID = helpID;
    }
    
    /**
     * @return The QueryEditor that kicked off this event.
     */
    public QueryEditor getQueryEditor()
    {
        return _queryEditor;
    }

    /**
     * @return The string identifier for the page that help should be on.
     */
    public String getHelpID()
    {
        return _helpID;
    }
}
