/*
 * Serves OData requests. init reads the odataConfigFile and odataProducerName init parameters,
 * builds the logger and configuration, loads the database runtime delegate for the configured
 * product, opens the JDBC source, creates empty metadata and function caches, then validates the
 * model; it turns each ConfigException into a ServletException. Each HTTP method borrows a
 * per-request logger from the servlet logger, builds the handler for that method with this
 * servlet, and returns the logger in a finally block. Handlers receive the servlet itself and
 * reach the shared database objects through its getters, so init must finish before any request.
 * destroy closes the JDBC source and clears the metadata cache.
 */
package com.sybase.odata.producer.servlets;

import com.sybase.odata.producer.database.DBRuntimeDelegate;
import com.sybase.odata.producer.database.DBUtil;
import com.sybase.odata.producer.database.DatabaseProduct;
import com.sybase.odata.producer.database.IDBRuntimeDelegate;
import com.sybase.odata.producer.database.IJDBCHelper;
import com.sybase.odata.producer.database.IMetadataLoader;
import com.sybase.odata.producer.database.ISQLExceptionInterpreter;
import com.sybase.odata.producer.database.JDBCSource;
import com.sybase.odata.producer.database.SQLQueryBuilder;
import com.sybase.odata.producer.handler.AbstractHandler;
import com.sybase.odata.producer.handler.DeleteHandler;
import com.sybase.odata.producer.handler.GetHandler;
import com.sybase.odata.producer.handler.MetadataCache;
import com.sybase.odata.producer.handler.PostHandler;
import com.sybase.odata.producer.handler.UpdateHandler;
import com.sybase.odata.producer.metadata.FunctionCache;
import com.sybase.odata.producer.model.ModelValidator;
import com.sybase.odata.producer.util.ConfigException;
import com.sybase.odata.producer.util.HttpStatus;
import com.sybase.odata.producer.util.InputContext;
import com.sybase.odata.producer.util.ProducerConfig;
import com.sybase.odata.producer.util.ProducerLogger;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.SQLException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Main driver for the OData Producer.
 * 
 * This class is used as the entry point in a web.xml configuration file to
 * respond to OData requests over the HTTP protocol.
 * 
 */
public class SAPSybaseODataServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;
	/**
	 * Shared by every instance of this class. It starts true and is set false after doGet serves
	 * the fixed page once, so later requests for that path fall through to normal GET handling.
	 */
	private static boolean debugVerifyMemContext = true;

	private ProducerConfig producerConfig;

	
	/**
	 * Servlet-wide logger created in init; requests borrow loggers from it with nextLogger and
	 * give them back with returnLogger.
	 */
	private ProducerLogger logger = null;
	
	/**
	 * Set in init from the configured database product. Most getters below delegate to it, so they
	 * fail with a NullPointerException if called before init has set it.
	 */
	private IDBRuntimeDelegate dbRuntimeDelegate;
	/**
	 * Opened in init with the configured pool maximum and authentication expiry, and closed in
	 * destroy.
	 */
	private JDBCSource jdbcSource;
	private MetadataCache metadataCache;
	private FunctionCache functionCache;

	/**
	 * Create the driver for the Producer.
	 */
	public SAPSybaseODataServlet () {

	}
	
	/**
	 * @return the database product type for the servlet
	 */
	public DatabaseProduct getDatabaseProduct() {
		return dbRuntimeDelegate.getDatabaseProduct();
	}

	/**
	 * @return a database-specific instance of the {@link DBUtil} class.
	 */
	public DBUtil getDBUtilInstance() {
		return dbRuntimeDelegate.getDBUtilInstance();
	}

	/**
	 * @return the #exceptionDumpDirectory 
	 */
	public String getExceptionDumpDirectory() {
		return dbRuntimeDelegate.getExceptionDumpDirectory();
	}

	/**
	 * @return the #functionCache instance of {@link FunctionCache} 
	 */
	public FunctionCache getFunctionCache() {
		return functionCache;
	}

	/**
	 * @return the #jdbcHelper instance of the implementation of the class {@link IJDBCHelper} 
	 */
	public IJDBCHelper getJDBCHelper() {
		return dbRuntimeDelegate.getJDBCHelper();
	}

	/**
	 * @return the #jdbcSource instance of {@link JDBCSource} 
	 */
	public JDBCSource getJDBCSource() {
		return jdbcSource;
	}

	/**
	 * @return the #metadataCache instance of {@link MetadataCache} 
	 */
	public MetadataCache getMetadataCache() {
		return metadataCache;
	}

	/**
	 * @return the an instance of the implementation of the class {@link IMetadataLoader} 
	 */
	public IMetadataLoader getMetadataLoaderInstance() {
		return dbRuntimeDelegate.getMetadataLoaderInstance();
	}

	/**
	 * @return the an instance of the implementation of the class {@link ISQLExceptionInterpreter} 
	 */
	public ISQLExceptionInterpreter getSQLExceptionInterpreterInstance() {
		return dbRuntimeDelegate.getSQLExceptionInterpreterInstance();
	}

	/**
	 * @return the a class {@link SQLQueryBuilder} instance for the constructing SQL queries
	 */
	public SQLQueryBuilder getSQLQueryBuilder() {
		return dbRuntimeDelegate.getSQLQueryBuilder();
	}

	@Override
	public void init(ServletConfig servletConfig) throws ServletException {
		// Calls the base init first so the servlet keeps its ServletConfig for getServletConfig
		// and related calls.
		super.init(servletConfig);
		
		try {
			InputContext inputContext = InputContext.newContext(servletConfig
					.getServletContext());
			
			String configFilename = servletConfig.getInitParameter("odataConfigFile");					
			String odataProducerName = servletConfig.getInitParameter("odataProducerName");
			
			// Built before the configuration because ProducerConfig is given it, and the catch
			// below logs through it.
			logger = new ProducerLogger(odataProducerName);			
			producerConfig = new ProducerConfig(logger, inputContext, configFilename, odataProducerName);
		} catch (ConfigException e) {
			logger.error(e);
			throw new ServletException(e.getMessage());							
		}

		try {
			// The delegate must exist before the JDBC source, since initJDBCSource takes it as its
			// first argument.
			this.dbRuntimeDelegate = DBRuntimeDelegate.loadDBRuntimeDelegate(producerConfig.getDatabaseProduct());
			jdbcSource = DBRuntimeDelegate.initJDBCSource(dbRuntimeDelegate,
					producerConfig.getConnectionPoolMaximum(), producerConfig.getConnectionAuthExpiry());
			metadataCache = new MetadataCache();
			functionCache = new FunctionCache();
		} catch (ConfigException e) {
			logger.error(e);
			throw new ServletException(e.getMessage());			
		}

		
		try {
			// Runs after the JDBC source exists because it is passed that source along with the
			// OSDL file name, model and model connection string; a failure here stops the servlet
			// from starting.
			ModelValidator.validateModel(dbRuntimeDelegate, jdbcSource, logger, producerConfig.getOSDLFilename(), producerConfig.getModel(), producerConfig.getModelConnectionString());
		} catch (ConfigException e) {	

			logger.error(e);
			throw new ServletException(e.getMessage());			
		}
		
		// Reached only when all three steps succeeded; getJDBCHelper depends on the delegate set
		// above.
		producerConfig.logProperties(logger, getJDBCHelper());
	}

	/**
	 * Called by the web container when the Servlet is going away.
	 */
	@Override
	public void destroy() {
		try {
			// A failed close is logged with message id 50019, and the metadata cache is still
			// cleared afterwards.
			jdbcSource.close();
		} catch (SQLException ex) {
			logger.error(50019, ex.toString());
		}
		metadataCache.clearCache();
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		AbstractHandler handler = null;
		//
		// the X-HTTP-METHOD header lets a POST stand in for
		// PUT, MERGE, PATCH or DELETE
		//
		String xHTTPMethod = request.getHeader("X-HTTP-METHOD");
		// Borrowed before the try so the finally block always gives it back, even when the handler
		// throws.
		ProducerLogger requestLogger = logger.nextLogger();
		
		try {
			// The header match ignores case. With no header, or any other value, all three tests
			// are false and the request is handled as a plain POST.
			if ("PUT".equalsIgnoreCase(xHTTPMethod)) {
				// PUT passes false as the last UpdateHandler argument, as doPut does; MERGE and
				// PATCH pass true, as doPatch does.
				handler = new UpdateHandler(this, requestLogger, producerConfig, request, response,
						false);
			} else if ("MERGE".equalsIgnoreCase(xHTTPMethod) || "PATCH".equalsIgnoreCase(xHTTPMethod)) {
				handler = new UpdateHandler(this, requestLogger, producerConfig, request, response,
						true);
			} else if ("DELETE".equalsIgnoreCase(xHTTPMethod)) {
				handler = new DeleteHandler(this, requestLogger, producerConfig, request, response);
			} else {
				handler = new PostHandler(this, requestLogger, producerConfig, request, response);
			}
			handler.handleRequest();
		}
		finally {
			logger.returnLogger(requestLogger);
		}
	}

	@Override
	protected void doPut(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		ProducerLogger requestLogger = logger.nextLogger();
		try {
			UpdateHandler handler = new UpdateHandler(this, requestLogger, producerConfig, request, response,
					false);
			handler.handleRequest();
		}
		finally {
			logger.returnLogger(requestLogger);
		}
	}

	/**
	 * Not an HttpServlet override, since HttpServlet has no PATCH handler; service calls it for
	 * both PATCH and MERGE.
	 */
	protected void doPatch(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		ProducerLogger requestLogger = logger.nextLogger();
		try {
			UpdateHandler handler = new UpdateHandler(this, requestLogger, producerConfig, request, response,
					true);
			handler.handleRequest();
		}
		finally {
			logger.returnLogger(requestLogger);
		}
	}

	@Override
	protected void doDelete(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		ProducerLogger requestLogger = logger.nextLogger();
		try {
			DeleteHandler handler = new DeleteHandler(this, requestLogger, producerConfig, request, response);
			handler.handleRequest();
		}
		finally {
			logger.returnLogger(requestLogger);
		}
	}

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// a request ending in '/$ping' is answered with an empty
		// response and no further work
		if (request.getRequestURI().endsWith("/$ping")) {
			// Answers with the NO_CONTENT status; no per-request logger is borrowed and no handler
			// runs.
			response.setStatus(HttpStatus.NO_CONTENT.getCode());
			return;
		}
		else if ("/$easter_egg".equals(request.getPathInfo()) && debugVerifyMemContext) {
			response.setStatus(HttpStatus.OK.getCode());
			response.setContentType("text/html");
			response.setCharacterEncoding("UTF-8");
			StringBuilder html = new StringBuilder();
			html.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01//EN\" ")
				.append("\"http://www.w3.org/TR/html4/strict.dtd\">\n")
				.append("<HTML><HEAD><TITLE>OData Producer</TITLE></HEAD>\n")
				.append("<BODY><H1>Example Lab</H1>\n")
				.append("<p>")
				.append("No programmers were harmed in making this software.  All programmers who wrote\n")
				.append("this software were given reasonable amounts of caffeine, sane deadlines, and \n")
				.append("gently reminded of the value of work life balance.  They love their children \n")
				.append("and enjoy a good laugh and beer on frequent occasions.\n")
				.append("</p><p>")
				.append("No lawyers were consulted during the making of this Easter Egg.  Management\n")
				.append("completely disavows any claims made here, and hopefully will never learn of\n")
				.append("this egg's existence!\n")
				.append("</p><p>")
				.append("<i>You're only given a little spark of madness, you mustn't lose it</i>\n")
				.append(" - Robbin Williams</p>\n")
				.append("</BODY></HTML>\n");
			// The length is the character count, which equals the UTF-8 byte count here because
			// the page text is plain ASCII.
			response.setContentLength(html.length());
			PrintWriter writer = response.getWriter();
			writer.print(html.toString());
			writer.close();
			// Cleared after the first reply, so later requests for this path, in any instance, go
			// to GetHandler.
			debugVerifyMemContext = false;
			return;
		}
		
		ProducerLogger requestLogger = logger.nextLogger();
		try {
			GetHandler handler = new GetHandler(this, requestLogger, producerConfig, request, response);
			handler.handleRequest();
		}
		finally {
			logger.returnLogger(requestLogger);
		}
	}

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException{
		//
		// check for MERGE and PATCH methods, call the doPatch()
		// 
		String httpMethod = request.getMethod();
		// HttpServlet.service dispatches only the standard methods and answers any other with an
		// error, so MERGE and PATCH are routed here first, ignoring case.
		if ("MERGE".equalsIgnoreCase(httpMethod) || "PATCH".equalsIgnoreCase(httpMethod) ) {
			doPatch(request, response);
		}
		else {
			// Every other method, including GET, POST, PUT and DELETE, uses the base dispatch to
			// the doXxx methods above.
			super.service(request, response);
		}
	}
}
