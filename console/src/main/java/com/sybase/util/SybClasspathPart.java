/*
 * One entry of a class path, either a directory or a .jar file, that SybClassLoader searches for
 * class bytes, resource URLs and resource streams. The constructor decides the kind from the file
 * extension. For a jar, it also reads the manifest's specification and implementation attributes,
 * which the loader uses when defining packages. Jar lookups share one ZipFile that is opened on
 * first use and held until releaseResources closes it, while directory lookups open files fresh
 * each time. Missing items, and checked I/O failures, give null rather than an exception.
 */
package com.sybase.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.jar.Attributes;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SybClasspathPart {
    private ZipFile _zipFile = null;
    /**
     * Either SybClassLoader.JAR or SybClassLoader.DIRECTORY, fixed in the constructor; any path
     * not ending in .jar counts as a directory.
     */
    public int type;
    public String classpath = SybClassLoader.BLANK_STRING;
    /**
     * Null when the jar has no manifest or could not be read.
     */
    Manifest manifest = null;
    /**
     * These stay the empty string for directories and unreadable jars, but become null for any
     * attribute a manifest leaves out, since Attributes.getValue returns null for it.
     */
    public String specTitle = SybClassLoader.BLANK_STRING;
    public String specVersion = SybClassLoader.BLANK_STRING;
    public String specVendor = SybClassLoader.BLANK_STRING;
    public String implTitle = SybClassLoader.BLANK_STRING;
    public String implVersion = SybClassLoader.BLANK_STRING;
    public String implVendor = SybClassLoader.BLANK_STRING;

    public SybClasspathPart(String classpath) {
        super();
        InputStream is = null;
        this.classpath = classpath;
        // The match ignores case, so "LIB.JAR" is a jar, while a .zip path is treated as a
        // directory.
        if(classpath.toLowerCase().endsWith(SybClassLoader.JAR_EXT_STRING)) {
            type = SybClassLoader.JAR;
            try {
                is = new FileInputStream(this.classpath);
                is = new JarInputStream(is);
                // JarInputStream reads the manifest from the start of the archive. The stream is
                // closed in finally, so only the parsed attributes outlive the constructor.
                manifest = ((JarInputStream)is).getManifest();
                Attributes mainAttributes = manifest == null ? null : manifest.getMainAttributes();
                if(mainAttributes != null) {
                    specTitle = mainAttributes.getValue(Attributes.Name.SPECIFICATION_TITLE);
                    specVersion = mainAttributes.getValue(Attributes.Name.SPECIFICATION_VERSION);
                    specVendor = mainAttributes.getValue(Attributes.Name.SPECIFICATION_VENDOR);
                    implTitle = mainAttributes.getValue(Attributes.Name.IMPLEMENTATION_TITLE);
                    implVersion = mainAttributes.getValue(Attributes.Name.IMPLEMENTATION_VERSION);
                    implVendor = mainAttributes.getValue(Attributes.Name.IMPLEMENTATION_VENDOR);
                }
            } catch (RuntimeException e)  {
                // Runtime exceptions reach the caller. Checked ones, such as a missing file, are
                // dropped, leaving the part typed JAR with empty attributes; its later lookups
                // then return null.
                throw e;
            } catch (Exception e) {
            } finally {
                if(is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            type = SybClassLoader.DIRECTORY;
        }
    }


    public String getClasspath() {
        return classpath;
    }


    public byte[] getClassBytes(String className) {
        byte[] classBytes = null;
        if(type == SybClassLoader.DIRECTORY) {
            // For example, "a.b.C" becomes a/b/C.class with the platform separator for the file
            // system. The archive branch uses '/' because zip entry names always do.
            className = className.replace('.',File.separatorChar) + SybClassLoader.CLASS_EXT_STRING;
            classBytes = loadFromDirectory(className);
        } else {
            className = className.replace('.','/') + SybClassLoader.CLASS_EXT_STRING;
            classBytes = loadFromArchive(className);
        }
        return(classBytes);
    }


    public URL getResource(String resourceName) {
        // For a directory, a file: URL is built without checking that the file exists;
        // SybClassLoader.findResource makes that check. For a jar, the entry is looked up first,
        // and null is returned if it is absent.
        URL resourceURL = null;
        StringBuffer resourceURLString = new StringBuffer();
        try {
            if(type == SybClassLoader.DIRECTORY) {
                resourceURLString.append(SybClassLoader.FILE_TAG).append(classpath).
                        append(File.separator).append(resourceName);
            } else {
                if(type == SybClassLoader.JAR) {
                    try {
                        // Lazily instantiate _zipFile.
                        if(_zipFile == null) {
                            _zipFile = new ZipFile(classpath);
                        }
                        // Use ZipFile.getEntry() to determine is entity exists
                        // inside the target zip/jar file.
                        ZipEntry zipEntry = _zipFile.getEntry(resourceName);
                        if(zipEntry == null) {
                            return(null);
                        }
                    } catch(Exception e) {
                        return(null);
                    }
                    resourceURLString.append(SybClassLoader.JAR_TAG).
                            append(SybClassLoader.FILE_TAG).append(classpath).
                            append(SybClassLoader.JAR_SYNTAX_STRING).append(resourceName);
                }
            }
            // Backslashes become '/' so Windows paths form a valid URL. For example, classpath
            // C:\lib and resource x.txt give file:C:\lib\x.txt, which becomes file:C:/lib/x.txt. A
            // malformed result leaves the URL null.
            resourceURL = new URL(resourceURLString.toString().replace('\\','/'));
        } catch(Exception e) {
        }
        return(resourceURL);
    }


    public InputStream getResourceAsStream(String resourceName) {
        InputStream resourceStream = null;
        if(type == SybClassLoader.DIRECTORY) {
            resourceStream = getResourceStreamFromDirectory(resourceName);
        } else {
            resourceStream = getResourceStreamFromArchive(resourceName);
        }
        return(resourceStream);
    }


    private byte[] loadFromDirectory(String className) {
        int rootLength = classpath.length();
        StringBuffer classFileBuf = new StringBuffer(rootLength+className.length()+20);
        File classFile = null;
        int numBytesRead=0, chunk=0;
        InputStream is = null;
        byte[] classFileBytes = null;
        // An empty classpath leaves the name relative to the working directory. A separator is
        // added only if the root does not already end in one, so "classes" plus "a/C.class" gives
        // "classes/a/C.class".
        if (rootLength > 0) {
            classFileBuf.append(classpath);
            if( classFileBuf.charAt(rootLength-1) != File.separatorChar ) {
                classFileBuf.append(File.separatorChar);
            }
        }
        classFileBuf.append(className);
        classFile = new File(classFileBuf.toString());
        // Skip directories.
        if ((classFile.exists()) && (classFile.isFile())) {
            try {
                numBytesRead = 0;
                is = new FileInputStream(classFile);
                chunk = (int)classFile.length();
                classFileBytes = new byte[chunk];
                is.read(classFileBytes, numBytesRead, chunk);
                is.close();
            } catch (RuntimeException e)  {
                throw e;
            } catch (Exception e) {
                // A null result makes SybClassLoader.findClass move on to the next classpath part.
                classFileBytes = null;
            }
        }
        return(classFileBytes);
    }


    /**
     * Read the class file out of the archive as a byte stream and close
     * the file. Return the class file as a byte array, or null if it is
     * missing or cannot be read.
     **/
    private byte[] loadFromArchive(String className) {
        InputStream is = null;
        byte[] classFileBytes = null;
        try {
            // Lazily instantiate _zipFile.
            if(_zipFile == null) {
                _zipFile = new ZipFile(classpath);
            }
            ZipEntry zipEntry = _zipFile.getEntry(className);
            if(zipEntry == null) {
                return(null);
            }
            // The buffer is sized from the entry's recorded size. The loop keeps reading until the
            // buffer is full or the stream ends, because a single read may return fewer bytes than
            // requested.
            classFileBytes = new byte[(int)zipEntry.getSize()];
            is = _zipFile.getInputStream(zipEntry);
            int numBytesRead=0, chunk=0;
            while (numBytesRead < classFileBytes.length) {
                chunk = is.read(classFileBytes, numBytesRead, classFileBytes.length-numBytesRead);
                if (chunk < 0) {
                    break;
                }
                numBytesRead = numBytesRead + chunk;
            }
            is.close();
        } catch (Exception e) {
            classFileBytes = null;
        }
        return(classFileBytes);
    }


    private InputStream getResourceStreamFromDirectory(String resourceName) {
        int rootLength = classpath.length();
        StringBuffer tempFileBuf = new StringBuffer(rootLength+resourceName.length()+20);
        File tempFile = null;
        InputStream is = null;
        if (rootLength > 0) {
            tempFileBuf.append(classpath);
            if( tempFileBuf.charAt(rootLength-1) != File.separatorChar ) {
                tempFileBuf.append(File.separatorChar);
            }
        }
        tempFileBuf.append(resourceName);
        tempFile = new File(tempFileBuf.toString());
        // Skip directories.
        if ((tempFile.exists()) && (tempFile.isFile())) {
            try {
                is = new FileInputStream(tempFile);
            } catch (Exception e) {
            }
        }
        // Returned open, so the caller owns the stream and must close it.
        return(is);
    }


    private InputStream getResourceStreamFromArchive(String resourceName) {
        InputStream is = null;
        try {
            // Lazily instantiate _zipFile.
            if(_zipFile == null) {
                _zipFile = new ZipFile(classpath);
            }
            // Use ZipFile.getEntry() to determine is entity exists
            // inside the target zip/jar file.
            ZipEntry zipEntry = _zipFile.getEntry(resourceName);
            if(zipEntry == null) {
                return(null);
            }
            is = _zipFile.getInputStream(zipEntry);
        } catch(Exception e) {
        }
        // The entry stream reads through the shared _zipFile, so it stops working once
        // releaseResources closes that file.
        return(is);
    }


    /**
     * After a successful close, _zipFile is null again, so a later jar lookup reopens the archive.
     * The manifest attribute strings are kept.
     */
    public void releaseResources() {
        if(_zipFile != null) {
            try {
                _zipFile.close();
                _zipFile = null;
            } catch(Exception e) {
            }
        }
        manifest = null;
    }
}
