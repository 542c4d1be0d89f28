package com.sybase.odata.producer.server;

import com.sybase.odata.producer.database.DBRuntimeDelegate;
import com.sybase.odata.producer.database.IDBRuntimeDelegate;
import com.sybase.odata.producer.database.JDBCSource;
import com.sybase.odata.producer.model.Model;
import com.sybase.odata.producer.model.ModelValidator;
import com.sybase.odata.producer.osdl.OSDLModelBuilder;
import com.sybase.odata.producer.util.ConfigException;
import com.sybase.odata.producer.util.Constants;
import com.sybase.odata.producer.util.EnvVarSubstitution;
import com.sybase.odata.producer.util.Fortify;
import com.sybase.odata.producer.util.ProducerConfig;
import com.sybase.odata.producer.util.ProducerLogger;
import com.sybase.odata.producer.util.ProducerMessage;
import com.sybase.odata.producer.util.Verbosity;

import java.awt.GraphicsEnvironment;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * The SAPSybaseOData class is the main class for the OData Producer Server.
 * 
 * The SAPSybaseOData class handles incorrect command-line usage and initiates the server according to
 * the service name in the command line, or validates an OSDL model.
 */
class SAPSybaseOData 
{
    // SAPSybaseOData command line switches
    private static final String SERVICE_SWITCH = "-hService";
    private static final String SHUTDOWN_FILE_SWITCH = "-s";
            
    /**
     * Entry point of the OData Producer executable.
     *
     * @param args      list of command line arguments. 
     * @exception Exception if the usage message cannot be printed.  
     **/
    public static void main(String[] args) throws Exception
    {
        boolean runService = false;
        int runServices = 0;
        String shutdownFileName = null;
        
        try
        {
            // there must be the service name followed by optional switches, or four parameters (-osdl model product connection).
            if (args.length == 0)
            {
                throw new IllegalArgumentException();
            }

            // check if this is for OSDL model validation
            if (args[0].equals("-osdl") && args.length == 4)
            {
                validateModel(Fortify.cleanse(args[1]), args[2], args[3]);
            }
            else
            {
                // now iterate over all possible command line switches.
                for (int i = 1; i < args.length; i++)
                {
                    // check of the windows service switch. 
                    if (!runService)
                    {
                        if (SERVICE_SWITCH.equals(args[i]))
                        {
                            runService = true;
                            runServices++;
                        }
                    }
                    
                    // check for the server shutdown switch. 
                    if (shutdownFileName == null)
                    {
                        // The shutdown file name is joined to the switch, as in "-sfile"; any
                        // argument beginning with "-s" matches, including "-s" on its own, which
                        // gives an empty name.
                        if (args[i].startsWith(SHUTDOWN_FILE_SWITCH))
                        {
                            shutdownFileName = Fortify.cleanse(args[i].substring(SHUTDOWN_FILE_SWITCH.length()));
                            runServices++;
                        }
                    }
                }
                
                // the service name must exist and be the first parameter, and every other parameter
                // must be a recognized switch.
                if(args[0].startsWith("-") || args.length != runServices + 1)
                {
                    throw new IllegalArgumentException();
                }
                
                // get the service that we wish to run as specified in the server launch parameters.
                String serviceName = Fortify.cleanse(args[0]);
                
                // launch the server.
                ServerLauncher.getInstance().launchServer(serviceName, runService, shutdownFileName);
            }    
        }
        catch (NoClassDefFoundError e)
        {
            // report classes that could not be found at startup.
            String msg = ProducerMessage.message(50022, e.getMessage());
            
            // this message dumps to the alert dialog.
            alertMessage(msg, false, runService);
        }
        catch (IllegalArgumentException e)
        {
            // this message dumps to the alert dialog.
            printUsage(false, runService);
        }
    }
    
    /**
     * Prints a usage message to the displayed alert popup and shutdown the server executable.
     *
     * @param stopping      true if the usage message is for a stop command.
     * @param noAlert       true if no alert should be shown and usage printed.
     */
    public static void printUsage(boolean stopping, boolean noAlert) throws Exception
    {
        // determine the number of lines of text in the usage message.
        String prefix = stopping ? "STOPUSAGE" : "USAGE";
        // The usage text is stored as lines prefix_0 to prefix_(COUNT-1), with the number of lines
        // kept in prefix_COUNT.
        int numLines = Integer.parseInt(ProducerMessage.message(prefix + "_COUNT"));
        
        // create the usage message as composed of the different lines of usage text.
        StringBuilder usageMessage = new StringBuilder();
        for (int i = 0; i < numLines; i++)
        {
            usageMessage.append(ProducerMessage.message(prefix + "_" + i));
            usageMessage.append(System.getProperty("line.separator"));
        }
        
        // now display it all in an alert message.
        alertMessage(usageMessage.toString(), stopping, noAlert);
    }
    
    /**
     * Shows a message in an alert popup, or prints it, and shuts down the server executable.
     *
     * @param message       the message to display.
     * @param stopping      true if the add message pertains to a stop command.
     * @param noAlert       true if no alert should be shown and usage printed.
     */
    public static void alertMessage(String message, boolean stopping, boolean noAlert)
    {
        // In headless mode, or when the server runs as a service, the message is printed because
        // no dialog can be shown.
        if (noAlert || GraphicsEnvironment.isHeadless())
        {
            System.out.println(message);
        }
        else
        {        
            String dialogTitle = ProducerMessage.message(stopping ? 10021 : 10001);
            URL imgURL = ClassLoader.getSystemResource(Console.IMAGE_PATH32);
            ImageIcon dialogIcon = new ImageIcon(imgURL);
            JDialog dialog = null;
            JOptionPane pane = null;
            JTextArea textArea = null;

            try
            {            
                // use the system look and feel.
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            }
            catch (Exception ex)
            {
            }
            
            // create the text area for the dialog.
            textArea = new JTextArea(message);
            textArea.setOpaque(false);
            
            // create the option plane.
            pane = new JOptionPane(textArea, JOptionPane.PLAIN_MESSAGE);
            
            // create the dialog.
            dialog = pane.createDialog(dialogTitle);
            dialog.setIconImage(dialogIcon.getImage());
            // The dialog made by createDialog is modal, so this call blocks until the user closes
            // it and only then does the process exit.
            dialog.setVisible(true);
        }
        
        // This method always ends the process, with exit status 0 even after an error.
        System.exit(0);
    }
    
    /**
     * Validates a model using the specified OSDL model file.
     * 
     * @param modelPath path of the OSDL model file.
     * @param product Name of the product against which the model is to be validated.
     * @param connName Name of the connection to be used for validation.
     */  
    private static void validateModel(String modelPath, String product, String connName)
    {
        Logger logger = Logger.getLogger("com.sybase.odata.producer.util.Logger");
        // Validation output goes to standard output through the logger with this name, formatted
        // by the one-letter severity formatter below.
        logger.addHandler(new StreamHandler(System.out, new SimpleFormatter()));
        
        try
        {
            IDBRuntimeDelegate dbDelegate = DBRuntimeDelegate.loadDBRuntimeDelegate(ProducerConfig.getDatabaseProduct(product));
            // The two 1 arguments are passed unchanged to initJDBCSource.
            JDBCSource jdbcSource = DBRuntimeDelegate.initJDBCSource(dbDelegate, 1, 1);
            modelPath = EnvVarSubstitution.substitute(modelPath);
            Model model = OSDLModelBuilder.buildModel(new FileInputStream(modelPath), modelPath);
            ModelValidator.validateModel(dbDelegate, jdbcSource, ProducerLogger.getMain(), modelPath, model, connName);
        }
        catch (IOException e)
        {
            ProducerLogger.getMain().error(new ConfigException(50003, modelPath));
        }
        catch (ConfigException e)
        {
            ProducerLogger.getMain().error(e);
        }        
    }
    
    /**
     * Simple log formatter for printing messages to the command line.
     */
    private static class SimpleFormatter extends Formatter 
    {
        @Override
        public String format(LogRecord record) 
        {         
            String severity = null;
            
            // Levels are compared by identity, so a level that is equal but a different object is
            // shown as debug ("D. ").
            if (record.getLevel() == Verbosity.ERROR.getLevel())
            {
                severity = "E. ";
            }
            else if (record.getLevel() == Verbosity.INFO.getLevel())
            {
                severity = "I. ";
            }
            else if (record.getLevel() == Verbosity.REQUEST.getLevel())
            {
                // Request records are marked "I. ", the same as info records.
                severity = "I. ";
            }
            else if (record.getLevel() == Verbosity.WARNING.getLevel())
            {
                severity = "W. ";
            }
            else
            {
                severity = "D. ";
            }
            
            return severity + formatMessage(record) + Constants.NEWLINE;
        }
    }
}
