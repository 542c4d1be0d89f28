/*
 * Builds one line per served request and passes it to the main producer logger at request level.
 * The line holds the remote address, the user name or '-', the bracketed start time, the quoted
 * method, URI and protocol, the status and the content count. When debug verbosity is enabled, it
 * also adds the quoted Referer and User-Agent headers and a fixed "-" field.
 */
package com.sybase.odata.producer.server;

import com.sybase.odata.producer.util.ProducerLogger;
import com.sybase.odata.producer.util.Verbosity;

import java.text.SimpleDateFormat;

import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Authentication;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.RequestLog;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.util.component.AbstractLifeCycle;

/**
 * Implementation of a {@link RequestLog} that does a format similar to NCSA format.
 */
class RequestLogger extends AbstractLifeCycle implements RequestLog
{
    /**
     * One formatter is shared by every call to log, and SimpleDateFormat is not thread-safe, so
     * each use of it below is synchronized on this instance.
     */
    private SimpleDateFormat NCSA_FORMAT = new SimpleDateFormat("dd/MMM/yyyy:HH:mm:ss Z");
        
    /**
     * Default constructor.
     */
    public RequestLogger()
    {
    }
    
    // See base class
    @Override
    public void log(Request request, Response response)
    {
        StringBuilder sb = new StringBuilder();       
        
        // Add remote IP address
        sb.append(request.getRemoteAddr());
        sb.append(" - ");
        
        // get the user
        Authentication authentication = request.getAuthentication();
        
        // Only an authenticated user contributes a name; any other Authentication value, including
        // null, falls to the '-' branch.
        if (authentication instanceof Authentication.User)
        {
            Authentication.User authUser = (Authentication.User)authentication;
            sb.append(authUser.getUserIdentity().getUserPrincipal().getName());
        }
        else
        {
            sb.append('-');
        }
        
        // Add request start time
        sb.append(" [");
        synchronized (NCSA_FORMAT)
        {
            sb.append(NCSA_FORMAT.format(request.getTimeStamp()));
        }
        sb.append("] ");
        
        // Add request line
        sb.append('"');
        
        // Add request method
        sb.append(request.getMethod());
        sb.append(' ');
        sb.append(request.getOriginalURI().toString());
        sb.append(' ');
        sb.append(request.getProtocol());
        sb.append('"');
        sb.append(' ');
        
        // Add response status
        int status = response.getStatus();
        
        // A 200 status is written as '-' and any other status as its number, so a 404 appears as
        // "404".
        if (status != HttpServletResponse.SC_OK) 
        {
            sb.append(status);
        } 
        else 
        {
            sb.append('-');
        }
        sb.append(' ');
        
        // Add response length, if any
        long responseLength = response.getContentCount();
        
        // A negative content count is written as '-'; zero is written as "0".
        if (responseLength >= 0) 
        {
            sb.append(responseLength);
        } 
        else
        {
            sb.append('-');
        }
        
        // The three extra quoted fields are added only at debug verbosity, so the line has more
        // fields in debug mode.
        if (ProducerLogger.isLoggable(Verbosity.DEBUG)) 
        {
            // Add the "Referer" header
            String referer = request.getHeader("Referer");
            if (referer == null)
            {
                referer = "-";
            }
            
            sb.append(' ');
            sb.append('"' + referer + '"');
            
            // Add the "User-Agent" header
            String agent = request.getHeader("User-Agent");
            if (agent == null)
            {
                agent = "-";
            }
            
            sb.append(' ');
            sb.append('"' + agent + '"');
            
            // Dummy extended field
            sb.append(" \"-\"");
        }
        
        ProducerLogger.getMain().request(sb.toString());
    }
}
