package com.sybase.helpManager;

/**
 * <p>Title: HelpNotFoundException</p>
 * <p>Description: Exception thrown by HelpManager when help cannot be located</p>
 */

public class HelpNotFoundException extends HelpException
     {

    /********************************************************************************
    *
    * Method    : HelpNotFoundException
    * Purpose   : Construct the specified exception
    * Invocation: httpexcept = new HelpNotFoundException ("sample error message",
    *                                                     "www.foo.com\index.htm");
    * Arguments : message - the problem description
    *             url - the http address of the page which could not be located
    * Returns   : none
    *
    *********************************************************************************/
    public HelpNotFoundException (String message, String url)
        {
        // The url argument is kept by HelpException; HelpViewer passes the map path, the help type
        // or an empty string here rather than a web address.
        super (message, url);
        }

    }   // end of class HelpNotFoundException
