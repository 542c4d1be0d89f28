package com.sybase.mobilink.plugin;

/**
 * Defines a MobiLink SQL event editor error.
 */
class MLEventEditorError
{
    /**
     * The error offset within the editor for the attached and focused sync model table mapping. 
     */
    private int _offset;

    /**
     * The error message.
     */
    private String _message;

    /**
     * Constructs a MobiLink SQL event editor error with the specified offset and message.
     * 
     * @param offset the error offset.
     * @param message the error message.
     */
    MLEventEditorError(int offset, String message)
    {
        // The offset is relative to the editor text of the attached and focused sync model table
        // mapping. It becomes stale if that text changes.
        _offset = offset;
        // The message is stored as given, with no null check.
        _message = message;
    }

    /**
     * Returns the error offset within the editor for the attached and focused sync model table
     * mapping.
     * 
     * @return the error offset within the editor for the attached and focused sync model table
     *         mapping.
     */
    int getOffset()
    {
        return _offset;
    }

    /**
     * Returns the error message.
     * 
     * @return the error message.
     */
    String getMessage()
    {
        return _message;
    }
}
