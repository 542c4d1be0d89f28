package com.sybase.odata.producer.util;

import com.sybase.odata.producer.database.DatabaseProduct;
import com.sybase.odata.producer.database.IJDBCHelper;
import com.sybase.odata.producer.model.Model;
import com.sybase.odata.producer.osdl.OSDLModelBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Properties;

/**
 * ProducerConfig represents the configuration file (usually odata.ini)
 */
public class ProducerConfig implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private DatabaseProduct  dbProduct;
	private String connStr;
	private int connPoolMax;
	private int connAuthExpiry;
	private String serviceRoot;
	private int maxFeedSize;
	private AuthenticationType authType;
	private boolean isReadOnly;
	private Properties props;
	private Model model;
	private String osdlFilename;
	private String modelConnString;
	private boolean xml4Atom;
	private boolean useV4OnDelete;
	private String name; // config property name prefix
	private boolean genServiceopColumnNames; // whether getOpColumnName generates column names

	public static enum AuthenticationType {
		DATABASE,
		NONE
	}

	// ProducerConfig constructor
	//
	// Read configuration file, and check the properties.
	//
	// @param logger [I] the ProducerLogger instance to use
	// @param context [I] the InputContext
	// @param configFile [I] a String of configuration file name
	// @param name [I] the producer name
	// @throws ConfigException if the configuration file can not be loaded or
	//         a missing property is found or an improper property value is found
	public ProducerConfig(ProducerLogger logger, InputContext context, String configFile,
        String name) throws ConfigException {
		if (configFile == null) {
			throw new ConfigException(50002);
        }

		props = loadConfigFile(context, configFile);
		this.name = name;

		readConfigProps(context, logger);
	}

	public ProducerConfig(ProducerLogger logger, InputContext context, Properties props,
        String name) throws ConfigException {
		this.props = props;
		this.name = name;

		readConfigProps(context, logger);
	}

	// Load configuration properties file.
	//
	// @param context [I] the InputContext
	// @param configFile [I] a String of configuration file name
	// @return Properties the properties loaded from the file
	// @throws ConfigException if something bad happened to the file
	public static Properties loadConfigFile(InputContext context, String configFile)
        throws ConfigException {
		Properties props = new Properties();
		InputStream configFileIS = null;

		// perform environment variable substitution on config filename
		configFile = EnvVarSubstitution.substitute(configFile);

		configFileIS = context.getResourceAsStream(configFile);
		if (configFileIS == null) {
			throw new ConfigException(50003, configFile);
        }

		try {
			try {
				props.load(configFileIS);
		  
				// Perform validation of producer names.  This includes validation of
				// the set of names, the names themselves and the ServiceRoot property values.
				getProducerNames(props);
			} finally {
				configFileIS.close();
			}
		} catch( IOException e) {
			// Need to translate to ConfigException
			throw new ConfigException(50003, configFile);
		}

		return props;
	}

	public DatabaseProduct getDatabaseProduct() {
		return dbProduct;
	}

	public AuthenticationType getAuthenticationType() {
		return this.authType;
	}

	public int getMaxFeedSize() {
		return maxFeedSize;
	}

	public static String[] getProducerNames(Properties props) throws ConfigException {
		int nenabled = 0;

		// Note: The ServiceRoot and producer names are to be strictly validated
		// for correctness.
		String producersStr = props.getProperty("Producers");
		if (producersStr == null) {
			return null;
		}

		// The pattern also swallows spaces around each comma, so "a , b,c" gives "a", "b", "c"; an
		// empty entry from ",," or a trailing comma is kept in the array and skipped below, so
		// callers must skip zero length names too.
		String[] producers = producersStr.trim().split(" *, *");

		// Each producer inherits this global root unless it sets its own Name.ServiceRoot; the
		// global value is checked before trailing slashes are stripped.
		String serviceRoot = props.getProperty("ServiceRoot", "/odata");
		if (!serviceRoot.startsWith("/")) {
			throw new ConfigException(50001,
				"ServiceRoot", serviceRoot);
		}

		String[] svcRoots = new String[producers.length];
		for (int i = 0; i < producers.length; i++) {
			String prod = producers[i];
			if (prod.length() > 0) {
				// \A and \z anchor the whole string, so a name with a dot, space or any other
				// character is rejected rather than partly matched.
				if (!prod.matches("\\A[a-zA-Z0-9_]+\\z")) {
					throw new ConfigException(50001,
						"Producers", prod);
				}
				String propname = prod + ".ServiceRoot";
				String root = props.getProperty(propname, serviceRoot);

				// Trailing slashes are stripped first, so "/odata/" and "/odata" compare equal in
				// the overlap test below.
				root = getServiceRoot(root);
				// Note:  No need to check length of the root value here, as it's a user specified
				// value, so we'll allow.
				if (!root.startsWith("/")) {
					throw new ConfigException(50001,
						propname, root);
				}
				svcRoots[i] = root;

				// Check against the names and service root values of each producer
				// up to the current one.  We'll make sure names are unique, and validate
				// the service root values.
				for (int j = 0; j < i; j++) {
					String prevprod = producers[j];
					if (prevprod.length() == 0) {
						continue;
					}

					// Check for duplicate producer names
					if (prod.equalsIgnoreCase(prevprod)) {
						throw new ConfigException(50023, prod);
					}

					// Check for overlapping service root values
					String prevRoot = svcRoots[j];
					// Both directions are tested because either root may sit under the other, e.g.
					// "/odata" and "/odata/sales" clash while "/odata" and "/odatax" do not.
					if (isSubpath(prevRoot, root) || isSubpath(root, prevRoot)) {
						throw new ConfigException(50025, root);
					}
				}
				nenabled++;
			}
		}
		// If there are no enabled producers, then return null.
		return nenabled > 0 ? producers : null;
	}

	/**
	 * True when b equals a or is a leading path prefix of a ending at a '/' boundary: a="/x/y",
	 * b="/x" gives true; a="/xy", b="/x" gives false.
	 */
	private static boolean isSubpath(String a, String b) {
		boolean subpath = false;
		if (a.startsWith(b))
		{
			int bpos = b.length();
			// Now just make sure there's either nothing more, or the '/' character.
			subpath = (a.length() == bpos) || a.charAt(bpos) == '/';
		}
		return subpath;
	}

	public int getConnectionPoolMaximum() {
		return connPoolMax;
	}

	public int getConnectionAuthExpiry() {
		return connAuthExpiry;
	}

	public String getConnectionString() {
		return connStr;
	}

	// Get the service root for a specific producer.  This can
	// be called with a null producer name, in which case it defaults
	// to the service root derived from the ServiceRoot property.
	//
	public static String getServiceRoot(Properties props, String producer) {
		String defaultSvcRoot = props.getProperty("ServiceRoot", "/odata");
		if (producer == null) {
			return getServiceRoot(defaultSvcRoot);
		}
		String propname = producer + ".ServiceRoot";
		String svcRoot = props.getProperty(propname,
		   defaultSvcRoot);
		return getServiceRoot(svcRoot);
	}

	public String getServiceRoot() {
		return serviceRoot;
	}
	
	/**
	 * Strips every trailing slash; a root made only of slashes, such as "/" or "//", becomes "/"
	 * so the result is never empty.
	 */
	private static String getServiceRoot(String root) {
		while (root.endsWith("/")) {
			root = root.substring(0, root.length() - 1);
		}

		// Handle the zero length case
		if (root.length()==0) {
			root = "/" + root;
		}
		return root;
	}

	public Model getModel() {
		return model;
	}

	public String getOSDLFilename() {
		return this.osdlFilename;
	}

	public boolean isReadOnly() {
		return isReadOnly;
	}

	public String getModelConnectionString() {
		return modelConnString;
	}
	
	public boolean getXML4Atom() {
		return xml4Atom;
	}

	public boolean getUseV4OnDelete() {
		return useV4OnDelete;
	}

	public boolean getGenServiceopColumnNames() {
		return genServiceopColumnNames;
	}

	/**
	 * A producer-specific "name.tag" property wins over the plain "tag"; with no name only the
	 * plain property is read.
	 */
	private String internalProp(String tag) {
		if (this.name != null) {
			String value = props.getProperty(this.name + "." + tag);
			if (value != null)
				return value;
		}
		return props.getProperty(tag);
	}
	/**
	 * The default applies only when neither the prefixed nor the plain property is present.
	 */
	private String internalProp(String tag, String dflt) {
		if (this.name != null) {
			String value = props.getProperty(this.name + "." + tag);
			if (value != null) {
				return value;
			}
		}
		return props.getProperty(tag, dflt);
	}

	// readConfigProps
	// Parse odata.ini and load configuration properties into private variables
	// @throws ConfigException if something wrong in the configuration file
	private void readConfigProps(InputContext context, ProducerLogger logger)
        throws ConfigException {
		String value;
		int parsed;

		InputStream modelIS;

		// Validate the producer name
		validateProducerName(this.name);

		// DbProduct
		value = internalProp("DbProduct");
		this.dbProduct = getDatabaseProduct(value);

		// Authentication
		value = internalProp("Authentication", "database").trim();
		if ("none".equalsIgnoreCase(value)) {
			this.authType = AuthenticationType.NONE;
		} else if ("database".equalsIgnoreCase(value)) {
			this.authType = AuthenticationType.DATABASE;
		} else {
			throw new ConfigException(50001,
					"Authentication", value);
		}

		// DbConnectionString
		connStr = internalProp("DbConnectionString");
		if (connStr == null) {
			throw new ConfigException(50000,
					"DbConnectionString");
		}

		// ConnectionPoolMaximum
		value = internalProp("ConnectionPoolMaximum");
		if (value != null) {
			// A non-numeric value stays at -1 and so fails the same range check as zero or a
			// negative number.
			parsed = -1;
			try {
				parsed = Integer.parseInt(value);
			} catch (NumberFormatException e) {
			}
			if (parsed <= 0)
				throw new ConfigException(50001,
						"ConnectionPoolMaximum", value);
			this.connPoolMax = parsed;
		} else {
			// Zero means no ConnectionPoolMaximum was configured.
			this.connPoolMax = 0;
		}

		// ConnectionAuthExpiry
		this.connAuthExpiry = validateConnectionAuthExpiry(internalProp("ConnectionAuthExpiry"));

		// PageSize
		value = internalProp("PageSize", "100");
		parsed = -1;
		try {
			parsed = Integer.parseInt(value);
		} catch (NumberFormatException e) {
		}
		// Accepts 1 to 1,000,000 rows, with a default of 100.
		if (parsed < 1 || parsed > Constants.CONF_MAX_MAX_FEED_SIZE) {
			throw new ConfigException(50001,
					"PageSize", value);
		}
		this.maxFeedSize = parsed;

		// ServiceRoot
		value = internalProp("ServiceRoot", "/odata");
		this.serviceRoot = getServiceRoot(value);

		// ReadOnly
		value = internalProp("ReadOnly");
		if (value != null && !"true".equalsIgnoreCase(value)
				&& !"false".equalsIgnoreCase(value)) {
			throw new ConfigException(50001,
					"ReadOnly", value);
		}
		// A missing ReadOnly gives false; only true or false in any case is accepted.
		this.isReadOnly = "true".equalsIgnoreCase(value);

		// Model
		this.osdlFilename = internalProp("Model");
		if (this.osdlFilename != null) {
			this.osdlFilename = Fortify.cleanse(this.osdlFilename);
			this.osdlFilename = EnvVarSubstitution
					.substitute(this.osdlFilename);
			// The model name goes through the same environment variable substitution as the config
			// file name and is loaded through the same InputContext.
			modelIS = context.getResourceAsStream(this.osdlFilename);
			if (modelIS == null) {
				throw new ConfigException(50003,
						this.osdlFilename);
			}
			this.model = OSDLModelBuilder.buildModel(modelIS, this.osdlFilename);

			// ModelConnectionString
			this.modelConnString = internalProp("ModelConnectionString");
			// A missing ModelConnectionString only logs a warning and is not an error.
			if (this.modelConnString == null) {
				// warn that ModelConnectionString is not specified
				logger.warning(20000);
			}
		} else {
			this.model = null;
			this.modelConnString = null;
		}

		// __XML4ATOM
		value = internalProp("__XML4ATOM");
		if (value != null && "true".equalsIgnoreCase(value)) {
			this.xml4Atom = true;
		} else {
			this.xml4Atom = false;
		}

		// __MaxLengthMaxString
		value = internalProp("__MaxLengthMaxString");
		if (value != null) {
			if ("max".equalsIgnoreCase(value)) {
				// Writes a static field, so the setting is shared by every producer in the same
				// JVM.
				Constants.MAX_LENGTH_STRING = value;
			}
		}

		// __UseV4OnDelete
		value = internalProp("__UseV4OnDelete");
		if (value != null && "true".equalsIgnoreCase(value)) {
			// useV4OnDelete is only ever set to true here, never reset to false.
			this.useV4OnDelete = true;
		}

		// ServiceOperationColumnNames
		value = internalProp("ServiceOperationColumnNames");
		// With the property absent, names are generated, the same as "generate".
		if (value == null) {
			this.genServiceopColumnNames = true;
		} else if ("database".equalsIgnoreCase(value)) {
			this.genServiceopColumnNames = false;
		} else if ("generate".equalsIgnoreCase(value)) {
			this.genServiceopColumnNames = true;
		} else {
			throw new ConfigException(50001,
				"ServiceOperationColumnNames", value);
		}
	}

	public void logProperties(ProducerLogger logger, IJDBCHelper jdbcHelper) {
    	String propValue;
    	String prefix;

		if (ProducerLogger.isLoggable(Verbosity.INFO)) {
			logger.info(10015,
					this.name != null ? this.name : "");
			prefix = this.name != null ? this.name + "." : null;
			for (String name : props.stringPropertyNames()) {
				// Properties with a dot belong to a named producer and are logged only for this
				// producer's prefix; plain global properties are always logged.
				if (name.indexOf('.') != -1) {
					if (prefix == null || !name.startsWith(prefix)) {
						continue; //skip properties of other producers
					}
				}
				propValue = props.getProperty(name);
				// Connection strings go through sanitizeConnectionURL before logging, both the raw
				// properties and the parsed values.
				if (name.endsWith("DbConnectionString")) {
					propValue = jdbcHelper.sanitizeConnectionURL(propValue);
				} else if (name.endsWith("ModelConnectionString")) {
					propValue = jdbcHelper.sanitizeConnectionURL(propValue);
				}
				logger.info(10016, name,
						propValue);
			}
			
			logger.info(10026);
			logger.info(10016, "dbProduct", this.dbProduct.toString());
			logger.info(10016, "connStr", jdbcHelper.sanitizeConnectionURL(this.connStr));
			logger.info(10016, "connPoolMax", this.connPoolMax);
			logger.info(10016, "connAuthExpiry", this.connAuthExpiry);
			logger.info(10016, "serviceRoot", this.serviceRoot);
			logger.info(10016, "maxFeedSize", this.maxFeedSize);
			logger.info(10016, "authType", this.authType.toString());
			logger.info(10016, "isReadOnly", this.isReadOnly);
			logger.info(10016, "modelConnString", jdbcHelper.sanitizeConnectionURL(this.modelConnString));
		}
	}

	public static DatabaseProduct getDatabaseProduct(String prodStr) throws ConfigException {
		DatabaseProduct dbProd = null;

		if (prodStr == null) {
			throw new ConfigException(50000,
					"DbProduct");
		}

		if ("sqlanywhere".equalsIgnoreCase(prodStr)) {
			dbProd = DatabaseProduct.SA;
		} else if ("iq".equalsIgnoreCase(prodStr)) {
			dbProd = DatabaseProduct.IQ;
		} else if ("ase".equalsIgnoreCase(prodStr)) {
			dbProd = DatabaseProduct.ASE;
		} else {
			throw new ConfigException(50001,
					"DbProduct", prodStr);
		}
		return dbProd;
	}

	/**
	 * Seconds between 1 and 86400, which is one day; an absent value gives 300 and an unparsable
	 * one is rejected.
	 */
	public static int validateConnectionAuthExpiry(String authExpiry) throws ConfigException {
		int parsed;
		if (authExpiry != null) {
			parsed = -1;
			try {
				parsed = Integer.parseInt(authExpiry);
			} catch (NumberFormatException e) {
			}
			if (parsed <= 0 || parsed > Constants.CONF_CONN_AUTH_EXPIRY_MAX)
				throw new ConfigException(50001,
						"ConnectionAuthExpiry", authExpiry);
		}
		else {
			parsed = Constants.CONF_CONN_AUTH_EXPIRY_DEFAULT;
		}
		return parsed;
	}

	private static void validateProducerName(String name) throws ConfigException {
		// A null name is allowed and means no producer prefix; an empty name is rejected.
		if (name != null && (name.length() == 0 || !name.matches("\\A[a-zA-Z0-9_]+\\z"))) {
			throw new ConfigException(50024, name);
		}
	}
}
