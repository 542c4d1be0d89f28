package com.sybase.util;

/**
* Maps Sybase charset names to Java charset names through native code.
*
* @see com.sybase.util.DLLLoader
*/
public class UTLocale
{

    // isInstalled() checks Sybase.
    public static boolean isInstalled()
    {
        // Must be true before getJavaEncoding is called, or the native method is not linked.
        return DLLLoader.isInstalled();
    }
    
    // Maps a Sybase charset name to the corresponding Java charset name.
    // If no mapping is found, the name passed in is returned.
    public static String getJavaEncoding(String LangCharset)
	{
        // A null result means the native lookup found no mapping; a null argument is passed
        // straight to native code.
        String realCharset = getJavaEncoding0(LangCharset);    // Call to native code
        if (realCharset != null) //if returned succesfully
        {  LangCharset = realCharset;
		}
	
        return LangCharset;
    }

    private static native String getJavaEncoding0(String LangCharset);

}
