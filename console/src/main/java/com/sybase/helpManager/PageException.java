package com.sybase.helpManager;

/**
* PageException represents a HTML page not found exception
*
* - extends HelpException
*/
public class PageException extends com.sybase.helpManager.HelpException {
	/**
	* PageException - constructor
	* @param	sID - the invalid help id
	*/
	public PageException( String sID ) {
		// The bad id fills the localized message and is also kept on the exception.
		super( FactoryHelp.getLocalizedString( "ERR_TURNPAGE_BADID", sID ), sID );
	}
}
