/*
 * Splits connection strings with ConnectionStringTokenizer. Semicolons inside parentheses, inside
 * braces, or inside a value that starts with a quote stay in the token. Spaces are kept as they
 * are and empty tokens are dropped.
 */
package com.sybase.asa.logon;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ConnectionStringTokenizerTest {

    private static List<String> tokens(String s) {
        // Drains the tokenizer into a list in order; an empty or null string gives an empty list.
        List<String> out = new ArrayList<String>();
        ConnectionStringTokenizer t = new ConnectionStringTokenizer(s);
        while (t.hasMoreTokens())
            out.add(t.nextToken());
        return out;
    }

    @Test
    public void splitsAtSemicolonsOutsideParenthesesAndQuotedValues() {
        assertEquals(Arrays.asList("UID=dba", "LINKS=tcpip(host=h;port=2638)", "CON=x"),
                tokens("UID=dba;LINKS=tcpip(host=h;port=2638);CON=x"));
        assertEquals(Arrays.asList("PWD='a;b'", "ENC=TLS{x=1;y=2}"), tokens("PWD='a;b';ENC=TLS{x=1;y=2}"));
        // a quote inside a value does not start a quoted string
        assertEquals(Arrays.asList("CON=O'Brien", "UID=u"), tokens("CON=O'Brien;UID=u"));
    }

    @Test
    public void keepsSpacesAndSkipsEmptyTokens() {
        // The doubled and trailing semicolons produce no empty tokens, and the spaces around x and
        // before UID stay in the tokens.
        assertEquals(Arrays.asList("PWD= x ", " UID=u"), tokens("PWD= x ;; UID=u;"));
        assertEquals(0, tokens("").size());
        assertEquals(0, tokens(null).size());
    }
}
