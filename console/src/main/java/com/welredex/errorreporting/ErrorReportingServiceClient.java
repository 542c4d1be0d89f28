package com.welredex.errorreporting;

import com.sybase.util.Fortify;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.zip.DeflaterOutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

public class ErrorReportingServiceClient {
    static String _clientID = null;
    private static final int TIMEOUT = 30000;

    private static class ErrorFileFilter implements FilenameFilter {
        public boolean accept(File dir, String name) {
            return name.endsWith(".err.xml");
        }
    }

    static class FileLastModifiedComparator
         implements Comparator<File>, Serializable {

        /**
         * Sorts newest first: a later lastModified compares as smaller. Equal times return 0, so
         * their order after sorting is unspecified.
         */
        public int compare(File f1, File f2) {
            long w1 = f1.lastModified();
            long w2 = f2.lastModified();
            if (w1 > w2) {
                return -1;
            } else if (w1 < w2) {
                return 1;
            } else {
                // possible to create 2 error files in same millisecond
                // no way of guaranteeing which is truly older
                return 0;
            }
        }
    }

    /*
     * Multipart request body:
     *
    --------------------192290e031846
    Content-Disposition: form-data; name="client_id"

    108680
    --------------------192290e031846
    Content-Disposition: form-data; name="data"

    deflated data
    --------------------192290e031846--
     */

    /**
     * Upload the error report.
     * @param url - the destination url
     * @param er - the ErrorReport to send
     * @return the submission id from the response or null
     */
    static final String uploadErrorReport(String url, ErrorReport er) {
        String ret = null;
        String delimiter = "--";
        // The boundary is the current time in hex, so two uploads in the same millisecond share
        // one; the body never contains the raw boundary text except the data part, which is
        // deflated bytes.
        String boundary = "--------------------" + Long.toString(System.currentTimeMillis(), 16);
        String lineEnd = "\r\n";

        try {
            URL endpoint = new URL(url);
            URLConnection con = endpoint.openConnection();
            con.setConnectTimeout(TIMEOUT);
            con.setReadTimeout(TIMEOUT);
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            DataOutputStream dos = new DataOutputStream(con.getOutputStream());
            // client id
            dos.writeBytes(delimiter);
            dos.writeBytes(boundary);
            dos.writeBytes(lineEnd);
            dos.writeBytes("Content-Disposition: form-data; name=\"client_id\"");
            dos.writeBytes(lineEnd);
            dos.writeBytes(lineEnd);
            if (getClientID() == null) {
                // send an empty client id if no client id
                dos.writeBytes("");
            } else {
                dos.writeBytes(getClientID());
            }
            dos.writeBytes(lineEnd);
            // data
            dos.writeBytes(delimiter);
            dos.writeBytes(boundary);
            dos.writeBytes(lineEnd);
            dos.writeBytes("Content-Disposition: form-data; name=\"data\"");
            dos.writeBytes(lineEnd);
            dos.writeBytes(lineEnd);

            JAXBContext jaxbContext = JAXBContext.newInstance("com.welredex.errorreporting");
            Marshaller marshaller = jaxbContext.createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);

            // The serializer writes the listed elements as CDATA and indents the output

            OutputFormat of = new OutputFormat();
            of.setCDataElements(
                new String[] {
                    "ns1^stack_trace",
                    "ns1^system_properties",
                    "ns1^error_log"});
            of.setPreserveSpace(true);
            of.setIndenting(true);
            // The XML is deflate-compressed straight into the request body; finish() flushes the
            // compressed tail without closing dos, which still has the closing boundary to write.
            DeflaterOutputStream gzipout = new DeflaterOutputStream(dos);
            XMLSerializer xmlSerializer = new XMLSerializer(of);
            xmlSerializer.setOutputByteStream(gzipout);

            marshaller.marshal(er, xmlSerializer.asContentHandler());
            // finish() rather than close(), since closing the deflater would close dos before the
            // final boundary is written.
            gzipout.finish();
            dos.writeBytes(lineEnd);

            // end data
            dos.writeBytes(delimiter);
            dos.writeBytes(boundary);
            dos.writeBytes(delimiter);
            dos.writeBytes(lineEnd);
            dos.flush();
            dos.close();
            // response

            BufferedReader in = new BufferedReader(
                    new InputStreamReader(con.getInputStream()));
            // Lines are joined with a single space so attributes split across lines still match
            // the searches below.
            StringBuilder sb = new StringBuilder(1024);
            String sLine = in.readLine();
            while (sLine != null) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(sLine);
                sLine = in.readLine();
            }
            in.close();
            // <errorreportingservice submission_id="ERR1-71-0" client_id="1-BKCRP3"/>
            // find submission_id
            String submissionVar = "submission_id=\"";
            // The response is scanned as text, not parsed; if no submission_id attribute is
            // present the upload counts as failed and null is returned.
            int idxStart = sb.indexOf(submissionVar);
            if (idxStart < 0) {
                return ret;
            }
            idxStart = idxStart + submissionVar.length();
            // If the closing quote is missing, idxEnd is -1 and substring throws, which is
            // rethrown as a RuntimeException rather than turned into null.
            int idxEnd = sb.indexOf("\"", idxStart);
            ret = sb.substring(idxStart, idxEnd);

            // get the new client_id
            if (getClientID() == null) {
                String clientVar = "client_id=\"";
                int idxClientStart = sb.indexOf(clientVar);
                // Uses > 0, so a client_id at the very start of the response is ignored; in the
                // shown response it always follows submission_id.
                if (idxClientStart > 0) {
                    idxClientStart = idxClientStart + clientVar.length();
                    int idxClientEnd = sb.indexOf("\"", idxClientStart);
                    setClientID(sb.substring(idxClientStart, idxClientEnd));
                }
            }
        } catch (JAXBException e) {
            ret = null;
        } catch (MalformedURLException e) {
            ret = null;
        } catch (IOException e) {
            ret = null;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            ret = null;
        }

        return ret;
    }

    /**
     * @param url the service url
     * @param submissionId the submission id to query
     * @return the value of the response attribute, or null on an I/O error
     */
    static String getSubmissionStatus(String url, String submissionId) {
        String ret = null;
        PrintStream ps = null;
        BufferedReader in = null;
        try {
            URL endpoint = new URL(url);
            URLConnection con = endpoint.openConnection();
            con.setConnectTimeout(TIMEOUT);
            con.setReadTimeout(TIMEOUT);
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);
            con.setRequestProperty("Content-Type", "text/xml");

            ps = new PrintStream(con.getOutputStream());
            // The body is sent as form-style pairs despite the text/xml content type; client_id is
            // omitted until the server has assigned one.
            ps.print("&submission_id=" + submissionId);
            if (getClientID() != null) {
                ps.print("&client_id=" + getClientID());
            }

            in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            StringBuffer response = new StringBuffer(1024);
            String buf = in.readLine();
            while (buf != null) {
                response.append(buf);
                buf = in.readLine();
            }
            // When response=" is absent, null is returned; only IOException is caught here.
            int responseIdx = response.indexOf("response=\"");
            if (responseIdx < 0) {
                return ret;
            }
            responseIdx += "response=\"".length();
            int endIdx = response.indexOf("\"", responseIdx);
            ret = response.substring(responseIdx, endIdx);
        } catch (IOException e) {
            ret = null;
        } finally {
            if (ps != null) {
                ps.close();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    //ignored
                }
            }
        }
        return ret;
    }

    /**
     * @param nmProduct The product which sent the error. Use the short name
     * (no spaces or special characters in the title) if possible.
     * @return an array of error files in the error report directory for the given appName.
     * Sorted from newest to oldest. Return an empty array when there is no error report directory.
     */
    static final File[] getUploadFiles(String nmProduct) {
        File files[] = new File[0];
        String dirPath = getErrorReportDirectoryName(nmProduct);
        File errorReportDir = new File(dirPath);
        ErrorFileFilter filter = new ErrorFileFilter();
        if (errorReportDir.exists() && errorReportDir.isDirectory()) {
            // listFiles can return null on an I/O error even for an existing directory, which
            // would make the sort throw.
            files = errorReportDir.listFiles(filter);
            Arrays.sort(files, new FileLastModifiedComparator()); // most recent first
        }
        return files;
    }

    /**
     * @param nmProduct the product name. Use the short name (no spaces or special
     * characters in the title)
     * @return the error report directory name ending with a separator
     */
    static String getErrorReportDirectoryName(String nmProduct) {
        String diagDir = null;
        // A diagnostic directory from DiagnosticInfo takes precedence over the product-based path.
        if (DiagnosticInfo.isInstalled()) {
            diagDir = DiagnosticInfo.getDiagnosticDirectory();
        }

        if (diagDir == null) {
            if (nmProduct == null || nmProduct.isEmpty()) {
                // nothing special for older clients who call without the product name
                diagDir = System.getProperty("user.home") + File.separator;
            } else {
                String osName = System.getProperty("os.name");
                // On Windows the per-user home is replaced by the shared directory only when its
                // last component equals the user name, e.g. C:\Users\bob with user bob gives
                // C:\Users\All Users\Application Data\<product>\.
                if ((osName.indexOf("Windows")) != -1) {
                    String home = System.getProperty("user.home");
                    String user = System.getProperty("user.name");
                    // When the home does not end with the user name, or on other systems with a
                    // product name, the user's home directory is used.
                    if (home.endsWith(user)) {
                        // the shared application data directory beside the user's home
                        diagDir = home.substring(0, home.length() - user.length())
                            + "All Users" + System.getProperty("file.separator")
                            + "Application Data" + System.getProperty("file.separator")
                            + nmProduct + System.getProperty("file.separator");
                    }
                }
                if (diagDir == null) {
                    diagDir = System.getProperty("user.home") + File.separator;
                }
            }
            diagDir = Fortify.cleanse(diagDir);
        } else if (!diagDir.endsWith(File.separator)) {
            diagDir += File.separator;
        }

        return diagDir;
    }

    private static ResourceBundle getResourceBundle() {
        ResourceBundle rb = null;

        // The language and country system properties override user.language and user.region; both
        // must be set for this first lookup to run.
        String userLanguage = System.getProperty("language", System.getProperty("user.language", null));
        String userCountry = System.getProperty("country", System.getProperty("user.region", null));
        // Try user preferences
        if (userLanguage != null && userCountry != null) {
            try {
                rb = ResourceBundle.getBundle("com.welredex.errorreporting.ErrorReportingClientResourceBundle",
                        new Locale(userLanguage, userCountry));
            } catch (Exception e) {
                // do nothing, includes MissingResourceException
            }
        }
        // Try the default locale
        if (rb == null) {
            try {
                rb = ResourceBundle.getBundle("com.welredex.errorreporting.ErrorReportingClientResourceBundle",
                        Locale.getDefault());
            } catch (Exception e) {
                // do nothing, includes MissingResourceException
            }
        }
        // Try the base bundle
        if (rb == null) {
            try {
                rb = ResourceBundle.getBundle("com.welredex.errorreporting.ErrorReportingClientResourceBundle");
            } catch (Exception e) {
                // do nothing, includes MissingResourceException
            }
        }
        // Reached only when all three lookups failed, so callers see one MissingResourceException
        // instead of a null bundle.
        if (rb == null) {
            throw new MissingResourceException(
                    "Can't find resource for base name welredex.errorreporting.ErrorReportingClientResourceBundle",
                    "", "");
        }
        return rb;
    }

    /**
     * @param messageId the unique resource key
     * @return the message or an empty string if key does not exist
     */
    static final String getI18NMessage(String messageId) {
        String msg = "";
        try {
            // A missing key yields the empty string, but a bundle value that is not a String would
            // throw ClassCastException.
            msg = (String) getResourceBundle().getObject(messageId);
        } catch (MissingResourceException e) {
            // do nothing
        }
        return msg;
    }

    /**
     * Return the client id. If not in a C2 client, use the member <code>_clientID</code>.
     * @return the client id which is generated by the server. May be a null initially
     */
    static final String getClientID() {
        // The id is fetched from DiagnosticInfo lazily and cached, so later changes there are not
        // seen while _clientID is set.
        if (_clientID == null && DiagnosticInfo.isInstalled()) {
            _clientID = DiagnosticInfo.getClientID();
        }
        return _clientID;
    }

    /**
     * Update the C2 or update the member <code>_clientID</code>.
     * @param newClientID the new server client_id value
     */
    static void setClientID(String newClientID) {
        _clientID = newClientID;
        // Keeps DiagnosticInfo in step with the cached id so both report the same value.
        if (DiagnosticInfo.isInstalled()) {
            DiagnosticInfo.setClientID(_clientID);
        }
    }
}
