package com.sybase.sqlanywhere.util;

import java.text.MessageFormat;

/**
 * Special version of a MessageFormat that ignores formatting rules that use the
 * single-quote character ('). Universal messages should not use single-quotes
 * for things like quoting object names.
 * 
 */
public class MessageText extends MessageFormat
{
    /**
     * Returns the text for the specified pattern, inserting the specified arguments
     * into the text. 
     * 
     * @see MessageText#MessageText(String)
     */
    public static String format(String pattern, Object... arguments)
    {
        // A new formatter is built on every call, because the pattern's quotes must be escaped
        // first.
        return (new MessageText(pattern)).format(arguments, new StringBuffer(), null).toString();
    }
    
    
    /**
     * Constructs a new instance for the specified message pattern.
     */
    MessageText(String pattern)
    {
        // The quote() call escapes single quotes in the pattern, so an apostrophe in the text
        // prints literally instead of starting a MessageFormat quoted section.
        super(SQLAnyUtils.quote(pattern, '\'', '\0', false, true));
    }
}
