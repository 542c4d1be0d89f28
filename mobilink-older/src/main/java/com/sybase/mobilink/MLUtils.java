package com.sybase.mobilink;

/**
 * Helpers for the names the model builds and reads.
 */
public class MLUtils
{
    private MLUtils()
    {
    }

    /**
     * Splits a two-part name, owner.name, into its parts. Either part may be in double quotes
     * (a doubled quote inside stands for one quote), as in "12"."my pub"; a dot inside quotes
     * belongs to the part.
     *
     * @return { owner, name }, or null when the text is not two parts joined by a dot.
     */
    public static String[] parseOwnerDotName( String text )
    {
        if (text == null)
            return null;
        String[] parts = new String[2];
        int part = 0;
        StringBuffer current = new StringBuffer();
        boolean quoted = false;
        // "12"."my pub" gives { 12, my pub }; a.b.c and abc give null; quotes may open mid-part,
        // so a"b.c"d is the one part ab.cd.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (quoted) {
                if (c != '"')
                    current.append(c);
                else if (i + 1 < text.length() && text.charAt(i + 1) == '"') {
                    current.append('"');
                    i++;
                }
                else
                    quoted = false;
            }
            else if (c == '"')
                quoted = true;
            else if (c == '.') {
                // A second dot outside quotes would make a third part.
                if (part == 1)
                    return null;
                parts[part++] = current.toString();
                current.setLength(0);
            }
            else
                current.append(c);
        }
        // An unclosed quote, or no dot at all, is not a two-part name.
        if (quoted || part != 1)
            return null;
        parts[1] = current.toString();
        return parts;
    }
}
