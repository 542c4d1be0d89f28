package com.sybase.mobilink;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;

/**
 * Performs parsing and formatting associated with an interval, which is a number
 * of seconds from 1 to 86,399.
 * <p>
 * Intervals are represented either by:
 * <ul>
 * <li> a string representation of an INTERVAL value, such as
 * "1H 17M 5S" </li>
 * <li> a numeric (int) odometer value that represents the
 * interval in seconds, such as 4625 </li>
 * </ul>
 * <p>
 * The string representation of an interval is space-separated; each
 * part has the format "&lt;amount&gt;&lt;unit&gt;". The following examples illustrate the
 * string representation of an interval.
 * <ul>
 * <li> 22S (22 seconds) </li>
 * <li> 4M (4 minutes) </li>
 * <li> 3M 59S (3 minutes and 59 seconds) </li>
 * <li> 8H 1M (8 hours and 1 minute) </li>
 * <li> 23H (23 hours) </li>
 * <li> 23H 59M 59S (the maximum length of an interval, or 86,399 seconds)</li>
 * </ul>
 * <p>
 * All methods are static.
 */

public class IntervalHelper
{

    /**
     * Unknown or unparsable input gives 1. A unit word starting with anything other than h or m
     * counts as seconds. Example: "1H 17M 5S" gives 3600 + 1020 + 5 = 4625.
     */
    public static int intervalToSeconds( String interval )
    {
        int seconds = 0;
        int amt = 0;

        boolean doingAmt = true;
        if (interval != null) {
            StreamTokenizer st = new StreamTokenizer(new StringReader(interval));
            int tok;
            try {
                while ((tok = st.nextToken()) != StreamTokenizer.TT_EOF) {
                    // A word where a number is expected, or a number where a unit is expected, is
                    // skipped. Fractional amounts are truncated.
                    if (doingAmt && tok == StreamTokenizer.TT_NUMBER) {
                        // odd tokens are allowed to be numbers
                        amt = (int) st.nval;
                        doingAmt = false;
                    } else
                        if (!doingAmt && tok == StreamTokenizer.TT_WORD) {
                            // and even tokens are supposed to be words
                            char c = st.sval.charAt(0);
                            c = Character.toLowerCase(c);
                            if (c == 'h')
                                amt = amt * 3600;
                            else
                                if (c == 'm')
                                    amt = amt * 60;
                            seconds += amt;
                            amt = 0;
                            doingAmt = true;
                        }
                }
                // A final number with no unit counts as seconds, so "90" gives 90.
                if (!doingAmt)
                    seconds += amt;  // handle trailing number of seconds
            } catch (IOException e) {
                // keep what was parsed so far
            }
        }
        // The result is clamped into 1..86399.
        if (seconds < 1)
            seconds = 1;
        else
            if (seconds > 86399)
                seconds = 86399;

        return seconds;
    }

    /**
     * Ensures that the given seconds are returned as 1..86399.
     *
     * @param seconds -- Interval time in seconds.
     * @return Normalized time.
     */

    public static int normalizeSeconds( int seconds )
    {
        if (seconds < 1)
            seconds = 1;
        else
            if (seconds > 86399)
                seconds = 86399;
        return seconds;
    }

    /**
     * Clamps first, then writes only the parts that are needed. The seconds part is always
     * written, even when it is 0. Examples: 4625 gives "1H 17M 5S" and 3600 gives "1H 0S".
     */
    public static String secondsToInterval( int secs )
    {
        StringBuffer buf = new StringBuffer();
        if (secs < 1)
            secs = 1;
        else
            if (secs > 86399)
                secs = 86399;
        if (secs >= 3600) {
            int h = secs / 3600;
            secs = secs - (h * 3600);
            buf.append(h);
            buf.append('H');
        }
        if (secs >= 60) {
            int m = secs / 60;
            secs = secs - (m * 60);
            if (buf.length() > 0)
                buf.append(' ');
            buf.append(m);
            buf.append('M');
        }
        if (buf.length() > 0)
            buf.append(' ');
        buf.append(secs);
        buf.append('S');
        return buf.toString();
    }
}
