package com.sybase.central.editor;

/**
 * A class representing a particular breakpoint setting. A breakpoint can have
 * one of the following states:
 * 
 * <ul>
 * <li>BREAK_POINT - A breakpoint has been set on the line.</li>
 * <li>DISABLED_BREAK_POINT - A breakpoint has been set but is disabled, and the
 * corresponding line will not cause the editor to stop during execution.</li>
 * <li>NO_BREAK_POINT - No breakpoint has been set on the line.</li>
 * </ul>
 * 
 * @see Editor#addBreakPointListener(BreakPointListener)
 */
public class BreakPoint {

    /**
     * Creates a <code>BreakPoint</code> with the default state of
     * <code>NO_BREAK_POINT</code>.
     */
    public BreakPoint() {
    }

    /**
     * Creates a <code>BreakPoint</code> with the specified state.
     * 
     * @param state
     *            The state for the breakpoint, which must be one of
     *            <code>BREAK_POINT</code>, <code>NO_BREAK_POINT</code>,
     *            or <code>DISABLED_BREAK_POINT</code>.
     */
    public BreakPoint(int state) {
        setState(state);
    }

    /**
     * Returns the current state of the <code>BreakPoint</code> object. The
     * return value will be one of the following:
     * <ul>
     * <li><code>BREAK_POINT</code></li>
     * <li><code>DISABLED_BREAK_POINT</code></li>
     * <li><code>NO_BREAK_POINT</code></li>
     * </ul>
     */
    public int getState() {
        return _state;
    }

    /**
     * Sets the state of the <code>BreakPoint</code>.
     * 
     * @param state
     *            The desired state, which must be one of
     *            <code>BREAK_POINT</code>, <code>NO_BREAK_POINT</code>, or
     *            <code>DISABLED_BREAK_POINT</code>.
     */
    public void setState(int state) {
        // Only 0 to 2 (BREAK_POINT, DISABLED_BREAK_POINT, NO_BREAK_POINT) are accepted; any other
        // value is silently ignored and the old state kept, so new BreakPoint(5) stays
        // NO_BREAK_POINT.
        if (state > -1 && state < 3) {
            _state = state;
        }
    }

    /**
     * Sets whether the current breakpoint has been reached during execution.
     * This property is independent from the state of the <code>BreakPoint</code>
     * object, which will still have <code>BREAK_POINT</code> as its state,
     * for example, before and after the point is reached.
     * 
     * @param flag
     *            Whether the current breakpoint has been reached during
     *            execution or not.
     */
    public void setCurrentStatement(boolean flag) {
        _currentStatement = flag;
    }

    /**
     * Returns whether the current breakpoint has been reached during execution.
     */
    public boolean isCurrentStatement() {
        return _currentStatement;
    }

    /**
     * Returns a <code>String</code> representing the state of the breakpoint.
     * 
     * @return <code>String</code> representing the state of the breakpoint.
     */
    public String toString() {
        // Never shown while setState guards the range, but kept as the fallback text.
        String s = "BreakPoint: Type Unknown";

        if (_state == BREAK_POINT) {
            s = "BREAK_POINT";
        } else if (_state == DISABLED_BREAK_POINT) {
            s = "DISABLED_BREAK_POINT";
        } else if (_state == NO_BREAK_POINT) {
            s = "NO_BREAK_POINT";
        }

        // Appended after the state, e.g. "BREAK_POINT - CURRENT_STATEMENT".
        if (_currentStatement) {
            s = s + " - CURRENT_STATEMENT";
        }

        return s;
    }

    // the state of the break point and whether the breakpoint is the current
    // location of the program counter

    private int _state = NO_BREAK_POINT;

    /**
     * Independent of _state: a line with NO_BREAK_POINT can still be the current statement.
     */
    private boolean _currentStatement = false;

    /**
     * Breakpoint set; user will be stopped when this line is reached during
     * execution.
     */
    public static final int BREAK_POINT = 0;

    /** Disabled breakpoint; corresponding line will not cause breaking. */
    public static final int DISABLED_BREAK_POINT = 1;

    /** No breakpoint set on corresponding line. */
    public static final int NO_BREAK_POINT = 2;
}
