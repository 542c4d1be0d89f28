package com.sybase.asa.QueryEditor;

/**
 * Thrown by SelectParser when the text is not a query the query editor can show.
 */
public class ParseException extends Exception
{
    /**
     * The message is shown to the user in an error dialog.
     */
    public ParseException(String message)
    {
        super(message);
    }
}
