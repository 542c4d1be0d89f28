package com.sybase.helpManager;

/**
 * <p>Title: HelpViewerException</p>
 * <p>Description: Exception thrown by HelpManager during operations</p>
 */

public class HelpViewerException extends HelpException
     {

    /********************************************************************************
    *
    * Method    : HelpViewerException
    * Purpose   : Construct the specified exception
    * Invocation: httpexcept = new HelpViewerException ("sample error message",
    *                                                   "www.foo.com\index.htm);
    * Arguments : message - the problem description
    *             url - the http address of the page which could not be located
    * Returns   : none
    *
    *********************************************************************************/
    public HelpViewerException (String message, String url)
        {
        // The url argument is passed to HelpException unchanged.
        super (message, url);
        }

    }   // end of class HelpViewerException
