package com.sybase.helpManager;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.jar.JarFile;
import java.util.zip.ZipException;

/**
 *	Class Dataset defines a reference to a HelpSet.  This reference consists of:
 *	<ul><li>A URL representation to the HelpSet used for HelpSet construction;</li>
 *	<li>A name for the HelpSet (must be unique for each Dataset).</li></ul>
 *
 *	Limitation: the HelpSet must reside exclusively on the client's side.
 *
 */
class Dataset {
    /**
     * Stays empty when built from the classpath-only constructor.
     */
    private String      _hsname     = "";
    private URL         _urlhelpset = null;
    private boolean     _valid      = false;
	private File        _filejar    = null;
	private JarFile     _jarfile    = null;

    /**
     *	Construct the Dataset instance with a path to the classpath.
     *
     *	@param helpsetfile		HelpSet resource on the classpath.
	 *
	 *	@exception	HelpNotFoundException The HelpSet was not found on the classpath.
     */
    Dataset(String helpsetfile) throws HelpNotFoundException {
        // The name is not recorded here, so getHelpSetName returns the empty string for this form.
        validateParams(helpsetfile);
    }

    /**
     *	Construct the Dataset instance with both a Jar file and a HelpSet.
     *	If the helpsetpath is null or empty, the helpset refers to a classpath entry.
     *
     *	@param helpsetpath		Jar containing the helpset to be loaded. Appropriate
     *	messages are thrown when this path is invalid or cannot be found.
     *
     *	@param helpsetfile		HelpSet contained inside helpsetpath to be loaded.
     *
	 *	@exception	HelpNotFoundException The HelpSet was not found in the Jar file.
     */
    Dataset(String helpsetpath, String helpsetfile) throws HelpNotFoundException {
        _hsname = helpsetfile;
        // A null or empty jar path means the help set is looked up on the classpath instead.
        if ((helpsetpath != null) && (helpsetpath.length() != 0)) {
            validateParams(helpsetpath, helpsetfile);
        }
        else {
            validateParams(helpsetfile);
        }
    }

    /**
     *	Getter for a helpset name
     *
     *	@return		Name of the referenced helpset
     */
    String getHelpSetName() {
        return _hsname;
    }

    /***
     *	Getter for a helpset URL
     *
     *	@return		URL representation of the referenced helpset
     */
    URL getHelpSetURL() {
        return _urlhelpset;
    }

    /**
     *	Validation for this Dataset.  If the Dataset is valid and passed the
     *	validateParms method, the HelpSet that it represents can be loaded.
     *
     *	@return		validity of the Dataset
     */
    boolean isValid() {
        return _valid;
    }

    /**
     *	Method to visually describe the HelpSet.  It returns a fragment URL to
     *	the HelpSet as reference by the Dataset.
     *
     *	@return		URL to HelpSet contained single Jar file
     */
    public String toString() {
        String ret = "";
        try {
            // Throws when no URL was set, and that leaves the empty string.
            ret = _urlhelpset.toExternalForm();
        }
        catch (Exception e) {
        }
        return ret;
    }

    /**
     *	Debug tracing hook for a Dataset; does nothing.
     *
     *	@param dref		Dataset to trace
     */
    protected static void trace(Dataset dref)
    {
    }

    /**
     *	Method invoked during construction of the Dataset when only a path to a
     *	HelpSet is provided.  If the reference to the HelpSet is valid, it is stored
     *	in a URL format for future loading.
     *
     *	@param helpsetsref		Dataset reference
     */
    private void validateParams(String helpsetsref) throws HelpNotFoundException {
        // convert helpset path into URL
        _urlhelpset = this.getClass().getClassLoader().getResource(helpsetsref);
        if (_urlhelpset == null) {
            // A missing classpath resource fails construction, so an existing Dataset with this
            // path is always valid.
            throw new HelpNotFoundException(
                FactoryHelp.getLocalizedString("ERR_HELPNOTFOUND_CLASSPATH",helpsetsref),
                helpsetsref);
        }
        _valid = true;
    }

    /**
     *	Method invoked during construction of the Dataset when both a Jar file and a
     *	HelpSet name are provided.  If the reference to the HelpSet is valid, it is
     *	stored in a URL format for future loading.
     *
     *	@param jarfile			Jar file where the HelpSet should reside
     *	@param helpsetsref		Dataset reference
     */
    private void validateParams(String jarfile, String helpsetsref) throws HelpNotFoundException {
        // Opens the jar and keeps it open until releaseResources; _jarfile is non-null past this
        // call.
        setFileRef(jarfile);
        // check if jar file contains helpset
        if (_jarfile.getEntry(helpsetsref) == null) {
            throw new HelpNotFoundException(
                FactoryHelp.getLocalizedString("ERR_HELPNOTFOUND_JAR_NOHELPSET",helpsetsref, jarfile),
                helpsetsref);
        }
        // convert jar qualifier and helpset into URL
        try {
            // Three slashes before the path and "!/" before the entry form a jar URL into a local
            // file; the path is made absolute first.
            _urlhelpset = new URL("jar:file:///"+_filejar.getAbsolutePath()+"!/"+helpsetsref);
        }
        catch (MalformedURLException e) {
            throw new HelpNotFoundException(
                FactoryHelp.getLocalizedString("ERR_HELPNOTFOUND_URL",helpsetsref),
                helpsetsref);
        }
        _valid = true;
    }

    /**
     *	Open a reference to a file.  This file is checked for existence and
     *	that it is a Jar file.  If these conditions are appropriate, this reference
     *	is stored for later retrieval.
     *
     *	@param jarfile		Jar file that contains HelpSets to be used
     */
    private void setFileRef(String jarfile) throws HelpNotFoundException {
        _filejar = new File(jarfile);
        if (_filejar.exists()) {
            try {
                // A ZipException means the file exists but is not a readable jar; other IO errors
                // are reported as not found.
                _jarfile = new JarFile(_filejar);
            }
            catch (ZipException ze) {
                throw new HelpNotFoundException(
                    FactoryHelp.getLocalizedString("ERR_HELPNOTFOUND_JAR_NOTJAR",jarfile),
                    jarfile);
            }
            catch (IOException ioe) {
                throw new HelpNotFoundException(
                    FactoryHelp.getLocalizedString("ERR_HELPNOTFOUND_JAR_NOTFOUND",jarfile), 
                    jarfile);
            }
        }
        else {
            throw new HelpNotFoundException(
                FactoryHelp.getLocalizedString("ERR_HELPNOTFOUND_JAR_NOTFOUND",jarfile),
                jarfile);
        }
    }

    void releaseResources() {
        _urlhelpset = null;
        _filejar    = null;
        if (_jarfile != null) {
            try {
                // Close failures are ignored so release always completes and clears the fields.
                _jarfile.close();
            }
            catch (IOException e) {
            }
        }
        _jarfile    = null;
    }
}
