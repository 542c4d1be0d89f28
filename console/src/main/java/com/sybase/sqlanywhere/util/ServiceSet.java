package com.sybase.sqlanywhere.util;

import java.util.Enumeration;
import java.util.Vector;

/** Encapsulation of a set of SQL Anywhere services.
  */
/*
COMMENT
	A short service name is defined as the name of the service but without the SQLANY_ or ASANY_
	prefix. For example,

		long service name  - SQLANYs_38000_mem
		short service name - 38000_mem.

	Note that the short name may contain underscore so simple string parsing is invalid.
END COMMENT
*/
public class ServiceSet {

    //==========================================================
    // Exposed Constants
    //==========================================================

	/** Template flag for retrieving all SQL Anywhere ASA services.
	  */
	public static final int ASAService = 1;
	
	/** Template flag for retrieving all SQL Anywhere IQ services.
	  */
	public static final int IQService  = 2;
	
	/** Template flag for retrieving all SQL Anywhere MobileLink services.
	  */
	public static final int MLService  = 4;
	
    //==========================================================
    // Private instance fields
    //==========================================================

	private int _serviceType;

    //==========================================================
    // Public instance constructors
    //==========================================================

	/** Default constructor, which is used to retrieve all SQL Anywhere services.
	  * 
	  * For usage, see <code>open()</code>.
	  */
	public ServiceSet() {
		// The default covers only ASA services. The constants are powers of two, which suggests
		// they can be combined with OR, but that depends on the native side.
		_serviceType = ASAService;
	}

    //==========================================================

	/** This constructor is used to retrieve all the specific type of SQL Anywhere services.
	  *
	  * For usage, see <code>open()</code>.
	  */
	public ServiceSet(int service_type) {
		_serviceType = service_type;	
	}
	
    //==========================================================
    // Public instance methods
    //==========================================================
    
	/** Open a set of services of the `service_type' in this ServiceSet object.
	  * Each retrieved service entry holds the following fields in order:
	  * <dl>
	  *   <dt><code>String</code></dt><dd>Service name.</dd>
	  *   <dt>Startup type</dt><dd>Service startup type (see <code>Service</code>).</dd>
	  *   <dt>Service type</dt><dd>Service type (see <code>Service</code>).</dd>
	  *   <dt>Status code</dt><dd>Service status (see <code>Service</code>).</dd>
	  *   <dt><code>String</code></dt><dd>Delete pending indicator ("T" for true).</dd>
	  * </dl>
	  *
	  * <p>Usage:</p>
	  * <code>
	  *	ServiceSet set = new ServiceSet( ServiceSet.ASAService );<br>
	  *	Enumeration e = set.open();<br>
	  *	<br>
	  *	while( e.hasMoreElements() ) {<br>
	  *	&nbsp;Service service = (Service)e.nextElement();<br>     
	  * <br>   
	  *	&nbsp;//Do some work here as:<br>                            
	  *	&nbsp;//service.getAllInfo();<br>
	  *	&nbsp;//service.getPath();<br>
	  *	}<br>
	  * </code>
	  * 
	  * @return Enumeration with a <code>Service</code> element for each corresponding service
	  */
	public Enumeration open() {
		// A null list is treated as no services, and the method returns an empty enumeration.
		Vector servicesVector = getServicesList(_serviceType);
		Vector v = new Vector();

		if (servicesVector != null) {
            for (int i = 0; i < servicesVector.size(); i++) {
                // Each entry must have at least five strings: name, startup, type, status and
                // delete flag. Fewer throw ArrayIndexOutOfBoundsException.
                String[] array = (String[])servicesVector.elementAt(i);

                // The Service constructor throws AssertionError for any name without a known
                // prefix, which stops the whole enumeration.
                Service service = new Service(array[0]);
                // The numeric fields are parsed as decimal, and a non-numeric value throws
                // NumberFormatException.
                service.setServiceStartup(Integer.valueOf(array[1]).intValue());
                service.setServiceType(Integer.valueOf(array[2]).intValue());
                service.setStatus(Integer.valueOf(array[3]).intValue());

                // Only an exact "T" means pending. Any other value, including "t", means false.
                if(array[4].equals("T"))
                    service.setDeletePending(true);
				else
                    service.setDeletePending(false);

                v.addElement(service);
			}
		}

		// The enumeration is built from a snapshot. Later service changes are not reflected.
		return v.elements();
	}

	/** Whether a service of this set has the given name, long or short (letter case ignored).
	  */
	public boolean doesServiceExist(String name) {
		for (Enumeration e = open(); e.hasMoreElements(); ) {
			Service service = (Service)e.nextElement();
			if (name.equalsIgnoreCase(service.getName()) || name.equalsIgnoreCase(service.getShortName()))
				return true;
		}
		return false;
	}

    //==========================================================
    // Private native methods
    //==========================================================

	private native Vector getServicesList(int service_type);
}
