package com.sybase.util;

/**
 * This class is the exception thrown by the ReflectionProxy class whenever an exception occurs
 */
public class ReflectionProxyException extends java.lang.Exception  
{
	/**
	 * Wraps the underlying cause, which getCause returns.
	 */
	ReflectionProxyException(Throwable throwable)
    {
        super(throwable);
    }

	ReflectionProxyException(String string, Throwable throwable)
    {
        super(string, throwable);
    }
}
