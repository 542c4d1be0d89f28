package com.sybase.central.editor;

/**
 * A class that stores editor breakpoint locations and corresponding state. It
 * is used to restore, clear, or retrieve multiple breakpoints at one time.
 * 
 * @see Editor#clearAllBreakPoints()
 * @see Editor#getBreakPoints()
 * @see Editor#setBreakPoints(BreakPointLocation[])
 */
public class BreakPointLocation {

    /**
     * Neither value is checked; the state is expected to be one of the BreakPoint constants.
     */
    public BreakPointLocation(int line, int state) {
        this.line = line;
        this.state = state;
    }

    // line number in the editor document

    public int line;

    // the state of the breakpoint on the given line

    public int state;
}
