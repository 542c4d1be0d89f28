package com.sybase.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.CodeSource;
import java.security.SecureClassLoader;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The SybClassLoader class represents a custom class loader that is
 * capable of specifying multiple paths in the classpath. The classes
 * are loaded on demand for either a directory structure, or a zip/jar
 * archive if a file on the classpath appears to be a jar(.jar).
 * By definition, the class loader allows its super class (in this
 * case SecureClassLoader) to call findLoadedClass, verifying the
 * bytecodes, planting the newly loaded class in the JVM, etc.
 **/
public class SybClassLoader extends SecureClassLoader {

    /**
     * Class loader searching its own classpath parts, in the order added, for directories and .jar
     * files.
     */
    static final String BLANK_STRING = "";
    static final String JAR_STRING = "jar";
    static final String JAR_SYNTAX_STRING = "!/";
    static final String JAR_EXT_STRING = ".jar";
    static final String CLASS_EXT_STRING = ".class";
    static final String JAR_TAG = "jar:";
    static final String FILE_TAG = "file:";

    static final int DIRECTORY = 1;
    static final int JAR = 2;

    /**
     * Accumulated classpath text only; lookups use _classpathParts.
     */
    private String _fullClasspath = BLANK_STRING;
    private Vector<SybClasspathPart> _classpathParts = new Vector<SybClasspathPart>(15);


    public SybClassLoader(String classpath) {
        super();
        addToClasspath(classpath);
    }


    public SybClassLoader(ClassLoader parent) {
        super(parent);
        // Null adds no parts, so lookups start empty and fall through to the parent.
        addToClasspath(null);
    }


    public void addToClasspath(String classpath) {
        // Null is ignored; empty tokens are dropped by StringTokenizer, so "a::b" yields two
        // parts.
        if(classpath != null) {
            // Save off the full classpath.
            if(_fullClasspath.equals(BLANK_STRING)) {
                _fullClasspath = classpath;
            } else {
                // Example on Unix: "a.jar" then "dir" gives "a.jar:dir".
                _fullClasspath = _fullClasspath +
                    File.pathSeparator + classpath;
            }
            // Break up the classpath by path separators.
            StringTokenizer tokenizer = new StringTokenizer(classpath, File.pathSeparator, false);
            // Add all paths/files in the tokens to _classpathParts.
            while(tokenizer.hasMoreTokens()) {
                String pathPart = tokenizer.nextToken();
                SybClasspathPart sybClasspathPart = new SybClasspathPart(pathPart);
                _classpathParts.add(sybClasspathPart);
            }
        }
    }


    /**
     * Locate the requested resource and use it to construct an input stream.
     * If the requested resource doesn't exist, then return null, otherwise
     * use the first found resource to construct the input stream.
     * The delegation model used by this method is the same as that used by
     * FindClass().  Note that the resource name should use "/" in the path.
     **/
    public InputStream getResourceAsStream(String name) {
        // The first part holding the resource wins; only when none has it is the parent asked.
        InputStream content = null;
        Enumeration enumeration = _classpathParts.elements();
        while(enumeration.hasMoreElements()) {
            InputStream is = ((SybClasspathPart)enumeration.nextElement()).getResourceAsStream(name);
            if(is != null) {
                content = is;
                break;
            }
        }
        if(content != null) {
            return content;
        } else {
            // Fall back to the standard lookup when no part has the resource.
            return super.getResourceAsStream(name);
        }
    }


    /**
     * Searches the classpath parts in order for the class file and
     * defines the class from the first part that has it.
     **/

    protected Class findClass(String className) throws ClassNotFoundException {
        SybClasspathPart sybClasspathPart = null;
        byte[] classData = null;
        Class myClass = null;
        // Any failure while searching or defining, including a bad class file, ends up as
        // ClassNotFoundException.
        try {
            Enumeration enumeration = _classpathParts.elements();
            while(enumeration.hasMoreElements()) {
                sybClasspathPart = (SybClasspathPart)enumeration.nextElement();
                classData = sybClasspathPart.getClassBytes(className);
                if(classData != null) {
                    break;
                }
            }
            if (classData != null) {
                // The package is defined before the class so the class is tied to it.
                definePackage(className, sybClasspathPart);
                File classSource = new File(sybClasspathPart.getClasspath());
                // The code source is the part's jar or directory, with no certificates.
                CodeSource codeSource = new CodeSource(classSource.toURI().toURL(), (Certificate[])null);
                myClass = defineClass(className, classData, 0, classData.length, codeSource);
                return myClass;
            }
        } catch (Exception e) {
        }
        throw new ClassNotFoundException(className);

    }

    /**
     * Return the URL to the first resource with the specified name.
     * Return null if no such resource can be found.
     * The delegation model used by this method is the same as that used by
     * FindClass().  Note that the resource name should use "/" in the path
     * and should not have a leading slash for resources in the default
     * package.
     **/
    protected URL findResource(String name) {
        Enumeration enumeration = null;
        SybClasspathPart sybClasspathPart = null;
        URL resourceURL = null;
        try {
            enumeration = _classpathParts.elements();
            while(enumeration.hasMoreElements()) {
                sybClasspathPart = (SybClasspathPart)enumeration.nextElement();
                resourceURL = sybClasspathPart.getResource(name);
                // A file URL counts only if the path exists; a URL with any other protocol is
                // accepted as is.
                if(// The URL isn't null.
                        resourceURL != null &&
                                // Make sure that the classpath reference to the jar
                                // or directory actually points to something.  But
                                // first make sure that we are dealing with a file and
                                // file syntax which is only when the protocol is
                                // "file".
                                (!(resourceURL.getProtocol().equals("file")) ||
                                        (new File(resourceURL.getFile()).exists()))
                        ) {
                    break;
                }
                // Reset so the loop ending without a match returns null.
                resourceURL = null;
            }
        } catch(Exception e) {
        }
        return(resourceURL);
    }


    /**
     * Create a URL object that references each copy of the resource from
     * each classsource specified. These URLs are created the same way
     * as findResource. Note that the resource name should use "/" in the
     * path and should not have a leading slash for resources in the default
     * package. Return an Enumeration of URL objects.
     **/
    protected Enumeration<URL> findResources(String name) throws IOException {
        // One URL per part that has the resource, in classpath order; errors yield whatever was
        // collected.
        Vector resourceVector = new Vector<URL>(20);

        URL resourceURL = null;
        SybClasspathPart sybClasspathPart = null;
        try {
            Enumeration enumeration = _classpathParts.elements();
            while(enumeration.hasMoreElements()) {
                sybClasspathPart = (SybClasspathPart)enumeration.nextElement();
                resourceURL = sybClasspathPart.getResource(name);
                if(resourceURL != null) {
                    resourceVector.add(resourceURL);
                }
            }
        } catch(Exception e) {
        }
        return(resourceVector.elements());
    }


    private void definePackage(String className, SybClasspathPart sybClasspathPart) {
        String packageName = className;
        // A class with no dot is in the default package, and the whole name is used as the package
        // name.
        int index = className.lastIndexOf('.');
        if( index != -1 ) {
            packageName = className.substring( 0, index );
        }
        try {
            // Jar parts carry their manifest attributes and a jar URL as seal base; directories
            // get blank values.
            if(sybClasspathPart.type == JAR) {
                definePackage(packageName,
                        sybClasspathPart.specTitle, sybClasspathPart.specVersion,
                        sybClasspathPart.specVendor, sybClasspathPart.implTitle,
                        sybClasspathPart.implVersion, sybClasspathPart.implVendor,
                        new URL(JAR_STRING,BLANK_STRING,sybClasspathPart.classpath+JAR_SYNTAX_STRING));
            } else {
                definePackage(packageName,BLANK_STRING,BLANK_STRING,BLANK_STRING,
                        BLANK_STRING,BLANK_STRING,BLANK_STRING,null);
            }
        } catch (MalformedURLException e) {
            // do nothing
        } catch (IllegalArgumentException iae) {
            // Thrown when the package has already been defined.
        }
    }


    /**
     * Closes every part's zip file; the loader cannot look anything up afterwards since
     * _classpathParts becomes null.
     */
    public void releaseResources() {
        SybClasspathPart sybClasspathPart = null;
        if(_classpathParts != null) {
            Enumeration enumeration = _classpathParts.elements();
            while(enumeration.hasMoreElements()) {
                sybClasspathPart = (SybClasspathPart)enumeration.nextElement();
                sybClasspathPart.releaseResources();
            }
            _classpathParts.clear();
            _classpathParts = null;
        }
        _fullClasspath = null;
    }
}
