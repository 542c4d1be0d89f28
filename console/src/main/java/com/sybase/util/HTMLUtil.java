package com.sybase.util;

public class HTMLUtil
{
    /**
     * Escapes markup characters and writes control characters and non-ASCII characters as decimal
     * references, e.g. 'é' becomes "&#233;". A null input throws.
     */
    public static String escape(String s)
    {
        int len = s.length();
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0;  i < len;  i++)
        {
            char c = s.charAt(i);
            if (c == '<')
                sb.append("&lt;");
            else if (c == '>')
                sb.append("&gt;");
            else if (c == '&')
                sb.append("&amp;");
            else if (c == '\"')
                sb.append("&quot;");
            else if (c < ' ' || c > 127)
            {
                sb.append("&#");
                sb.append(String.valueOf((int)c));
                sb.append(';');
            }
            else
                sb.append(c);
        }
        return sb.toString();
    }
}
