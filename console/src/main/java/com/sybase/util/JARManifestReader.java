package com.sybase.util;

import java.io.IOException;
import java.util.Iterator;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class JARManifestReader
{   
	/**
	 * Gets a value for an attribute from the given JAR file.
	 * 
	 * @param 		jarfileName				(I) Full path of JAR file from which the 
	 * 										attribute value will be retrieved.  
	 * @param 		attributeName			(I) Name of the attribute whose value will 
	 * 										be retrieved.
	 * @return 		String					The attribute value.
	 * @throws 		IOException 			Thrown if an exception occurs opening or reading
	 								   		the given JAR file.
	 */
	public static String getValueFromManifest(String jarfileName, String attributeName)
		throws IOException 
	{		
		// default return value
		String attValue = null;
		
        // open the JAR file 
        JarFile jarFile = new JarFile(jarfileName);
        try
        {
        
        // getManifest returns null when the JAR has no manifest, in which case null is returned.
        Manifest manifest = jarFile.getManifest();
        if (manifest != null)
        {
        	// the main attributes section is searched first
        	for (Object key : manifest.getMainAttributes().keySet())
        	{
        		if (key != null && key.toString().equals(attributeName))
        			attValue = (String) manifest.getMainAttributes().get(key);
        	}

        	// iterate over the individual sections of the manifest file
            Iterator<String> manifestIterator = manifest.getEntries().keySet().iterator();

            // the attribute may occur in any section of the MANIFEST.MF
            while ( (attValue == null || attValue.length() == 0) && manifestIterator.hasNext() )
            {
            	// The named per-entry sections are searched when the main attributes section
            	// gave no non-empty value.
            	String sectionID = manifestIterator.next();
                Attributes attributes = manifest.getAttributes(sectionID);
                Set<Object> set = attributes.keySet();
                if (set == null) continue;
                Iterator<Object> iterator = set.iterator();
                if (iterator == null) continue;
                
                while(iterator.hasNext())
                {
                     Object key = iterator.next();
                     if (key == null) continue;
                     // Attribute names match case-insensitively in getValue, but the equals test
                     // below is case-sensitive, so the caller must pass the exact spelling used in
                     // the manifest.
                     String value = attributes.getValue(key.toString());
                     if (value != null)
                     {
                          if (key.toString().equals(attributeName))
                          {
                        	  // The inner break leaves only this section; the test after the loop
                        	  // decides whether the search goes on to further sections.
                        	  attValue = value;
                              break;
                          }
                     }
                }

                // stop at the first non-empty value
                if ( attValue != null && attValue.length() != 0 )
                	break;
            }
        }
        
        }
        finally
        {
            // The JarFile opened above is closed by this method.
            jarFile.close();
        }
        return attValue;
	}
}
