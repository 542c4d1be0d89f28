/*
 * Help error for a bad page ID that carries a localized message and the ID itself.
 */
package com.welredex.helpManager;

public class PageException extends HelpException {

    public PageException(String badid) {
	super(FactoryHelp.getLocalizedString("ERR_TURNPAGE_BADID", badid), badid);
    }

}
