/*
 * Mutable holder for one object, so a callee can replace the reference its caller sees.
 */
package com.sybase.sqlanywhere.util;

/**
 * Object reference wrapper class.
 *
 */
public class ObjectRef
{
    public Object object;
    
    public ObjectRef()
    {
    }
    
    public ObjectRef(Object object)
    {
        this.object = object;
    }
}
