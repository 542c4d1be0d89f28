/*
 * Converts between a count of seconds and interval text such as "1H 30M 5S". Parsing accepts H, M
 * and S parts in that order, case-insensitive with optional spaces, or a bare number taken as
 * seconds. Blank input gives 0; anything else is clamped to 1..86399, so text that matches neither
 * pattern gives 1. Formatting clamps the same way and emits only the nonzero parts, separated by
 * spaces.
 */
package com.sybase.mobilink;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IntervalHelper {
    /**
     * Every group is optional and the pattern is anchored at both ends, so "2h5s" matches without
     * a minutes group, while "5S 2H" fails both patterns and ends as 1 second.
     */
    private static final Pattern PATTERN_HMS = Pattern.compile( "\\A\\s*(?:(\\d+)H)?\\s*(?:(\\d+)M)?\\s*(?:(\\d+)S)?\\s*\\z", Pattern.CASE_INSENSITIVE );
    private static final Pattern PATTERN_NOUNITS = Pattern.compile( "\\A\\s*(?:(\\d+))\\s*\\z" );

    public static int normalizeSeconds(int seconds) {
        // seconds must be >= MIN (can't be less than one second)
        // seconds must be <= MAX (can't be more than 23 hours, 59 minutes, and 59 seconds)
        if (seconds < 1) {
            // Example: 0 becomes 1 and 90000 becomes 86399.
            seconds = 1;
        }
        else if (seconds > 86400 - 1) {
            seconds = 86400 - 1;
        }

        return seconds;
    }

    public static int intervalToSeconds(String interval) {
        int seconds;

        if (interval == null || interval.trim().length() == 0) {
            seconds = 0;
        }
        else {
            Matcher matcher;
            seconds = 0;
            // check for H, M, S units in a combination
            if ( ((matcher = PATTERN_HMS.matcher(interval)).find()) == true ) {
                try {
                    String h = matcher.group(1);
                    String m = matcher.group(2);
                    String s = matcher.group(3);
                    if ( h != null ) {
                        // A number too long for an int throws NumberFormatException, which is
                        // caught with earlier parts kept: "1H 99999999999S" yields 3600.
                        seconds += ( Integer.valueOf(h) * 60 * 60 );
                    }
                    if ( m != null ) {
                        seconds += ( Integer.valueOf(m) * 60 );
                    }
                    if ( s != null ) {
                        seconds += ( Integer.valueOf(s) );
                    }
                }
                catch ( NumberFormatException ignored ) { }
            }
            else if ( ( (matcher = PATTERN_NOUNITS.matcher(interval)).find() ) == true ) {
                // no units: treat as seconds
                try {
                    String sec = matcher.group(1);
                    if ( sec != null ) {
                        seconds = Integer.valueOf(sec);
                    }
                }
                catch ( NumberFormatException ignored ) { }
            }

            // Clamping applies to every nonblank input, so unparseable text yields 1, while blank
            // input returns 0 unclamped.
            seconds = normalizeSeconds(seconds);
        }

        return seconds;
    }

    public static int[] intervalToComponents(String interval) {
        int[] components;

        components = new int[3];

        int seconds = intervalToSeconds(interval);
        // Example: "1H 30M 5S" gives 5405 seconds, which splits into 1, 30 and 5; blank input
        // gives 0, 0 and 0.
        components[0] = seconds / (60 * 60);
        components[1] = (seconds - (components[0] * 60 * 60)) / 60;
        components[2] = (seconds - (components[0] * 60 * 60) - (components[1] * 60));

        return components;
    }

    public static String secondsToInterval(int seconds) {
        StringBuilder interval;

        // Eleven characters fit the longest possible result, "23H 59M 59S".
        interval = new StringBuilder(11);

        // Because of clamping, 0 formats as "1S", so the result is never empty.
        seconds = normalizeSeconds(seconds);

        if (seconds >= 60 * 60) {
            int hours = seconds / (60 * 60);
            seconds -= (hours * 60 * 60);
            interval.append(hours);
            interval.append('H');
        }

        if (seconds >= 60) {
            int minutes = seconds / 60;
            seconds -= (minutes * 60);
            if (interval.length() > 0) {
                interval.append(' ');
            }
            interval.append(minutes);
            interval.append('M');
        }

        if (seconds > 0) {
            if (interval.length() > 0) {
                interval.append(' ');
            }
            interval.append(seconds);
            interval.append('S');
        }

        return interval.toString();
    }

    public static String componentsToInterval(int hours, int minutes, int seconds) {
        // Parts are summed before clamping, so overflowing minutes are carried: (0, 90, 0) gives
        // 5400 seconds and "1H 30M".
        return secondsToInterval((hours * 60 * 60) + (minutes * 60) + seconds);
    }
}
