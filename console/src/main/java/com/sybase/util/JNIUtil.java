package com.sybase.util;

/**
 * <p>Provides access to the JNI dll loaded by the DLLLoader class.
 */
public class JNIUtil
{   
	/**
	 * <p>Gets the contents of a field using JNI.
	 * 
	 * @param 		object					Instance from which the field will be retrieved.
	 * @param 		fieldName				The name of the field.
	 * @param 		signature				The JVM signature of the field type.
	 * @return 		Object					The field's contents, or null if the JNI dll is not installed.
	 * @throws		IllegalArgumentException 	Thrown if an invalid parameter is supplied.
	 */
	static public Object getObjectField(Object object, String fieldName, String signature)
	{
		// Arguments are checked before the native library is consulted, so bad input throws even
		// when the library is not installed.
		if ( object == null )
			throw new IllegalArgumentException("object cannot be null");
		
		if ( fieldName == null || fieldName.isEmpty() )
			throw new IllegalArgumentException("fieldName cannot be null or empty");

		Object fieldValue = null;
		// If the library is not loaded, calling the native method would fail with
		// UnsatisfiedLinkError, so null is returned instead.
		if ( isInstalled() ) 
			fieldValue = getObjectField2(object.getClass(), object, fieldName, signature);

		return fieldValue;		
	}
	
	/**
	 * @return		True if the JNI dll is installed, false otherwise.
	 */
	static public boolean isInstalled()
	{
		return DLLLoader.isInstalled();
	}

	//
	// Native methods
	//
	
	/**
	 * <p>Native version of getObjectField.
	 * 
	 * @param 		clazz					Class from which to retrieve the field.
	 * @param 		object					Instance from which the field will be retrieved.
	 * @param 		fieldName				The name of the field.
	 * @param 		signature				The JVM signature of the field type.
	 * @return 		Object					The field's contents.
	 */
	private static native Object getObjectField2(Class clazz, Object object, String fieldName, String signature);

}
