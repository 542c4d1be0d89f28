/*
 * Holds one launcher per process, made by getInstance, and keeps its server, console window,
 * shutdown listener and log handler in fields. launchServer loads the configuration, sets up
 * logging, builds the connector and starts the shutdown listener before it adds the servlets and
 * starts Jetty. shutdown releases each field and sets it to null, so later calls skip what is
 * already gone. Because shutdown is synchronized, the listener thread, the file watcher, the
 * console and the failure paths of launchServer can all call it in any order.
 */
package com.sybase.odata.producer.server;

import com.sybase.odata.producer.servlets.LogFormatter;
import com.sybase.odata.producer.servlets.SAPSybaseODataServlet;
import com.sybase.odata.producer.util.ConfigException;
import com.sybase.odata.producer.util.Constants;
import com.sybase.odata.producer.util.InputContext;
import com.sybase.odata.producer.util.ProducerConfig;
import com.sybase.odata.producer.util.ProducerLogger;
import com.sybase.odata.producer.util.ProducerMessage;
import com.sybase.odata.producer.util.Verbosity;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.ssl.SslContextFactory;

/**
 * Runs the OData Producer server: reads the server configuration file named on the command line
 * (a properties file), sets up logging, and serves each producer it lists with a
 * SAPSybaseODataServlet at its service root in an embedded Jetty server. The server stops when
 * the console's shutdown is used, when anything connects to the shutdown listener port on this
 * machine, or when the shutdown file given with -s appears.
 */
class ServerLauncher
{
    private static ServerLauncher instance;

    /**
     * shutdown sets this to null; the shutdown file watcher polls it to know when to stop.
     */
    private Server server;
    private Console console;
    private ServerSocket shutdownListener;
    private Handler logHandler;

    private ServerLauncher()
    {
    }

    /**
     * Synchronized so that threads racing on the first call still create a single launcher.
     */
    public static synchronized ServerLauncher getInstance()
    {
        if (instance == null)
        {
            instance = new ServerLauncher();
        }
        return instance;
    }

    /**
     * Starts the server; it keeps running on its own threads after this returns.
     *
     * @param serviceName       the server configuration file.
     * @param runService        true when running as a service: no console window.
     * @param shutdownFileName  a file whose appearance stops the server, or null.
     */
    public void launchServer(String serviceName, boolean runService, String shutdownFileName) throws Exception
    {
        Properties props;
        ServerConnector connector;
        try
        {
            props = ProducerConfig.loadConfigFile(InputContext.newContext(null), serviceName);
            // Logging is set up before Jetty is built, so the start message (10002) and the stop
            // message (10004) reach the chosen handlers.
            setUpLogging(props, serviceName, runService);

            server = new Server();
            String keyStore = props.getProperty(Constants.CONF_KEYSTORE);
            // A keystore property switches the connector to TLS; the password property may be
            // absent, in which case null is passed.
            if (keyStore != null)
            {
                SslContextFactory.Server ssl = new SslContextFactory.Server();
                ssl.setKeyStorePath(keyStore);
                ssl.setKeyStorePassword(props.getProperty(Constants.CONF_KEYSTORE_PASS));
                connector = new ServerConnector(server, ssl);
            }
            else
            {
                connector = new ServerConnector(server);
            }
            // Uses the default port when the property is missing, and raises ConfigException when
            // the value is not an integer.
            connector.setPort(intProperty(props, Constants.CONF_SERVER_PORT, Constants.CONF_SERVER_PORT_DEFAULT));
            server.addConnector(connector);
            // The listener is already bound before any servlet is added, so each failure path
            // below must call shutdown to release it.
            startShutdownListener(intProperty(props, Constants.CONF_SHUTDOWN_PORT, Constants.CONF_SHUTDOWN_PORT_DEFAULT));
        }
        catch (ConfigException e)
        {
            // server is already non-null here, so shutdown calls stop on the unstarted server and
            // also frees any console, log handler and listener made so far.
            shutdown();
            SAPSybaseOData.alertMessage(e.getMessage(), false, runService);
            return;
        }

        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.NO_SESSIONS);
        context.setContextPath("/");
        String[] producers = ProducerConfig.getProducerNames(props);
        if (producers == null)
        {
            // no Producers list: one producer configured by the plain properties
            producers = new String[] { null };
        }
        for (String producer : producers)
        {
            // An empty producer name gets no servlet.
            if (producer != null && producer.length() == 0)
            {
                continue;
            }
            // The single unnamed producer's servlet is called "odata"; a named producer also gets
            // its name as an init parameter.
            ServletHolder holder = new ServletHolder(producer == null ? "odata" : producer, SAPSybaseODataServlet.class);
            holder.setInitParameter(Constants.CONF_INIT_PARAM, serviceName);
            if (producer != null)
            {
                holder.setInitParameter(Constants.CONF_INIT_NAME_PARAM, producer);
            }
            // initialize at start, so a producer that cannot start stops the server
            holder.setInitOrder(0);
            String root = ProducerConfig.getServiceRoot(props, producer);
            context.addServlet(holder, ("/".equals(root) ? "" : root) + "/*");
        }
        server.setHandler(context);
        server.setRequestLog(new RequestLogger());
        try
        {
            server.start();
        }
        catch (Exception e)
        {
            shutdown();
            SAPSybaseOData.alertMessage(ProducerMessage.message(10005, e.toString()), false, runService);
            return;
        }
        // With init order 0, a servlet that fails to initialize can leave the context unavailable
        // even though start returned normally; this case is reported with message 10003.
        if (!context.isAvailable())
        {
            shutdown();
            SAPSybaseOData.alertMessage(ProducerMessage.message(10003, serviceName), false, runService);
            return;
        }
        // getLocalPort reports the port actually bound, which differs from the configured value
        // when that value is 0.
        ProducerLogger.getMain().info(10002, String.valueOf(connector.getLocalPort()));

        // An empty shutdown file name is treated the same as none.
        if (shutdownFileName != null && shutdownFileName.length() > 0)
        {
            watchShutdownFile(new File(shutdownFileName));
        }
    }

    /**
     * Stops the server and closes the console and the shutdown listener.
     */
    public synchronized void shutdown()
    {
        // The null check lets shutdown run more than once; a second call only repeats the steps
        // whose fields are still set.
        if (server != null)
        {
            ProducerLogger.getMain().info(10004);
            try
            {
                // A failed stop is logged, and the server is still dropped.
                server.stop();
            }
            catch (Exception e)
            {
                ProducerLogger.getMain().error(10005, e.toString());
            }
            server = null;
        }
        try
        {
            if (shutdownListener != null)
            {
                // Closing the socket makes the listener thread's blocked accept throw, which ends
                // that thread.
                shutdownListener.close();
            }
        }
        catch (IOException e)
        {
        }
        shutdownListener = null;
        if (console != null)
        {
            console.close();
            console = null;
        }
        if (logHandler != null)
        {
            // The handler is removed from the logger before it is closed, so no record is
            // published to a closed handler.
            Logger.getLogger(Constants.LOGGER_NAME).removeHandler(logHandler);
            logHandler.close();
            logHandler = null;
        }
    }

    /**
     * Sends the log to the LogFile if one is set, else to the console window or, without a
     * window, to standard output, at the LogVerbosity set (1 errors, 2 info, 3 requests,
     * 4 debug).
     */
    private void setUpLogging(Properties props, String serviceName, boolean runService) throws ConfigException
    {
        Logger logger = Logger.getLogger(Constants.LOGGER_NAME);
        logger.setUseParentHandlers(false);

        // Defaults to the info level; the value is trimmed, so " 3 " and "3" are read alike, and
        // an unknown value raises ConfigException 50001 naming the property.
        String verbosity = props.getProperty(Constants.CONF_LOG_VERBOSITY, Constants.CONF_LOG_INFO).trim();
        if (Constants.CONF_LOG_ERROR.equals(verbosity))
            ProducerLogger.setVerbosity(Verbosity.WARNING);
        else if (Constants.CONF_LOG_INFO.equals(verbosity))
            ProducerLogger.setVerbosity(Verbosity.INFO);
        else if (Constants.CONF_LOG_REQUEST.equals(verbosity))
            ProducerLogger.setVerbosity(Verbosity.REQUEST);
        else if (Constants.CONF_LOG_DEBUG.equals(verbosity))
            ProducerLogger.setVerbosity(Verbosity.DEBUG);
        else
            throw new ConfigException(50001, Constants.CONF_LOG_VERBOSITY, verbosity);

        // A window is made only when the server is not running as a service and a display is
        // available.
        if (!runService && !GraphicsEnvironment.isHeadless())
        {
            boolean quiet = Constants.CONF_QUIET_CONSOLE_TRUE.equalsIgnoreCase(
                    props.getProperty(Constants.CONF_QUIET_CONSOLE, Constants.CONF_QUIET_CONSOLE_FALSE));
            // The window title is message 10001 followed by the configuration file name without
            // its directories.
            console = new Console(ProducerMessage.message(10001) + " " + new File(serviceName).getName(), quiet, this);
            console.getLogHandler().setFormatter(new LogFormatter());
            logger.addHandler(console.getLogHandler());
        }

        String logFile = props.getProperty(Constants.CONF_LOG_FILE);
        if (logFile != null)
        {
            // The log file is appended to only when the property is "true" in any case; any other
            // value, or none, overwrites it.
            boolean append = "true".equalsIgnoreCase(props.getProperty(Constants.CONF_APPEND_TO_LOG_FILE));
            try
            {
                logHandler = new FileHandler(logFile, append);
            }
            catch (IOException e)
            {
                throw new ConfigException(50003, logFile);
            }
        }
        else if (console == null)
        {
            // standard output stays open when the server stops
            logHandler = new StreamHandler(System.out, new LogFormatter())
            {
                @Override
                public synchronized void publish(LogRecord record)
                {
                    // Flushing after each record makes every line appear at once instead of
                    // waiting in the buffer.
                    super.publish(record);
                    flush();
                }

                @Override
                public synchronized void close()
                {
                    // Because close only flushes, shutdown's call to close leaves standard output
                    // usable.
                    flush();
                }
            };
        }
        if (logHandler != null)
        {
            logHandler.setFormatter(new LogFormatter());
            // Level ALL keeps this handler from dropping records on its own, so only the logger's
            // verbosity limits what is written.
            logHandler.setLevel(Level.ALL);
            logger.addHandler(logHandler);
        }
    }

    /**
     * Listens on the loopback address; a connection to it stops the server.
     */
    private void startShutdownListener(int port) throws ConfigException
    {
        try
        {
            // The backlog is 1 and the socket is bound to the loopback address, so only
            // connections from this machine reach it; a port that cannot be bound raises
            // ConfigException 50001.
            shutdownListener = new ServerSocket(port, 1, InetAddress.getByName(Constants.LOCALHOST));
        }
        catch (IOException e)
        {
            throw new ConfigException(50001, Constants.CONF_SHUTDOWN_PORT, port);
        }
        // The thread keeps its own reference because shutdown sets the field to null.
        final ServerSocket listener = shutdownListener;
        Thread t = new Thread("Shutdown Listener")
        {
            public void run()
            {
                try
                {
                    // accept blocks until the first connection arrives; that socket is closed
                    // without being read, so any connection at all stops the server.
                    Socket s = listener.accept();
                    s.close();
                    shutdown();
                }
                catch (IOException e)
                {
                    // closed by shutdown
                }
            }
        };
        // Daemon threads do not keep the JVM alive once the server has stopped.
        t.setDaemon(true);
        t.start();
    }

    private void watchShutdownFile(final File file)
    {
        Thread t = new Thread("Shutdown File Watcher")
        {
            public void run()
            {
                // Checks once a second, so the server stops within about a second of the file
                // appearing, and the loop ends as soon as shutdown clears the server by any other
                // route.
                while (server != null)
                {
                    if (file.exists())
                    {
                        shutdown();
                        return;
                    }
                    try
                    {
                        Thread.sleep(1000);
                    }
                    catch (InterruptedException e)
                    {
                        // An interrupt ends the watch without stopping the server.
                        return;
                    }
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

    /**
     * Returns dflt when the property is missing and otherwise parses the trimmed value, so " 8080
     * " gives 8080 while "80a" raises ConfigException 50001 naming the property and its value.
     */
    private static int intProperty(Properties props, String name, int dflt) throws ConfigException
    {
        String value = props.getProperty(name);
        if (value == null)
        {
            return dflt;
        }
        try
        {
            return Integer.parseInt(value.trim());
        }
        catch (NumberFormatException e)
        {
            throw new ConfigException(50001, name, value);
        }
    }
}
