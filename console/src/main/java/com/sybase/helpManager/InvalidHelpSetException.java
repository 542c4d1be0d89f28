package com.sybase.helpManager;

/**
 * <p>Title: InvalidHelpSetException</p>
 * <p>Description: Exception thrown by HelpManager when the help set is incorrectly constructed</p>
 */

public class InvalidHelpSetException extends HelpViewerException
     {

    /********************************************************************************
    *
    * Method    : InvalidHelpSetException
    * Purpose   : Construct the specified exception
    * Invocation: httpexcept = new InvalidHelpSetException ("sample error message",
    *                                                       "www.foo.com\index.htm);
    * Arguments : message - the problem description
    *             url - the http address of the page which could not be located
    * Returns   : none
    *
    *********************************************************************************/
    public InvalidHelpSetException (String message, String url)
        {
        // InvalidHelpSetException is a HelpViewerException, so it can be passed to HelpViewerError
        // listeners; HelpSetDescriptor passes the helpset name as url.
        super (message, url);
        }

    }   // end of class InvalidHelpSetException
