package com.sybase.sqlanywhere.util;

import java.text.Collator;
import java.util.Vector;

/** Encapsulation of SQL Anywhere service information structure.
  */
public class Service {

    //==========================================================
    // Exposed Constants
    //==========================================================

    // Entry field indices.
    public static final int DISPLAY_INDEX = 0;
    /**
     * These index the fields of a display/service entry pair.
     */
    public static final int SERVICE_INDEX = 1;

    // Service types.
    public static final int UNKNOWN_SERVICE     = 0;
    /**
     * The letter in each comment is the type character that buildServiceName places right after
     * the prefix.
     */
    public static final int SERVER_SERVICE      = 2; // (s)
    public static final int CLIENT_SERVICE      = 3; // (c)
    public static final int ENGINE_SERVICE      = 4; // (e)
    public static final int REMOTE_SERVICE      = 5; // (r)
    public static final int REP_SERVICE         = 6; // (l)
    public static final int OPEN_SERVICE        = 7; // (o)
    public static final int SAMPLE_SERVICE      = 8; // (a)
    public static final int ML_SERVICE          = 9; // (m)
    public static final int IQ_SERVICE          =10;
    public static final int DBMLSYNC_SERVICE    =11; // (z)
    public static final int DBLSN_SERVICE       =12; // (n)
    public static final int DBNS_SERVICE        =13; // (d)
    public static final int DBVSS_SERVICE       =14; // (v)
    public static final int RSHOST_SERVICE      =15; // (h)
    public static final int RSOE_SERVICE        =16; // (b)
    public static final int MLAGENT_SERVICE     =17; // (g)
	public static final int CLOUDAGENT_SERVICE  =18; // (u)
    /**
     * This type shares the letter "o" with OPEN_SERVICE and differs only by prefix, so the letter
     * alone does not identify the type.
     */
    public static final int ODATA_SERVICE       =19; // (SYB prefix, o)

    // Service startup scheme.
    public static final int AUTOMATIC =2;
    public static final int MANUAL    =3;
    public static final int DISABLED  =4;

    // Service status code.
    public static final int STOPPED          =1;
    public static final int START_PENDING    =2;
    public static final int STOP_PENDING     =3;
    public static final int RUNNING          =4;
    public static final int CONTINUE_PENDING =5;
    public static final int PAUSE_PENDING    =6;
    public static final int PAUSED           =7;

    // Service error/exception codes (for install, remove, change).
    // (Standard error codes returned by the Service Control Manager.)
    public static final int ERROR_FILE_NOT_FOUND         =  2;
    public static final int ERROR_PATH_NOT_FOUND         =  3;
    public static final int ERROR_ACCESS_DENIED          =  5;
    public static final int ERROR_INVALID_HANDLE         =  6;
    public static final int ERROR_INVALID_PARAMETER      = 87;
    public static final int ERROR_INVALID_NAME           = 123;
    public static final int ERROR_INVALID_SERVICE_CONTROL= 1052;
    public static final int ERROR_SERVICE_REQUEST_TIMEOUT= 1053;
    public static final int ERROR_SERVICE_DATABASE_LOCKED= 1055;
    public static final int ERROR_SERVICE_ALREADY_RUNNING= 1056;
    public static final int ERROR_INVALID_SERVICE_ACCOUNT= 1057;
    public static final int ERROR_SERVICE_DISABLED       = 1058;
    public static final int ERROR_CIRCULAR_DEPENDENCY    = 1059;
    public static final int ERROR_SERVICE_DOES_NOT_EXIST = 1060;
    public static final int ERROR_SERVICE_NOT_ACTIVE     = 1062;
    public static final int ERROR_EXCEPTION_IN_SERVICE   = 1064;
    public static final int ERROR_SERVICE_DEPENDENCY_FAIL= 1068;
    public static final int ERROR_SERVICE_LOGON_FAILED   = 1069;
    public static final int ERROR_SERVICE_MARKED_FOR_DELETE=1072;
    public static final int ERROR_SERVICE_EXISTS         = 1073;
    /**
     * These are the Windows Service Control Manager error values that ServiceException may carry.
     */
    public static final int ERROR_NO_SUCH_USER 			 = 1317;

    // Name collator.
    public static final Collator COLLATOR = Collator.getInstance();

    // Service prefixes.
    public static final String PREFIX_SQLANY = "SQLANY";
    public static final String PREFIX_LEGACY = "ASANY";
    public static final String PREFIX_SYB    = "SYB";

    //==========================================================
    // Private instance variables
    //==========================================================

    private String _name;
    private String _shortName;
    private int _startup;
    private int _type;
    private int _status;
    private String _path;
    private String _parameters;
    private boolean _interact;
    private String _account;
    private String _password;
    private String _group;
    private boolean  _isDeletePending;
    private Vector _depGroups;
    private Vector _depServices;

    //==========================================================
    // Public static methods
    //==========================================================

    /** Build a service name from the input name and type.
      * The underlying type must be one of the types defined by this class.
      *
      * @param name Name to be appended to service prefix
      * @param type Service type (one of the type constants)
      * @return The assembled service name
      * @exception AssertionError Unexpected service type
      */
    public static String buildServiceName(String name, int type) {
    	// The type letter is one character. _setShortName depends on that when it strips prefix,
    	// letter and underscore.
    	String s;
    	switch (type) {
			case SERVER_SERVICE:    	s="s";  break;
			case CLIENT_SERVICE:    	s="c";  break;
			case ENGINE_SERVICE:    	s="e";  break;
			case REMOTE_SERVICE:    	s="r";  break;
			case ODATA_SERVICE:     	s="o";  break;
			case REP_SERVICE:       	s="l";  break;
			case OPEN_SERVICE:      	s="o";  break;
			case SAMPLE_SERVICE:    	s="a";  break;
			case ML_SERVICE:        	s="m";  break;
			// IQ_SERVICE and UNKNOWN_SERVICE have no letter and fall through to the
			// AssertionError.
			case DBLSN_SERVICE:     	s="n";  break;
			case DBVSS_SERVICE:     	s="v";  break;
			case RSHOST_SERVICE:    	s="h";  break;
			case RSOE_SERVICE:      	s="b";  break;
			case DBNS_SERVICE:      	s="d";  break;
			case DBMLSYNC_SERVICE:  	s="z";  break;
			case CLOUDAGENT_SERVICE:	s="u";  break;
			case MLAGENT_SERVICE:   	s="g";  break;
			default:
				throw new AssertionError("Unexpected service type: " + type);
    	}

    	// Example: name "demo" with SERVER_SERVICE gives "SQLANYs_demo", and with ODATA_SERVICE
    	// gives "SYBo_demo". New names never use the legacy prefix.
    	return (type == ODATA_SERVICE? PREFIX_SYB + s: PREFIX_SQLANY + s) + '_' + name;
    }

    //==========================================================
    // Public instance constructors
    //==========================================================

	/** Trivial default constructor.
	  * For programming convenience only, without validating name or
	  * immediately setting the short tag.
	  */
    public Service() {
    	// Do nothing
    }

	/** Constructor which sets the service name and derives its short name.
	  *
	  * @param name Service name, upper or lower case (may not be <code>null</code>, empty,
	  *        or not start with an expected prefix)
	  * @exception AssertionError The name does not begin with a valid service prefix
	  */
    public Service(String name) {
    	_name = name;
    	_setShortName();
    }

    //==========================================================
    // Public instance setters
    //==========================================================

	/** Set service name (while also setting must-match short name tag).
	  * 
	  * @param name Service name, upper or lower case (may not be <code>null</code>, empty,
	  *        or not start with an expected prefix)
	  * @exception AssertionError The name does not begin with a valid service prefix
	  */
    public void setName(String name) {
    	_name = name;
    	_setShortName();
    }

    /**
     * The prefix match ignores case. The short name is whatever follows prefix, letter and '_'.
     * For "SQLANYs_38000_mem" this gives "38000_mem", so any further underscores are kept. A name
     * shorter than prefix+2 throws StringIndexOutOfBoundsException, and a null name throws
     * NullPointerException.
     */
    private void _setShortName() {
    	// SQLANY is tested before SYB. Neither is a prefix of the other, so this order matters
    	// only for readability.
    	if (_name.regionMatches(true, 0, PREFIX_SQLANY, 0, PREFIX_SQLANY.length())) {
        	_shortName = _name.substring(1 + PREFIX_SQLANY.length() + 1); // +2 skip type letter and '_' separator
    	} else if (_name.regionMatches(true, 0, PREFIX_LEGACY, 0, PREFIX_LEGACY.length())) {
        	_shortName = _name.substring(1 + PREFIX_LEGACY.length() + 1); // +2 skip type letter and '_' separator
    	} else if (_name.regionMatches(true, 0, PREFIX_SYB, 0, PREFIX_SYB.length())) {
        	_shortName = _name.substring(1 + PREFIX_SYB.length() + 1); // +2 skip type letter and '_' separator
    	} else {
    		throw new AssertionError("Unexpected name: \"" + _name + '"');
    	}
    }

    public void setServiceType(int type) {
    	_type = type;
    }

    public void setServiceStartup(int startup) {
    	_startup = startup;
    }

    public void setStatus(int status) {
    	_status = status;
    }

    public void setPath(String path) {
    	_path = path;
    }

    public void setParameters(String parameters) {
    	_parameters = parameters;
    }

    public void setPassword(String password) {
    	_password = password;
    }

    public void setAccount(String account) {
    	_account = account;
    }

    public void setInteract(boolean interact) {
    	_interact = interact;
    }

    public void setLoadOrderGroup(String group) {
    	_group = group;
    }

	/** Set the dependency groups from a copy of the input vector.
	  *
	  * @param vector  Vector with dependency group entries
	  */
    public void setDepGroups(Vector vector) {
    	// A different old vector is emptied before it is replaced, so any caller still holding it from
    	// getDepGroups sees it become empty. A null argument throws NullPointerException.
    	if (_depGroups != null && _depGroups != vector) {
			_depGroups.removeAllElements();
    	}
    	// Only the vector is cloned. The String[] elements are shared with the caller.
    	_depGroups = (Vector)vector.clone();
    }

	/** Set the dependency services from a copy of the input vector.
	  *
	  * @param vector  Vector with dependency service entries
	  */
    public void setDepServices(Vector vector) {
    	if (_depServices != null && _depServices != vector) {
			_depServices.removeAllElements();
    	}
    	_depServices = (Vector)vector.clone();
    }

    //==========================================================
    // Public instance getters
    //==========================================================

    public String getName() {
        return _name;
    }

    public String getShortName() {
        return _shortName;
    }

    public int getServiceStatus() {
    	return _status;
    }

    public void setServiceStatus(int status) {
    	_status = status;
    }

    public int getServiceStartup() {
    	return _startup;
    }

    public int getServiceType() {
    	return _type;
    }

    /**
     * Only REP_SERVICE allows pause. Callers should check this before pauseService.
     */
    public boolean isPauseSupported() {
    	return (_type == REP_SERVICE);
    }

    public String getPath() {
    	return _path;
    }

    public String getParameters() {
    	return _parameters;
    }

    public boolean getInteract() {
    	return _interact;
    }

    public String getAccount() {
    	return _account;
    }

    public String getPassword() {
    	return _password;
    }

    public String getLoadOrderGroup() {
    	return _group;
    }

    public void setDeletePending(boolean flag) {
		_isDeletePending = flag;
    }

    public boolean isDeletePending() {
		return _isDeletePending;
    }

	/** Get the dependency groups.
	  * Each element in the vector is a string array whose first entry is the group name.
	  *
	  * @return Vector with dependency groups
	  */
    public Vector getDepGroups() {
    	// This returns the internal vector without a copy, and it is null until set or loaded.
    	return _depGroups;
    }

	/** Get the dependency services.
	  * Each element in the vector is a 2-element string array corresponding to
	  * short and long service names.
	  *
	  * @return Vector with short and long names of dependency services
	  */
    public Vector getDepServices() {
    	return _depServices;
    }

    //==========================================================
    // Public instance methods (native and derivative)
    //==========================================================

	/** Retrieve all service information, without setting it.
	  */
    public void getAllInfo() {
		// Each getter reads the current settings through native calls keyed by _name, so _name
		// must be set first. The password is never read back.
		setPath(getPath(_name));
		setParameters(getParameters(_name));
		setAccount(getAccount(_name));
		setInteract(getInteract(_name));

		Vector[] depsVector = getDependencies(_name);
		setLoadOrderGroup(getLoadOrderGroup(_name));
		// Index 0 holds the groups and index 1 holds the services. A null or shorter array from
		// native code would throw here.
		_depGroups = depsVector[0];
		_depServices = depsVector[1];
	}

    /** Set all service information from the underlying attributes of this object.
      *
      * @exception ServiceException Problem modifying service (contains error id)
      */
	public void setAllInfo() throws ServiceException {
    	// Both dependency vectors must be non-null, either loaded by getAllInfo or set, or the
    	// loop throws NullPointerException.
    	Vector serviceNames = new Vector();
    	Vector groupNames = new Vector();
    	for (int i=0; i<_depServices.size(); i++) {
    	    // Entry [1] is the long service name, the form the native call expects. Groups use
    	    // entry [0].
    	    serviceNames.addElement(((String[])_depServices.elementAt(i))[1]);
		}
    	for (int i=0; i<_depGroups.size(); i++) {
    	    groupNames.addElement(((String[])_depGroups.elementAt(i))[0]);
    	}

	    if (!changeServiceConfig(_name,_type,getServiceStartup(),getPath(),getLoadOrderGroup(),
			    serviceNames,groupNames,getAccount(),getPassword(),getInteract(),getParameters())) {
			// The native call returns only a boolean, so the specific Windows error is lost and
			// only CHANGE_CONFIG_FAILED is reported.
			throw new ServiceException(ServiceException.CHANGE_CONFIG_FAILED);
		}
    }

    /** Install this service with its attributes.
      * 
      * @exception ServiceException Problem installing service (contains error id)
      */
 	public void install() throws ServiceException {
	    int res = installService(_name, _type, getServiceStartup(), getPath(),
					getParameters(), getInteract (), getAccount(), getPassword());

		// Any nonzero result, whether a Windows error or a native code, is passed through
		// unchanged as the error id.
		if (res != 0)
		    throw new ServiceException(res);
	}

    /** Remove this service.
      * A delete pending result is reported as a <code>DELETE_PENDING</code> exception.
      *
      * @exception ServiceException Problem removing service (contains error id)
      */
	public void remove() throws ServiceException {
		// -1 is treated as delete pending. Both checks throw, so any nonzero result ends in an
		// exception and only 0 means success.
		int res = removeSAService(_name);

		if (res != 0 && res != -1)
			throw new ServiceException(res);

        if (res == -1)
            throw new ServiceException(-1);
	}

	/** Start this service.
	  *
	  * @return Status code (after service attempted to start)
	  */
	public int startService() {
		return startSAService(_name);
    }

	/** Pause this service.
	  *
	  * @return Status code (after service attempted to pause)
	  */
	public int pauseService() {
		return pauseSAService(_name);
    }

	/** Stop this service.
	  *
	  * @return Status code (after service attempted to stop)
	  */
	public int stopService() {
		return stopSAService(_name);
    }

    private native int removeSAService(String service);
    private native int startSAService(String service);
    private native int pauseSAService(String service);
    private native int stopSAService(String service);
    private native int installService(String service, int type, int serviceStartup, String path,
                           	           String parameters, boolean interact, String account, String pwd);

	private native String getPath(String service);
	private native String getParameters(String service);
	private native String getAccount(String service);
	private native boolean getInteract(String service);
	private native Vector[] getDependencies(String service);
	private native String getLoadOrderGroup(String service);

	private native boolean changeServiceConfig(String service,
							int type,
							int startup, String path,
							String group,
							Vector deps, Vector groups,
							String username, String pwd,
							boolean interact, String params);
}
