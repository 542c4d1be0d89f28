package com.welredex.textCompleter;

/**
 * A token read by TCParserTokenManager. Lines and columns start at 1; the end position is that of
 * the token's last character. specialToken is the whitespace or comment just before the token
 * (null when the token directly follows the previous one); an earlier one is reached through its
 * own specialToken.
 */
public class Token
{
    /** One of the kinds in TCParserConstants. */
    public int kind;

    /**
     * Begin and end are both inclusive: a one-character token has the same begin and end position.
     */
    public int beginLine;
    public int beginColumn;
    public int endLine;
    public int endColumn;

    /** The text of the token. */
    public String image;

    public Token specialToken;
}
