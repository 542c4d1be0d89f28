package com.sybase.sqlanywhere.util;

import com.sybase.sqlanywhere.plugin.SQLAnySupport;

import java.util.Vector;

/** Utility class which allows accessing or manipulating SQL Anywhere service information.
  */
public class ServiceUtils {

	/**
	 * These subdirectories are also searched for executables. The double backslashes form Windows
	 * path separators.
	 */
	private static final String[] ADDITIONAL_SQLANY_SUBDIRS = { "RelayServer\\IIS\\Bin64\\Server",
																"RelayServer\\IIS\\Bin32\\Server" };

    //==========================================================
    // Public native static methods
    //==========================================================

	/** Enable "Log on as a service" privilege to the specified username.
      * <p>
      * The user specified must be in account format <code>&lt;domain-name&gt;\&lt;username&gt;</code>.
	  *
	  * @param account User name
	  * @return <code>true</code> if operation successful and <code>false</code> otherwise
	  */
    public static native boolean grantLogonPrivilege(String account);

	/** Get the list of default executable paths.
	  * 
	  * @return Array of default paths
	  */
    public static native String[] getDefaultPaths();
    
    public static native Vector getUsersList();
    
    /** Verify that the specified user has logon as a service privilege.
      * <p>
      * The user specified must be in account format <code>&lt;domain-name&gt;\&lt;username&gt;</code>.
      *
	  * @param account User name to be checked
      * @return <code>true</code> if the user has the privilege. <code>false</code>
	  *         otherwise.
      */
    public static native boolean userHasLogonPrivilege(String account);

	/** Get all the services in the system, returning both SQL Anywhere and non-SQL Anywhere services.
	  *
	  * @return Vector with an entry for each service
	  */
    public static native Vector getAllServices();
	/** Get all service dependency groups in the system, returning both SQL Anywhere and non-SQL Anywhere
	  * service groups.
	  *
	  * @return Vector with an entry for each group
	  */
    public static native Vector getAllGroups();

	// Public static methods (derivative).

	/** Get the executable paths for each of the default paths, resolved against the current
	  * location of the provider and the additional subdirectories.
	  *
	  * @return Array of paths, in the same order as <code>getDefaultPaths</code>
	  */
	public static String[] getDefaultExecutablePaths() {
	    // This depends on the provider loader already being set up. Paths are resolved against the
	    // provider's install directory.
	    String providerDirectory = SQLAnySupport.getProviderLoader().getProviderDirectory();
	    String[] defaultPaths = getDefaultPaths();
	    // A null array from getDefaultPaths throws NullPointerException here. An empty array gives
	    // an empty result.
	    int count = defaultPaths.length;
	    String[] paths = new String[count];
	    for (int i = 0; i < count; i++) {
	        paths[i] = SQLAnySupport.getExecutableFileNamePath(
	    								providerDirectory,
	    								defaultPaths[i],
	    								ADDITIONAL_SQLANY_SUBDIRS);
	    }
	    return paths;
	}
}
