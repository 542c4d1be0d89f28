package com.sybase.relayserver.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The plug-in's own text rules: descriptions must be printable ASCII, and long ids are shortened
 * for the tree.
 */
public class SupportTest {

    @Test
    public void descriptionsMustBePrintableAscii() {
        // Space, slash, backslash and tilde are accepted, and so is the empty string. Tab,
        // accented letters and DEL (0x7f) are rejected.
        assertTrue(Support.isASCII("Relay / farm \\ 1 ~"));
        assertTrue(Support.isASCII(""));
        assertFalse(Support.isASCII("tab\there"));
        assertFalse(Support.isASCII("caf\u00e9"));
        assertFalse(Support.isASCII("del\u007f"));
    }

    @Test
    public void longNamesAreShortenedForDisplay() {
        // A 32-character id is shown whole. At 36 characters it is cut to the first 32 followed by
        // "...".
        String name32 = "abcdefghijklmnopqrstuvwxyz012345";
        assertEquals(name32, Support.getDisplayName(name32));
        assertEquals(name32 + "...", Support.getDisplayName(name32 + "6789"));
    }
}
