/*
 * Holds the producer's shared constant values: version and naming strings, HTTP header names and
 * verbs, OData query option names, configuration keys with their defaults and limits, content type
 * strings and size limits. Every member is static, and the private constructor blocks
 * instantiation. Every field is final except MAX_LENGTH_STRING, which is initialised to "max" and
 * can be reassigned. Two values are computed when the class loads: HTTP_CHARSET_PARAMETER_LENGTH,
 * which is the length of "charset=" (8), and NEWLINE, which is read from the line.separator system
 * property.
 */
package com.sybase.odata.producer.util;

import org.odata4j.core.ODataVersion;

public class Constants {

    private Constants() {
        // Disable instantiation
    }

    
    // Version details
    public static final int PRODUCT_VERSION = 16;
    /**
     * ExceptionDump puts only the major number PRODUCT_VERSION into dump file names, so a dump
     * file is named "ODP16_", then a timestamp, then ".txt".
     */
    public static final String FULL_VERSION = "16.0.0.2798";
    
    // Product name.
    public static final String PRODUCT_NAME = "SAP Sybase OData Producer";
    /**
     * The default namespace and the container name differ only by the "_Container" suffix.
     */
    public static final String DEFAULT_NAMESPACE = "SAPSybaseOData";
    public static final String DEFAULT_CONTAINER = "SAPSybaseOData_Container";

    // The odata version running within the producer.
    public static final ODataVersion CURRENT_ODATA_VERSION = ODataVersion.V2;

    // The oldest version is supports.
    public static final ODataVersion MINIMUM_ODATA_VERSION = ODataVersion.V2;

    // The UTF-8 charset.
    public static final String UTF8 = "UTF-8";
    
    // The default charset used by the producer.
    public static final String PRODUCER_DEFAULT_CHARSET = UTF8;
    
    /**
     * These three encodings make up the set returned by
     * HttpServletRequestWrapper.getAcceptableEncodings. A request Content-Encoding is lowercased
     * before it is checked against them, so a header of "GZIP" still matches.
     */
    public static final String IDENTITY_ENCODING = "identity";  
    public static final String GZIP_ENCODING = "gzip";
    public static final String DEFLATE_ENCODING = "deflate";
    
    /**
     * HttpServletRequestWrapper passes this value to CharsetUtil.getResponseEncoding as the
     * preferred choice when more than one acceptable encoding is requested.
     */
    public static final String PRODUCER_PREFERRED_ENCODING = GZIP_ENCODING;
    
    
    // HTTP Header entries
    public static final String HTTP_DATA_SERVICE_VERSION = "DataServiceVersion";
    /**
     * These headers, together with DataServiceVersion, carry the OData protocol version of the
     * request and the versions it accepts.
     */
    public static final String HTTP_MAX_DATA_SERVICE_VERSION = "MaxDataServiceVersion";
    public static final String HTTP_MIN_DATA_SERVICE_VERSION = "MinDataServiceVersion";
    
    public static final String HTTP_CONTENT_TRANS_ENC = "Content-Transfer-Encoding";
    public static final String HTTP_CONTENT_ID = "Content-ID";
    public static final String HTTP_XMETHOD = "X-HTTP-METHOD";
    public static final String HTTP_NO_CACHE = "no-cache";
    public static final String HTTP_REFERER = "Referer";
    public static final String HTTP_APPLICATION_HTTP = "application/http";
    public static final String HTTP_USER_AGENT = "User-Agent";
    public static final String HTTP_CONTENT_TYPE = "Content-Type";
    public static final String HTTP_CONTENT_ENCODING = "Content-Encoding";
    public static final String HTTP_LOCATION = "Location";
    public static final String HTTP_CACHE_CONTROL = "Cache-Control";
    public static final String HTTP_AUTHORIZATION = "Authorization";
    public static final String HTTP_WWW_AUTHENTICATE = "WWW-Authenticate";
    
    public static final String HTTP_ACCEPT = "Accept";
    public static final String HTTP_ACCEPT_CHARSET = "Accept-Charset";
    /**
     * HttpServletRequestWrapper reads Accept-Encoding before the other headers, so that any later
     * error is returned in an encoding the client accepts.
     */
    public static final String HTTP_ACCEPT_ENCODING= "Accept-Encoding";
    public static final String HTTP_ETAG = "ETag";
    /**
     * HttpServletRequestWrapper accepts If-Match only when it is absent or is "*" after trimming,
     * and it rejects any If-None-Match with 400.
     */
    public static final String HTTP_IF_MATCH = "If-Match";
    public static final String HTTP_IF_NONE_MATCH = "If-None-Match";
    
    public static final String MULTIPART_MIXED = "multipart/mixed";
    
    // HTTP Verbs
    public static final String HTTP_GET = "GET";
    public static final String HTTP_POST = "POST";
    public static final String HTTP_PUT = "PUT";
    /**
     * MERGE is the OData V2 verb for a partial update, and PATCH is kept alongside it.
     */
    public static final String HTTP_MERGE = "MERGE";
    public static final String HTTP_PATCH = "PATCH";
    public static final String HTTP_DELETE = "DELETE";
    
    // Atom link rel constants
    public static final String LINK_REL_REFERENCE = "http://schemas.microsoft.com/ado/2007/08/dataservices/" + "related/";

    
    // OData system query parameter names.					
    public static final String SELECT = "$select";
    public static final String EXPAND = "$expand";
    public static final String ORDER_BY = "$orderby";
    /**
     * STAR is also the only If-Match value that validateNoIfMatch accepts.
     */
    public static final String STAR = "*";
    public static final String ASC = "asc";
    public static final String DESC = "desc";
    public static final String NULL = "null";
    public static final String TOP = "$top";
    public static final String SKIP = "$skip";
    public static final String SKIP_TOKEN = "$skiptoken";
    public static final String FORMAT = "$format";
    /**
     * The accepted values for $inlinecount are ALL_PAGES and NONE.
     */
    public static final String INLINE_COUNT = "$inlinecount";

    // OData Query funtionality pararameters.
    public static final String FILTER = "$filter";
    public static final String COUNT = "$count";
    public static final String VALUE = "$value";
    public static final String METADATA = "$metadata";
    public static final String BATCH = "$batch";
	public static final String LINKS= "$links";

    // OData  inline count values.
    public static final String ALL_PAGES = "allpages";
    public static final String NONE = "none";

    
    /**
     * These are the textual and numeric spellings of true and false.
     */
    public static final String TRUE = "true";
    public static final String TRUE_NUM = "1";
    public static final String FALSE = "false";
    public static final String FALSE_NUM = "0";

    //
    // Common producer configuration values.
    //
    public static final String CONF_INIT_PARAM = "odataConfigFile";
    public static final String CONF_INIT_NAME_PARAM = "odataProducerName";
    public static final String CONF_LOG_FILE = "LogFile";
    public static final String CONF_APPEND_TO_LOG_FILE = "AppendToLogFile";
    public static final String CONF_LOG_VERBOSITY = "LogVerbosity";
    /**
     * Verbosity levels are stored as strings and rise from "1" (errors only) to "4" (debug).
     */
    public static final String CONF_LOG_ERROR = "1";
    public static final String CONF_LOG_INFO = "2";
    public static final String CONF_LOG_REQUEST = "3";
    public static final String CONF_LOG_DEBUG = "4";
    public static final String CONF_AUTHENTICATION = "Authentication";
    /**
     * These are the two values the Authentication key can take.
     */
    public static final String CONF_AUTH_NONE = "none";
    public static final String CONF_AUTH_DB = "database";
    public static final String CONF_CONN_STR = "DbConnectionString";
    public static final String CONF_MAX_FEED_SIZE = "PageSize";
    /**
     * This is the upper bound for the PageSize setting.
     */
    public static final int CONF_MAX_MAX_FEED_SIZE = 1000000;
    public static final String CONF_MAX_POOL_SIZE = "ConnectionPoolMaximum";
    public static final String CONF_CONN_AUTH_EXPIRY = "ConnectionAuthExpiry";
    /**
     * The default of 300 lies within the upper bound of 86400.
     */
    public static final int CONF_CONN_AUTH_EXPIRY_DEFAULT = 300;
    public static final int CONF_CONN_AUTH_EXPIRY_MAX = 86400;
    public static final String CONF_SERVICE_ROOT = "ServiceRoot";    
    /**
     * This service root is used when ServiceRoot is not configured.
     */
    public static final String CONF_SERVICE_ROOT_DEFAULT = "/odata";
    public static final String CONF_READONLY = "ReadOnly";
    public static final String CONF_READONLY_T = "true";
    public static final String CONF_READONLY_F = "false";
    public static final String CONF_SHUTDOWN_PORT = "ShutdownListenerPort";
    /**
     * The shutdown listener port and the server port have separate defaults, 2449 and 8080.
     */
    public static final int CONF_SHUTDOWN_PORT_DEFAULT = 2449;
    public static final String CONF_SERVER_PORT = "ServerPort";
    public static final int CONF_SERVER_PORT_DEFAULT = 8080;
    public static final String CONF_KEYSTORE = "SSLKeyStore";
    public static final String CONF_KEYSTORE_PASS = "SSLKeyStorePassword";
    public static final String CONF_QUIET_CONSOLE = "QuietConsole";
    public static final String CONF_QUIET_CONSOLE_TRUE = "true";
    public static final String CONF_QUIET_CONSOLE_FALSE = "false";
    public static final String CONF_DB_PRODUCT = "DbProduct";
    /**
     * These are the three values the DbProduct key can take.
     */
    public static final String CONF_DB_SA = "sqlanywhere";
    public static final String CONF_DB_IQ = "iq";
    public static final String CONF_DB_ASE = "ase";
    public static final String CONF_MODEL = "Model";
    public static final String CONF_MODEL_CONN_STRING = "ModelConnectionString";
    public static final String CONF_SERVICEOP_COLNAMES = "ServiceOperationColumnNames";
    /**
     * ServiceOperationColumnNames takes either "generate" or "database".
     */
    public static final String CONF_COLNAME_GENERATE = "generate";
    public static final String CONF_COLNAME_DATABASE = "database";
    public static final String CONF_PRODUCERS = "Producers";
    public static final String CONF_XML_4_ATOM = "__XML4ATOM";
	public static final String CONF_MAX_LENGTH_STRING = "__MaxLengthMaxString";
    public static final String CONF_V4_ON_DELETE = "__UseV4OnDelete";
    
    //
    // Miscellaneous
    //
    public static final String LOGGER_NAME = "com.sybase.odata.producer.util.Logger";
    public static final int LOGGER_POOL_SIZE = 5;
    public static final String UNNAMED_KEY = "__unnamed_key"; 
    
    //
    // Content type strings
    //
    public static final String XML = "xml";
    /**
     * The short format names are the forms used with $format, and their full media types follow
     * below.
     */
    public static final String ATOM = "atom";
    public static final String JSON = "json";

    public static final String LONG_XML = "application/xml";
    public static final String LONG_ATOM = "application/atom+xml";
    public static final String LONG_JSON = "application/json";
    public static final String OCTET = "application/octet-stream";
    public static final String ANY = "*/*";
    
    //
    // Miscellaneous
    //
    public static final String HTTP1_1 = "HTTP/1.1";
    public static final String NAN = "Nan";
    public static final String NEGATIVE_INF = "-INF";
    public static final String POSITIVE_INF = "INF";

    /**
     * This is Integer.MAX_VALUE (2147483647) plus 2. It lies outside the int range, so it needs
     * the long literal suffix L.
     */
    public static final long MAX_LENGTH = 2147483649L;
    public static final String DEFAULT_MAX_LENGTH_STRING = "max";
    /**
     * This field is not final, so code can replace the "max" text at run time, and every later
     * reader of the field sees the new value.
     */
    public static String MAX_LENGTH_STRING = DEFAULT_MAX_LENGTH_STRING;
    public static final int MAX_DEFAULT_OUTPUT_LENGTH = 50;
    public static final int MAX_DEFAULT_LENGTH = 256;

    public static final String DEFAULT_HTTP_CHARSET = "ISO-8859-1";
    /**
     * This parameter prefix is 8 characters long, and HTTP_CHARSET_PARAMETER_LENGTH holds that
     * length.
     */
    public static final String HTTP_CHARSET_PARAMETER = "charset=";

    //Assumes ASCII configuration for encoding
    public static final int HTTP_CHARSET_PARAMETER_LENGTH = Constants.HTTP_CHARSET_PARAMETER.length();

    public static final String LOCALHOST = "127.0.0.1";
    /**
     * The value depends on the platform, for example "\n" or "\r\n".
     */
    public static final String NEWLINE = System.getProperty("line.separator");
    
    /**
     * The maximum scale of 29 lies within the maximum precision of 58.
     */
    public static final int MAX_PRECISION = 58;
    public static final int MAX_SCALE = 29;
    
	/**
	 * The function return name and the complex type prefix share the same text, "rtn".
	 */
	public static final String FUNC_RTN_NAME = "rtn";
	public static final String COMPLEX_TYPE_PREFIX = "rtn";
	
	/**
	 * A namespace may be up to 511 characters long, and an identifier up to 479.
	 */
	public static final int NAMESPACE_MAX_LENGTH = 511;
	public static final int IDENTIFIER_MAX_LENGTH = 479;
   
    public static final String XML_VERSION = "1.0";
    public static final String XMLNS = "xmlns";
    
    /**
     * An unsigned 64-bit maximum, 18446744073709551615, has 20 digits, and a scale of 0 keeps it
     * an integer.
     */
    public static final int UBIGINT_PRECISION = 20;
    public static final int UBIGINT_SCALE = 0;
    
}
