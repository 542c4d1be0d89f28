package com.welredex.textCompleter;

/**
 * Thrown by TCParserTokenManager when the text cannot be split into tokens.
 */
public class TokenMgrError extends Error
{
    /**
     * An Error, so a handler that catches only Exception does not stop it.
     */
    public TokenMgrError(String message)
    {
        super(message);
    }
}
