/*
 * Generic holder whose public value a callee can set for its caller to read.
 */
package com.sybase.sqlanywhere.util;

/**
 * Object reference wrapper class.
 *
 */
public class OutputParm<T>
{
    public T value;
    
    public OutputParm()
    {
    }
    
    public OutputParm(T value)
    {
        this.value = value;
    }
}
