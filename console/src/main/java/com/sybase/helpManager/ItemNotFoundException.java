/*
 * A checked exception that carries only a message, which it passes unchanged to Exception.
 */
package com.sybase.helpManager;

public class ItemNotFoundException extends Exception
    {

    public ItemNotFoundException (String message)
        {
        super (message);
        }

    }
