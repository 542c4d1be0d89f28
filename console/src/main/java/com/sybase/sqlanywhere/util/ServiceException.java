package com.sybase.sqlanywhere.util;

/** Service exception object, used to carry Windows error information back
  * from underlying operating system to manager GUI.
  */
public class ServiceException extends Exception {
	// Unknown cause exception.
	public final static int UNKNOWN = 0;

	// Some other specific cause exceptions.
    public final static int DELETE_PENDING    = -1;
    /**
     * The specific codes are negative so they cannot clash with the Windows error values, which
     * are positive.
     */
    public final static int REMOVE_FAILED     = -2;
    public final static int INSTALL_FAILED    = -3;
    public final static int CHANGE_CONFIG_FAILED = -4;

	// Error id.
	int _errorID;

	/** Service exception with an unknown cause.
	  */
	public ServiceException() {
		// UNKNOWN is 0, the same value Windows uses for success, so an id of 0 is ambiguous.
		_errorID = UNKNOWN;
	}

	/** Service exception with cause given by error id.
	  *
	  * @param errorID Error id (see constants and additional ones if unknown)
	  */
	public ServiceException(int errorID) {
		// Any int is accepted. Positive ids are Windows errors passed from native service calls.
		_errorID = errorID;
	}

	/** Get cause of service exception.
	  * <p>
	  * If not a DELETE_PENDING, REMOVE_FAILED or CHANGE_CONFIG_FAILED error, then this value
	  * contains standard Windows error values such as:
	  * <dl>
	  *   <dt>0</dt><dd>Success.</dd>
	  *   <dt>1052</dt><dd>ERROR_INVALID_SERVICE_CONTROL.
	  *   The requested control code is not valid, or it is unacceptable to
	  *   the service.</dd>
	  *   <dt>1053</dt><dd>ERROR_SERVICE_REQUEST_TIMEOUT.
	  *   The service did not respond to the start or control request in a
	  *   timely fashion.</dd>
	  *   <dt>1055</dt><dd>ERROR_SERVICE_DATABASE_LOCKED.
	  *   The database specified for the service is being used by another
	  *   service.</dd>
	  *   <dt>1056</dt><dd>ERROR_SERVICE_ALREADY_RUNNING.
	  *   An instance of the service is already running.</dd>
	  *   <dt>123</dt><dd>ERROR_INVALID_NAME.
	  *   The file name, directory name, or volume label syntax is incorrect.</dd>
	  *   <dt>1057</dt><dd>ERROR_INVALID_SERVICE_ACCOUNT.
	  *   The service account name specified is invalid.</dd>
	  *   <dt>1058</dt><dd>ERROR_SERVICE_DISABLED.
	  *   The service cannot be started, either because it is disabled or
	  *   because it has no enabled devices associated with it.</dd>
	  *   <dt>87</dt><dd>ERROR_INVALID_PARAMETER.
	  *   An invalid parameter has been passed to the service.</dd>
	  *   <dt>1059</dt><dd>ERROR_CIRCULAR_DEPENDENCY.
	  *   Circular service dependency was specified.</dd>
	  *   <dt>1060</dt><dd>ERROR_SERVICE_DOES_NOT_EXIST.
	  *   The service does not exist as an installed service.</dd>
	  *   <dt>1062</dt><dd>ERROR_SERVICE_NOT_ACTIVE.
	  *   The service has not been started.</dd>
	  *   <dt>1064</dt><dd>ERROR_EXCEPTION_IN_SERVICE.
	  *   An exception occurred in the service when handling the
	  *   control request.</dd>
	  *   <dt>1068</dt><dd>ERROR_SERVICE_DEPENDENCY_FAIL.
	  *   The dependency service or group failed to start.</dd>
	  *   <dt>1069</dt><dd>ERROR_SERVICE_LOGON_FAILED.
	  *   The service did not start due to a logon failure.</dd>
	  *   <dt>1072</dt><dd>ERROR_SERVICE_MARKED_FOR_DELETE.
	  *   The specified service has been marked for deletion.</dd>
	  *   <dt>1073</dt><dd>ERROR_SERVICE_EXISTS.
	  *   The specified service already exists.</dd>
	  *   <dt>1317</dt><dd>ERROR_NO_SUCH_USER.
	  *   The name does not correspond to an existing account.</dd>
	  * </dl>
	  * 
	  * @return Error id
	  */
	public int getErrorID() {
    	return _errorID;
    }
}
