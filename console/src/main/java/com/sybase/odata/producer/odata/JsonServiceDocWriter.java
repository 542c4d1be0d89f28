/*
 * Writes the JSON service document, listing the names of the default entity container's entity
 * sets in iteration order and using the request's response charset. For example, two sets A and B
 * give {"d":{"EntitySets":["A","B"]}}.
 */
package com.sybase.odata.producer.odata;

import com.sybase.odata.producer.metadata.EntitySet;
import com.sybase.odata.producer.metadata.ODataMetadata;
import com.sybase.odata.producer.servlets.SAPSybaseODataServlet;
import com.sybase.odata.producer.util.JsonStreamWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;

class JsonServiceDocWriter {

    private static final String ENTITY_SETS = "EntitySets";

    private static final String D = "d";

    private JsonServiceDocWriter() {
    }

    public static void writeServiceDoc(SAPSybaseODataServlet sd, ODataRequest request, ODataMetadata ometadata, OutputStream stream) throws ODataException {

        JsonStreamWriter jwriter = null;
        boolean first = true;
        try {
            try {
                String js;
                jwriter = new JsonStreamWriter(stream, request.getResponseCharset());
                jwriter.writeBeginObject();

                jwriter.writeString(D);
                jwriter.writeNameSeparator();
                jwriter.writeBeginObject();
                jwriter.writeString(ENTITY_SETS);
                jwriter.writeNameSeparator();
                jwriter.writeBeginArray();

                Iterator<EntitySet> iter = ometadata.getDefaultEntityContainer().getEntitySets();
                while (iter.hasNext()) {
                    EntitySet eset = iter.next();
                    // The first flag puts a separator before every name except the first, so an
                    // empty container yields an empty array.
                    if (first) {
                        first = false;
                    } else {
                        jwriter.writeValueSeparator();
                    }

                    js = eset.getName();
                    jwriter.writeString(js);
                }

                jwriter.writeEndArray();
                jwriter.writeEndObject();

                jwriter.writeEndObject();

            } catch (UnsupportedEncodingException e) {
                throw new ODataException(30139, new Object[] { request.getResponseCharset() });
            } finally {
                // Null when the writer constructor itself threw.
                if (jwriter != null) {
                    jwriter.close();
                }
            }
        } catch (IOException e) {
            // Any other write or close failure is wrapped together with the servlet.
            throw new ODataException(sd, e);
        }
    }
}
