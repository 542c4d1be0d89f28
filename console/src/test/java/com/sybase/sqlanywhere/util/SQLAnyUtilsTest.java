/*
 * Checks SQLAnyUtils text helpers against exact strings. Profile lists round trip through build
 * and parse. quote and unquote undo each other when quote and escape characters are doubled. Given
 * ranges are replaced by ***. Names are formatted for display.
 */
package com.sybase.sqlanywhere.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SQLAnyUtilsTest {

    @Test
    public void profileListsSurviveARoundTrip() {
        String[] names = { "a,b", "say \"hi\"", "plain" };
        String stored = SQLAnyUtils.buildProfileStringList(names);
        // Each name is wrapped in double quotes with inner quotes doubled, so the comma in a,b
        // stays inside one item.
        assertEquals("\"a,b\",\"say \"\"hi\"\"\",\"plain\"", stored);
        assertArrayEquals(names, SQLAnyUtils.parseProfileStringList(stored));

        int[] numbers = { 3, -1, 20 };
        assertEquals("3,-1,20", SQLAnyUtils.buildProfileIntegerList(numbers));
        // The parser accepts a space after a comma.
        assertArrayEquals(numbers, SQLAnyUtils.parseProfileIntegerList("3, -1,20"));
    }

    @Test
    public void quotesAndUnquotesWithDoubledCharacters() {
        String quoted = SQLAnyUtils.quote("it's c:\\x", '\'', '\\', true, true);
        assertEquals("'it''s c:\\\\x'", quoted);
        assertEquals("it's c:\\x", SQLAnyUtils.unquote(quoted, '\'', '\\', true, true));
        assertEquals("plain", SQLAnyUtils.quote("plain", '"', '\0', false, true));
    }

    @Test
    public void obfuscatesTheGivenRanges() {
        assertEquals("uid=dba;pwd=***;eng=x", SQLAnyUtils.obfuscateRanges("uid=dba;pwd=secret;eng=x", 12, 18));
        // Ranges are start-inclusive, end-exclusive pairs: 0 to 3 is key and 4 to 9 is value, and
        // each becomes *** whatever its length.
        assertEquals("***=***", SQLAnyUtils.obfuscateRanges("key=value", 0, 3, 4, 9));
    }

    @Test
    public void buildsDisplayNames() {
        assertEquals("orders (dba)", SQLAnyUtils.buildNameWithOwner("orders", "dba"));
        assertEquals("orders", SQLAnyUtils.buildNameWithOwner("orders", null));
        assertEquals("a b c", SQLAnyUtils.compressWhitespace("  a \t b\n c "));
    }
}
