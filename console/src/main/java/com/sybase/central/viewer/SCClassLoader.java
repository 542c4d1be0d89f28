/*
 * Loads plug-in classes and resources from a growing list of directory and JAR classpath parts,
 * for one or more provider ids that share the loader. addToClasspath splits a path-separator list,
 * keeps each part that checkPart accepts, and records a base directory per provider id taken from
 * the list's first entry. findClass, findResource, findResources and getResourceAsStream then walk
 * the accepted parts in the order they were added. releaseResources releases every part and nulls
 * the shared state, so no other method may be called after it.
 */
package com.sybase.central.viewer;

import com.sybase.central.SCProviderLoader2;
import com.sybase.util.Platform;
import com.sybase.util.SybClasspathPart;
import com.sybase.util.SybOptionPane;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.CodeSource;
import java.security.SecureClassLoader;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

class SCClassLoader extends SecureClassLoader implements SCProviderLoader2  {

	static final String BLANK_STRING = "";
	static final String JAR_STRING = "jar";
	static final String JAR_SYNTAX_STRING = "!/";
	static final String JAR_EXT_STRING = ".jar";
	static final String CLASS_EXT_STRING = ".class";
	static final String JAR_TAG = "jar:";		// $NON-NLS-1$
	static final String FILE_TAG = "file:";		// $NON-NLS-1$

	/**
	 * Values compared with SybClasspathPart.type; definePackage gives JAR parts manifest package
	 * data and a seal URL.
	 */
	static final int DIRECTORY = 1;
	static final int JAR = 2;

	/**
	 * Every classpath string passed to addToClasspath, joined with File.pathSeparator, including
	 * parts that checkPart rejected.
	 */
	private String _fullClasspath = BLANK_STRING;
	/**
	 * Accepted parts in insertion order; this order is the search order for classes and resources.
	 */
	private Vector<SybClasspathPart> _classpathParts = new Vector<SybClasspathPart>(15);

	//
	// Provider IDs saved along with the directories that they came from.
	private Hashtable<String, String> _providerDirectories = new Hashtable<String, String>();

	/**
	 * Uses SecureClassLoader's default parent, the system class loader.
	 */
	SCClassLoader(String classpath, String providerId) {
		addToClasspath(classpath, providerId);
	}

	SCClassLoader(ClassLoader classLoader, String classpath, String providerId)
	{
		super(classLoader);
		addToClasspath(classpath, providerId);
	}

	SCClassLoader(ClassLoader classLoader) {
		super(classLoader);
		// A null classpath leaves the loader empty until addToClasspath is called.
		addToClasspath(null, null);
	}

	/**
	 * Appends classpath to the loader. Example: C:\p\plug.jar;C:\p\lib.jar with id x on Windows
	 * adds both JARs if they exist and maps x to C:\p\. The provider directory comes from the
	 * first token even when checkPart rejected it.
	 */
	void addToClasspath(String classpath, String providerId) {

		SybClasspathPart nextPart = null;
		String nextPartPath = null;
		String __firstPartPath = null;

		if ( classpath != null ) {
			if ( _fullClasspath != null && ! _fullClasspath.equals(BLANK_STRING))
				_fullClasspath = _fullClasspath + File.pathSeparator + classpath;
			else
				_fullClasspath = classpath;

			// StringTokenizer skips empty tokens, so consecutive separators add nothing.
			StringTokenizer st = new StringTokenizer( classpath, File.pathSeparator, false);

			while( st.hasMoreTokens() ) {

				nextPartPath = st.nextToken();

				if ( __firstPartPath == null )
					__firstPartPath = nextPartPath;

				if ( checkPart(nextPartPath, providerId) ) {
					nextPart = new SybClasspathPart( nextPartPath );
					_classpathParts.add(nextPart);
				}
			} // while

			if ( __firstPartPath == null ) __firstPartPath = BLANK_STRING;

			// Null or empty ids are not recorded, so getProviderDirectory(id) for them falls back
			// to the first classpath part.
			if ( providerId != null && providerId.length() > 0 ) {
				addProviderDirectory(providerId, __firstPartPath);
			}
		} // ended if next part/s exists
	} // addToClasspath method

	/**
	 * Returns false for a JAR that does not exist, for a JAR path already present (compared
	 * case-insensitively on Windows), or for a JAR whose file name is already present under
	 * another directory; the last case also shows an error dialog. Directories and other non-JAR
	 * parts skip every check and are always accepted.
	 */
	private boolean checkPart( String thisPart,
								String providerId) {

		boolean bRet = true;
		String theName = null;


		if ( thisPart.toLowerCase().endsWith(JAR_EXT_STRING) ) {
			if (thisPart.lastIndexOf( File.separator) > -1) {
			   theName = thisPart.substring(thisPart.lastIndexOf( File.separator ) + 1,
										    thisPart.length());
			} else {
                           theName = thisPart;
	    }

		   if (! Utilities.doesFileExist(thisPart) ) {
               bRet = false; // cant see this file that must be on the classpath
		   }
	    }

		// check if the Jar (name) is already referenced
		// but in a different location

		if (theName != null && bRet == true) {

			for (Enumeration e = _classpathParts.elements(); e.hasMoreElements();) {
	  	       SybClasspathPart nextPart = (SybClasspathPart)e.nextElement();
	  	       if ((nextPart.classpath.toLowerCase().equals(thisPart.toLowerCase()) &&
				   Platform.isWindows()) ||
				   nextPart.classpath.equals(thisPart) && !Platform.isWindows()) {
		          bRet = false;
				  break;
	  		   }

			   // Example: existing C:\a\x.jar and new C:\b\x.jar give theName x.jar; the paths
			   // differ but the existing one ends with \x.jar, so the dialog appears and the part
			   // is rejected.
			   if ( nextPart.classpath.endsWith (File.separator + theName) &&
				   bRet == true) {

					   SybOptionPane.showMessageDialog(null,
	       	                                              "ERROR! The same JAR name with a different location is in the "+
					                                      "classpath twice (for the same classloader id).\n" +
														  "Plug-in(s) were already loaded using this JAR: \n" +
					                                      nextPart.classpath + "\n" +
														  "Plug-in id: '" + providerId + "' wants to load in the same " +
														  "classloader and use this JAR:\n" +
					                                      thisPart,
	       	                                              "Classpath ERROR",
								                          0);

					return(false);
			   }
			}

		}

		return( bRet );
	} // checkPart method

	/**
	 * Stores the directory of path with a trailing separator: a JAR path is cut to its parent
	 * directory, a JAR with no separator is not stored at all, and any other path is kept as
	 * given.
	 */
	private void addProviderDirectory(String providerId, String path) {

		String __directory = path.trim();

		if (__directory.toLowerCase().endsWith(JAR_EXT_STRING))
			if (__directory.lastIndexOf( File.separator) > -1)
				__directory = __directory.substring(0, __directory.lastIndexOf( File.separator));
			else 	// jar part must have a separator
				return;

		// to make life easy - arrange separator
		if (! __directory.endsWith(File.separator) )
			__directory = __directory + File.separator;

		_providerDirectories.put(providerId, __directory);
	}

	/**
	 * Returns true once no provider id remains registered; removing an unknown id leaves the map
	 * unchanged.
	 */
	boolean removeProviderId(String providerId) {

		_providerDirectories.remove(providerId);

		return( _providerDirectories.isEmpty() );
	}

	/**
	 * Returns the live vector, not a copy.
	 */
	Vector getClasspathParts() {
		return( _classpathParts );
	}

	// classloader methods

	public ClassLoader getClassLoader() {
		return( this );
	}

	/**
	 * Derives the directory from the first accepted part the same way addProviderDirectory does,
	 * but returns an empty string for a JAR without a separator; throws NoSuchElementException
	 * when no part has been accepted.
	 */
	public String getProviderDirectory() {

		String __directory = null;
		Object __object = null;

		__object = _classpathParts.firstElement();
		__directory = ((SybClasspathPart)__object).classpath.trim();

		if (__directory.toLowerCase().endsWith(JAR_EXT_STRING))
			if (__directory.lastIndexOf( File.separator) > -1)
				__directory = __directory.substring(0, __directory.lastIndexOf( File.separator));
			else
				return( BLANK_STRING );

		if (! __directory.endsWith(File.separator))
			__directory = __directory + File.separator;

		return( __directory );
	}

	public String getProviderClasspath() {
		return( _fullClasspath );
 	}

	/**
	 * Does nothing; the classpath only changes through addToClasspath.
	 */
	public void setProviderClasspath(String classPath) {
	}

	public void setSystemPackages(String packages) {
	}

	public String getSystemPackages() {
		return( BLANK_STRING );
	}

	public boolean isCacheEnabled() {
		return( true );
	}

	public void setCacheEnabled(boolean enabled) {
	}

	public boolean isSystemSearchedFirst() {
		return( true );
	}

	public void setSystemSearchedFirst(boolean firstParent )
	{
	}

	public void flushCache() {
	}

	public byte[] getResourceByteArray(String name) {
		return( null );
	}

	/**
	 * Uses the directory recorded for providerId, falling back to the first part's directory when
	 * none was recorded.
	 */
	public String getProviderDirectory(String providerId) {

		String __directory = null;

		__directory = _providerDirectories.get(providerId);

		if ( __directory == null )
			__directory = getProviderDirectory();

		return( __directory );
	}

	/**
	 * Parts are searched before the parent here, unlike the inherited lookup in the final call,
	 * which asks the parent first and then findResource.
	 */
	public InputStream getResourceAsStream(String fileName) {

		for ( Enumeration e = _classpathParts.elements(); e.hasMoreElements();) {

	  	       SybClasspathPart nextPart = (SybClasspathPart)e.nextElement();
		       InputStream __stream = nextPart.getResourceAsStream( fileName );

	  	       if (__stream != null)
		          return( __stream );
		}

		return( super.getResourceAsStream(fileName) );
	} // getResourceAsStream method

	/**
	 * Uses the first part that returns bytes for className, defines its package, and defines the
	 * class with a code source for that part's path and no certificates. Any Exception along the
	 * way, or no part having the class, ends in ClassNotFoundException.
	 */
	protected Class findClass(String className) throws ClassNotFoundException {

		// This method is called by the parent when any other class
		// wants to instantiate a class using this loader

		SybClasspathPart nextPart = null;
		byte[] classBuffer = null;
		Class theClass = null;
		URL codeSourceURL = null;
		CodeSource codeSource = null;

		try
		{
			for(Enumeration e=_classpathParts.elements(); e.hasMoreElements();) {
				nextPart = (SybClasspathPart)e.nextElement();
				classBuffer = nextPart.getClassBytes(className);
				if(classBuffer != null)
					break;
			}

			if(classBuffer != null)
			{
				definePackage(className, nextPart);

				// A JAR part yields a file URL for the JAR itself, a directory part a URL for the
				// directory.
				File __tempFile = new File( nextPart.getClasspath() );
				codeSourceURL = __tempFile.toURI().toURL();
				codeSource = new CodeSource(codeSourceURL, (Certificate[])null);
				theClass = defineClass(className, classBuffer, 0, classBuffer.length, codeSource);
				return( theClass );
			}
		} // try
		catch ( Exception e) { }
		throw new ClassNotFoundException(className);
	} // findClass method

	/**
	 * Returns the first part's URL for resourceName, passing over a file: URL whose file is
	 * missing and trying the next part; exceptions are swallowed.
	 */
	protected URL findResource(String resourceName) {

		Object __object = null;
		URL __url = null;
		File __file = null;

		// find the first resource of that name on the classpath
		try
		{
			for(Enumeration e=_classpathParts.elements(); e.hasMoreElements();) {
				__object = e.nextElement();
				__url = ((SybClasspathPart)__object).getResource( resourceName);

				if (__url != null) {
					if ( __url.getProtocol().equals("file") ) {
						__file = new File( __url.getFile());
						if ( ! __file.exists() ) {
						  continue;						 
						}
					}
					break;
				}
			}
	    } // try
	    catch ( Exception e) {}

		return(__url);
	}

	/**
	 * Collects every part's URL for resourceName in part order with no existence check; an
	 * exception stops the scan and returns what was collected so far.
	 */
	protected Enumeration<URL> findResources(String resourceName) throws IOException {

		URL __url = null;
		Vector<URL> __pathsVector = new Vector<URL>(20);
		Object __object = null;

		// find all resources of that name on the classpath
		try
		{
			for(Enumeration e=_classpathParts.elements(); e.hasMoreElements();) {
				__object = e.nextElement();
				__url = ((SybClasspathPart)__object).getResource( resourceName);
				if (__url != null)
					__pathsVector.add( __url );
			}
	    } // try
	    catch ( Exception e) {}

		return(__pathsVector.elements());
	}

	/**
	 * Defines the package of className, the text before its last dot or the whole name if it has
	 * none. ClassLoader.definePackage throws IllegalArgumentException when the package already
	 * exists, so the empty catch lets later classes of that package load.
	 */
	private void definePackage(String className, SybClasspathPart part) {

		String packageName = className;
		int index = className.lastIndexOf('.');

		if(index != -1)
			packageName = className.substring(0, index);

		try
		{
			if(part.type == JAR)
			{
				// JAR parts get the part's manifest spec and implementation fields and a seal base
				// of the form jar:<path>!/.
				definePackage(packageName, part.specTitle, part.specVersion, part.specVendor, part.implTitle,
				   part.implVersion, part.implVendor, new URL(JAR_STRING, "", part.classpath + JAR_SYNTAX_STRING));
			}
			else
			{
				definePackage(packageName, BLANK_STRING, BLANK_STRING, BLANK_STRING, BLANK_STRING, BLANK_STRING,
					BLANK_STRING, (URL)null);
			}
		}
		catch(Exception exception) {}
	}

	 /**
	  * Releases each part's resources before emptying and nulling the parts, directories and full
	  * classpath; the loader can find nothing afterwards.
	  */
	 void releaseResources() {

		Object __object = null;

		if ( _classpathParts != null) {
			for(Enumeration e=_classpathParts.elements(); e.hasMoreElements();) {
				__object = e.nextElement();
				((SybClasspathPart)__object).releaseResources();
			}
			_classpathParts.clear();
			_classpathParts = null;
		}

		if ( _providerDirectories != null )
			_providerDirectories.clear();
		_providerDirectories = null;

		_fullClasspath = null;
    } // releaseResources method
}
