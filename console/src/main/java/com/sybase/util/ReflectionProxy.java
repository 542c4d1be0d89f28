/*
 * Wraps one object, created by class name or passed in, and calls its public methods and reads its
 * public fields by reflection. Every reflection failure is rethrown as ReflectionProxyException
 * with the original exception as cause. A method is looked up once by name and parameter types,
 * then cached for this proxy.
 */
package com.sybase.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Hashtable;

public  class ReflectionProxy 
{
	protected Object _object = null;
	protected Class<?> _class = null;
	protected Hashtable<String, Method> _hashtable = null;

	public ReflectionProxy(String className) throws ReflectionProxyException 
	{
		try 
		{
			_class = Class.forName(className);
			// Needs an accessible no-argument constructor.
			_object = _class.newInstance();
			_hashtable = new Hashtable<String,Method>();
		} 
		catch(Exception e) 
		{
			throw new ReflectionProxyException(e);
		}
	}

	public ReflectionProxy(String className, Class[] constructorParmClasses, Object [] constructorArgs) throws ReflectionProxyException 
	{
		try
		{
			_class = Class.forName(className); 
			// getConstructor matches only a public constructor whose parameter types are exactly
			// these classes.
			Constructor<?> cons = _class.getConstructor(constructorParmClasses);
			_object = cons.newInstance(constructorArgs);
			_hashtable = new Hashtable<String,Method>();
		}
		catch(Exception e)
		{ 
			throw new ReflectionProxyException(e);
		}
	}

	public ReflectionProxy(String className, Class[] constructorParmClasses, Object [] constructorArgs, ClassLoader loader) throws ReflectionProxyException 
	{
		try 
		{
			// Loads the class through the given loader and initializes it.
			_class = Class.forName(className, true, loader); 
			Constructor<?> cons = _class.getConstructor(constructorParmClasses);
			_object = cons.newInstance(constructorArgs);
			_hashtable = new Hashtable<String, Method>();
		}
		catch(Exception e)
		{ 
			throw new ReflectionProxyException(e);
		}
	}

	/**
	 * A null object fails with NullPointerException, not ReflectionProxyException.
	 */
	public ReflectionProxy(Object object) 
	{
		_object = object;
		_class = object.getClass();
		_hashtable = new Hashtable<String,Method>();
	}

	/**
	 * The cache key is the method name together with the parameter types, so each overload is
	 * cached separately.
	 */
	public Method findMethod(String methodName, Class[] parmClasses) throws ReflectionProxyException 
	{
		Method method = null;
		// Arrays.toString gives, for example, "find[class java.lang.String]" for one String
		// parameter; a null array gives "findnull" and an empty one gives "find[]", so the same
		// no-argument method can sit under two keys.
		String key = methodName + Arrays.toString(parmClasses);
		method = _hashtable.get(key);
		if(method == null) 
		{
			try 
			{
				method = _class.getMethod(methodName, parmClasses);
				// Hashtable is synchronized, so concurrent lookups can share this cache without
				// corrupting it.
				_hashtable.put(key, method);
			} 
			catch(NoSuchMethodException ex) 
			{
				throw new ReflectionProxyException(ex);
			}
		}
		return method;
	}

	public Object invokeMethod(Method method, Object [] args) throws ReflectionProxyException 
	{
		Object returned = null;
		try 
		{
			// An exception thrown by the called method arrives wrapped in
			// InvocationTargetException, which then becomes the cause here.
			returned = method.invoke(_object, args);
		}
		catch( Exception ex ) 
		{
			throw new ReflectionProxyException(ex);
		}
		return returned;
	}

	public String invokeStringMethod(Method method, Object [] args) throws ReflectionProxyException 
	{
		String methodReturnString = null;
		Object returned = invokeMethod(method, args);
		if(returned == null) 
		{
			methodReturnString = null;
		} else 
		{
			// A non-null result is turned into text by toString; for example, Integer 5 gives "5".
			methodReturnString = returned.toString();
		}
		return methodReturnString;
	}

	public Object invokeMethod(String methodName, Class[] parmClasses, Object [] args) throws ReflectionProxyException 
	{
		Method method = findMethod(methodName, parmClasses);
		return invokeMethod(method, args);
	}

	public String invokeStringMethod(String methodName, Class[] parmClasses, Object [] args) throws ReflectionProxyException 
	{
		String methodReturnString = null;
		Object returned = invokeMethod(methodName, parmClasses, args);
		if(returned == null) 
		{
			methodReturnString = null;
		} else 
		{
			methodReturnString = returned.toString();
		}
		return methodReturnString;
	}

	public Object getFieldValue(String fieldName) throws ReflectionProxyException 
	{
		Object fieldValue = null;
		try 
		{
			// getField finds public fields, inherited ones included, and a primitive value comes
			// back boxed.
			Field field = _class.getField(fieldName);
			fieldValue = field.get(_object);
		} 
		catch( Exception ex ) 
		{
			throw new ReflectionProxyException(ex);
		}
		return fieldValue;
	}

	public Object getObject() 
	{
		return _object;
	}
}
