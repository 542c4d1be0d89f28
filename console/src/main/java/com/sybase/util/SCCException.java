package com.sybase.util;

/**
 * Source control exception; used when errors in SCC configuration,
 * or in source control provider, are detected.
 * These exceptions represent errors that should be reported to user.
 */
public class SCCException extends Exception
{
    /** Error code for this exception */
    private int _errorCode = 0;
    /** parameters used when constructing localized error message */
    private String []_parameters = null;

    /**
     * Constructor: exception with specified error code
     * @param errorCode The error code.
     */
    public SCCException(int errorCode)
    {
        // No parameters are stored, so the message text is used without placeholder substitution.
        _errorCode = errorCode;
    }

    /**
     * Constructor: exception with specified error code and
     * parameters used when building localized error message.
     * @param errorCode The error code.
     * @param parameters parameters used to build error message
     */
    public SCCException(int errorCode, String []parameters)
    {
        _errorCode = errorCode;
        _parameters = parameters;
    }

    /**
     * Constructor: exception with specified error code,
     * parameters used when building localized error message,
     * and reference to underlying exception.
     * @param errorCode The error code.
     * @param parameters parameters used to build error message
     * @param wrapped original exception
     */
    public SCCException(int errorCode, String []parameters, Throwable wrapped)
    {
        // The wrapped cause is kept for stack traces; the user message still comes from the error
        // code.
        super(wrapped);
        _errorCode = errorCode;
        _parameters = parameters;
    }

    /**
     * Accessor: return error code
     * @return The error code for this exception.
     */
    public int getErrorCode()
    {
        return _errorCode;
    }

    /**
     * Accessor: return error message translated into user's language
     * @return localized error message
     */
    @Override
    public String getLocalizedMessage()
    {
        // get translated message from resource bundle
        SCCResourcesBase rb = SCCResourcesBase.getBundle();
        // The numeric code is used as the resource key; -4, for example, looks up "-4" ("File is
        // not checked out."), and an unknown code comes back as its own digits.
        String message = rb.get(Integer.toString(_errorCode));

        // if any parameters were provided when exception was created...
        if (_parameters != null)
        {
            // ...use them when building message
            message = SybMessageFormat.format(message, (Object[])_parameters);
        }

        // return result (if no translation exists, the error code
        // itself is returned)
        return message;
    }

    /**
     * Display error message when converting Exception to String.
     */
    @Override
    public String toString()
    {
        // Converting to a string shows the translated message rather than the class name.
        return getLocalizedMessage();
    }

}
