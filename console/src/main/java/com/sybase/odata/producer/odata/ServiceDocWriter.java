/*
 * Chooses the service document serializer by requested output format. JSON requests go to
 * JsonServiceDocWriter, and every other format falls through to AtomServiceDocWriter with the same
 * arguments.
 */
package com.sybase.odata.producer.odata;

import com.sybase.odata.producer.metadata.ODataMetadata;
import com.sybase.odata.producer.servlets.SAPSybaseODataServlet;

import java.io.OutputStream;

public class ServiceDocWriter {
    
    private ServiceDocWriter() {
    }
    
    public static void writeServiceDoc(SAPSybaseODataServlet servlet, 
            ODataRequest oDataRequest, ODataMetadata metadata,
            OutputStream os) throws ODataException {
        if (oDataRequest.getOutputFormat() == Format.JSON) {
            JsonServiceDocWriter.writeServiceDoc(servlet, oDataRequest, metadata, os);
        } else {
            AtomServiceDocWriter.writeServiceDoc(servlet, oDataRequest, metadata, os);
        }
    }
}
