package com.sybase.odata.producer.util;

import com.sybase.odata.producer.servlets.SAPSybaseODataServlet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Class responsible for actual handling of dumping exceptions.
 */
public class ExceptionDump {
    
    private static final String DUMP_PREFIX = "ODP";
    
    private static final String DUMP_SUFFIX = ".txt";
    
    private static final String DATE_FORMAT = "yyyyMMdd_HHmmss_SSS";
    
    // Singleton instance of this class.
    private static volatile ExceptionDump instance = null;
    
    // SimpleDateFormatter for formatting the date when constructing dump file
    // names.
    private static SimpleDateFormat dateFormatter;
    
    // Disable instantiation.
    private ExceptionDump(){
        // Intentionally left blank
    }
    
    /**
	 * Gets the one and only instance of the {@link ExceptionDump} class.
	 *
	 * @return the singleton instance of the ExceptionDump class
	 */
    public static ExceptionDump getInstance(){
        if (instance == null){
            synchronized (ExceptionDump.class){
                if (instance == null){
                    // The formatter is created in the same locked block as the instance, so it is
                    // set before any caller can reach dumpException.
                    dateFormatter = new SimpleDateFormat(DATE_FORMAT);
                    instance = new ExceptionDump();
                }
            }
        }
        
        return instance;
    }
    
    /**
     * Outputs the stack trace from current called exception to a file.
     * 
     * This method is synchronized to ensure that only one exception is being
     * dumped at a time.
     * 
     * @param odataServlet
     * The SAPSybaseOData servlet object.
     * 
     * @param ex
     * The exception to dump.
     * 
     * @return
     * A message describing the action taken.
     */
    public synchronized String dumpException(SAPSybaseODataServlet odataServlet, Throwable ex){
        String returnMessage = null;
        String dumpFileName;
        PrintWriter printWriter = null;
        String dumpPath = odataServlet.getExceptionDumpDirectory();

        // For example, "ODP16_20240101_120000_123.txt"; the millisecond part keeps names unique
        // except for two dumps made in the same millisecond.
        dumpFileName = DUMP_PREFIX + Constants.PRODUCT_VERSION + "_" +
                       dateFormatter.format(
                               new Date(System.currentTimeMillis())) + DUMP_SUFFIX;
        
        // When no dump directory is set, nothing is written and a message saying so is returned.
        if(dumpPath == null){
            returnMessage = ProducerMessage.message(30122);
        }else{
            try{
                File dumpFile = new File(dumpPath, dumpFileName);
                // The message is set before the file is opened, so it names the dump file even if
                // writing fails.
                returnMessage = ProducerMessage.message(30121, dumpFile.getAbsolutePath());

                // use UTF-8 when writing out the stack trace
                printWriter = new PrintWriter(new OutputStreamWriter(new FileOutputStream(dumpFile), Constants.UTF8));
                ex.printStackTrace(printWriter);
            }catch(IOException ex2){
                // the message naming the dump file is still returned
            }finally{
                // Closing also flushes the stack trace to the file; the writer is null only if
                // opening the file failed.
                if(printWriter != null){
                    printWriter.close();
                }
            }
        }
        
        return returnMessage;
    }
}
