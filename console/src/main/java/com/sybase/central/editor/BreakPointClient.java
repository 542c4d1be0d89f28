package com.sybase.central.editor;

/**
 * The interface that must be implemented by clients wishing to add breakpoint
 * functionality to the editor. The methods defined here allow the editor to
 * determine if a breakpoint can be set on a line and what the corresponding
 * tooltip text should be, and to ask the client to show the properties of a
 * breakpoint.
 * 
 * @see Editor#setBreakPointClient(BreakPointClient)
 */
public interface BreakPointClient {

    /**
     * Called from the editor to show the properties of the breakpoint on the
     * specified line.
     * 
     * @param line
     *            The line on which the event took place.
     */
    public void showProperties(int line);

    /**
     * Called from the editor to determine what the tooltip text for a
     * particular breakpoint should display.
     * 
     * @return The tooltip text for the breakpoint on the specified line.
     */
    public String getToolTipForBreakPoint(int line);

    /**
     * Called from the editor to determine if a breakpoint can be set on the
     * specified line.
     * 
     * @param line
     *            The line in question.
     * @return Whether a breakpoint can be set on the requested line or not.
     */
    public boolean canBreakOnLine(int line);
}
