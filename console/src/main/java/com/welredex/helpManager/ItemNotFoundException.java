/*
 * Checked exception; SSIndex passes the requested ID as its message.
 */
package com.welredex.helpManager;

public class ItemNotFoundException extends Exception {

    public ItemNotFoundException(String s) {
	super(s);
    }

}
