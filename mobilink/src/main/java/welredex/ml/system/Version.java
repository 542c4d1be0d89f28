/*
 * Holds a version as a list of integer parts. Versions compare part by part, and a missing
 * trailing part counts as zero, so 16 and 16.0 are equal and also hash alike; toString still
 * writes the parts exactly as they were given.
 */
package welredex.ml.system;

/**
 * A version of the synchronization system setup, such as 16.0.
 */
public class Version implements Comparable<Version> {
    private final int[] _parts;

    public Version(int... parts) {
        // The array is cloned so that later changes to the caller's array don't alter this
        // version.
        _parts = parts.clone();
    }

    /**
     * Reads a version written as numbers separated by dots.
     * @throws NumberFormatException if the text isn't such a version.
     */
    public static Version parse(String text) {
        // "16.0.1" gives the parts 16, 0 and 1. An empty piece, as in "16..0", fails in parseInt,
        // while "16." yields just 16, because split drops trailing empty strings.
        String[] pieces = text.trim().split("\\.");
        int[] parts = new int[pieces.length];
        for (int i = 0; i < pieces.length; i++) {
            parts[i] = Integer.parseInt(pieces[i]);
        }
        return new Version(parts);
    }

    public int compareTo(Version other) {
        // For 16.0 against 16.0.1, indexes 0 and 1 match; at index 2 the shorter version counts as
        // 0 against 1, so the result is -1.
        for (int i = 0; i < Math.max(_parts.length, other._parts.length); i++) {
            int a = i < _parts.length ? _parts[i] : 0;
            int b = i < other._parts.length ? other._parts[i] : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Version && compareTo((Version) o) == 0;
    }

    @Override
    public int hashCode() {
        int h = 0;
        int last = _parts.length;
        // Trailing zeros are skipped so that 16 and 16.0.0 get the same hash, which keeps hashCode
        // consistent with equals.
        while (last > 0 && _parts[last - 1] == 0) {
            last--;
        }
        for (int i = 0; i < last; i++) {
            h = h * 31 + _parts[i];
        }
        return h;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < _parts.length; i++) {
            // Trailing zeros are kept: new Version(16, 0) prints as "16.0", and a version with no
            // parts prints as an empty string.
            sb.append(i == 0 ? "" : ".").append(_parts[i]);
        }
        return sb.toString();
    }
}
