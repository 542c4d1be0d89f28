/*
 * Renders an XML DOM describing database objects into a browsable set of HTML files in a
 * directory. write runs writeIndex, writeList and writeDetails in that order. The first builds the
 * frameset index and header page as strings. The other two apply classpath XSLT stylesheets after
 * appending a LOCALIZE element of localized heading text to the document root. In multi-page mode
 * the detail transform goes to a temporary XML file, which a SAX handler splits into one file per
 * object. Progress flows through the shared _status counter and an optional ProgressReporter, and
 * writeDetails also removes nodes from the caller's document.
 */
package com.sybase.sqldoc.html;

import com.sybase.asa.common.ASAComponentsImageLoader;
import com.sybase.sqldoc.DocumentWriter;
import com.sybase.sqldoc.ProgressReporter;
import com.sybase.sqldoc.SQLDoc;
import com.sybase.sqldoc.SQLDocConstants;
import com.sybase.sqldoc.SQLDocException;
import com.sybase.sqldoc.SQLDocResourcesBase;
import com.sybase.util.FileUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class HTMLWriter implements DocumentWriter {

    /**
     * Selects one detail.html page rather than one file per object, and picks the matching list
     * stylesheet.
     */
    private boolean _isSinglePage;
    private boolean _sortByName; //true: sort by name, false: sort by procedure, trigger, event and view
    /**
     * Output directory, set by write; every file is created inside it.
     */
    private File _dir;
    /**
     * _status is the running progress value that each stage advances; updateStatus compares
     * against _lastStatus to skip sending a repeated value.
     */
    private int _status, _lastStatus = -1;
    private ProgressReporter _reporter;
    private XPath _xpath;
    private SQLDocResourcesBase _res;
    /**
     * Shared factory; applyTransform compiles a new Transformer from it for each stylesheet.
     */
    private TransformerFactory _transFact;

    /**
     * Creates the XPath engine, resource bundle and transformer factory that every later write
     * uses.
     */
    public HTMLWriter(boolean isSinglePage, boolean sortByName) {
        _isSinglePage = isSinglePage;
        _sortByName = sortByName;
        _xpath = XPathFactory.newInstance().newXPath();
        _res = SQLDocResourcesBase.getBundle();
        _transFact = TransformerFactory.newInstance();
    }
    
    /**
     * Runs the three stages in order, starting progress from status. A null reporter keeps any
     * reporter set by an earlier call. XPath errors are wrapped with a true flag, and transform
     * failures and OutOfMemoryError with false, so callers see only SQLDocException or
     * InterruptedException.
     */
    @Override
    public void write(Document doc, File dir, ProgressReporter reporter, int status) throws InterruptedException, SQLDocException {
        checkInterrupted();
        _status = status;
        if (null != reporter)
            _reporter = reporter;

        _dir = dir;
        // mkdirs also creates missing parents; if it fails, the first file write throws and is
        // reported as SQLDocException.
        if (!dir.exists())
            dir.mkdirs();
        
        log(_res.get("MSG_WRITING_HTML_START"));

        try {
            writeIndex(doc);
            writeList(doc);
            writeDetails(doc);
        } catch (XPathExpressionException ex) {
            //a logic programming error
            throw new SQLDocException(ex, true);
        } catch (TransformerException ex) {
            throw new SQLDocException(ex, false);
        } catch (OutOfMemoryError ex) {
            throw new SQLDocException(ex, false);
        }
        // Reached only when all three stages return, including when an interrupt was swallowed
        // inside writeDetails.
        log(_res.getFormatted("MSG_WRITING_HTML_DONE", "index.html"));
        if (_reporter != null)
            _reporter.done();
    }
    
    /**
     * Forwards n to the reporter, capped at 99, and does nothing when there is no reporter or n
     * equals _lastStatus. Callers pass _status++, so the value sent is the one before the
     * increment: with _status at 3, 3 is sent and _status becomes 4.
     */
    private void updateStatus(int n) {
        if (_reporter != null) {
            if (_lastStatus == n)
                return;
            else if (n > 99)
                n = 99;
            _reporter.setProgress(n);
        }
    }
    
    /**
     * Status text goes only to the reporter; with no reporter set, messages are dropped.
     */
    private void log(String text) {
        if (null != _reporter)
            _reporter.setStatusString(text);
    }
    
    /**
     * Builds index.html, a frameset with the list frame at 25%. On the right, a 60-pixel header
     * frame sits above an initially empty frame named detail. Then builds header.html, which holds
     * an empty title heading. Both pages are written verbatim, with no entity decoding.
     */
    private void writeIndex(Document doc) throws XPathExpressionException, InterruptedException, SQLDocException {

        checkInterrupted();
        log(_res.getFormatted("MSG_WRITING_PAGE", "index.html"));
        StringBuilder sb = new StringBuilder();
        // add a doctype so we get standards mode in various browsers
        sb.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">");
	sb.append(SQLDocConstants.NEWLINE);
        // Specifies the meta charset in order to display the localized characters correctly in Chrome and Firefox
        sb.append("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\">");
	sb.append(SQLDocConstants.NEWLINE);
        sb.append("<html>");
		sb.append(SQLDocConstants.NEWLINE);
        sb.append("<head>");
		sb.append(SQLDocConstants.NEWLINE);
        sb.append("\t<title>");
        sb.append(_res.get("INDEX_TITLE_TEXT"));
        // Database name text for the title; when the DBN text node is absent, the title is the
        // localized prefix alone.
        Node node = (Node) _xpath.evaluate("/SQLDOC/DBN/text()", doc, XPathConstants.NODE);
        if (null != node) {
            sb.append(node.getNodeValue());
        }
        updateStatus(_status++);
        sb.append("</title>");
		sb.append(SQLDocConstants.NEWLINE);
        sb.append("</head>");
		sb.append(SQLDocConstants.NEWLINE);
        sb.append("<frameset cols=\"25%,75%\">");
		sb.append(SQLDocConstants.NEWLINE);
        // procList.html is produced later by writeList; here index.html only refers to it by name.
        sb.append("<frame src=\"procList.html\" name=\"list\" scrolling=\"yes\">");
		sb.append(SQLDocConstants.NEWLINE);
        sb.append("<frameset rows='60,*'>");
        sb.append("<frame src='header.html' name='header' noresize scrolling=no frameBorder=0>");
        sb.append("<frame src='' name='detail' frameBorder=0 scrolling='yes'>");
		sb.append(SQLDocConstants.NEWLINE);
        sb.append("</frameset>");
		sb.append(SQLDocConstants.NEWLINE);
        sb.append("</html>");
        
        writeToFile(sb.toString(), "index.html", false);
        
        sb.setLength(0);
        sb.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">");
	sb.append(SQLDocConstants.NEWLINE);
        // Specifies the meta charset in order to display the localized characters correctly in Chrome and Firefox
        sb.append("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=utf-8\">");
	sb.append(SQLDocConstants.NEWLINE);
        sb.append("<html><head><link rel=stylesheet type='text/css' href='details.css'></head><body>");
        sb.append("<div class='nonscrollingHeader'>");
        sb.append("<h3 id='nsrTitle'>&nbsp;</h3>");
        sb.append("</body></html>");
        
        writeToFile(sb.toString(), "header.html", false);
        
        updateStatus(_status++);
    }
    
    /**
     * Writes text as UTF-8 to the escaped file name in _dir, replacing any existing file. With
     * convertLTorGT, '&lt;' and '&gt;' become '<' and '>', and a no-break space is written as the
     * '&nbsp;' entity; for example, 'a&lt;b' becomes 'a<b'. Write errors become SQLDocException,
     * while an error on close is ignored.
     */
    private void writeToFile(String text, String name, boolean convertLTorGT) throws SQLDocException {
        BufferedWriter writer = null;
        try {
            name = SQLDoc.escapeFilename(name);
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(_dir, name)), "utf-8"));
            if (!convertLTorGT) {
                writer.write(text);
            } else {
                int n = text.length();
                for (int i = 0; i < n; i++) {
                    char c = text.charAt(i);
                    // Decodes only "&lt;" and "&gt;", which needs four characters, so the check "i
                    // + 3 < n" keeps the lookahead in bounds. Any other '&' is written unchanged.
                    if (c == '&' && i + 3 < n) {
                        if (text.charAt(i+1) == 'l' && text.charAt(i+2) == 't' && text.charAt(i+3) == ';') {
                            c = '<';
                            // Skips the three characters just decoded; the loop's own increment
                            // then moves past the ';'.
                            i += 3;
                        } else if (text.charAt(i+1) == 'g' && text.charAt(i+2) == 't' && text.charAt(i+3) == ';') {
                            c = '>';
                            i += 3;
                        }
                    } else if (c == '\u00A0') { // &nbsp;
                        writer.write("&nbsp;");
                        continue;
                    }
                    writer.write(c);
                }
            }
        } catch (IOException ex) {
            throw new SQLDocException(_res.get("ERR_COULD_NOT_WRITE_FILE"), ex, false);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ex) {
                    //ignore
                }
            }
        }
    }

    /**
     * Copies is into the escaped file name in _dir in 1024-byte chunks; the caller keeps ownership
     * of is and closes it.
     */
    private void writeStreamToFile(InputStream is, String name) throws SQLDocException {
        try {
            name = SQLDoc.escapeFilename(name);
            FileOutputStream fos = new FileOutputStream(new File(_dir, name));
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            byte[] buffer = new byte[1024];
            int numBytesRead = 0;
            while ((numBytesRead = is.read(buffer)) != -1) {
                bos.write(buffer, 0, numBytesRead);
            }
            // Closing the buffered stream flushes the last chunk and closes the file stream
            // beneath it.
            bos.close();
        } catch (IOException ex) {
            throw new SQLDocException(_res.get("ERR_COULD_NOT_WRITE_FILE"), ex, false);
        }
    }
    
    /**
     * Produces procList.html from one of four stylesheets, chosen by _isSinglePage and
     * _sortByName. Before the transform it appends a LOCALIZE element with localized section
     * headings for the stylesheet to read.
     */
    private void writeList(Document doc) throws InterruptedException, TransformerException, SQLDocException {

        checkInterrupted();
        log(_res.getFormatted("MSG_WRITING_PAGE", "procList.html"));
        Element root = doc.getDocumentElement();
        
        //localization stuff
        Element loading = doc.createElement("LOCALIZE"),
                proc = doc.createElement("HEADING"),
                trigger = doc.createElement("TRHEADING"),
                event = doc.createElement("EVHEADING"),
                view = doc.createElement("VIHEADING"),
                tables = doc.createElement("TABLES_HEADING");

        proc.appendChild(doc.createCDATASection(_res.get("PROC_HEADING")));
        trigger.appendChild(doc.createCDATASection(_res.get("TRIGGER_HEADING")));
        event.appendChild(doc.createCDATASection(_res.get("EVENT_HEADING")));
        view.appendChild(doc.createCDATASection(_res.get("VIEW_HEADING")));
        tables.appendChild(doc.createCDATASection(_res.get("TABLES_HEADING")));

        loading.appendChild(proc);
        loading.appendChild(trigger);
        loading.appendChild(event);
        loading.appendChild(view);
        loading.appendChild(tables);
        root.appendChild(loading);
        
        updateStatus(_status++);

        //find the stylesheet
        String con = null;
        // For example, single page sorted by name uses procList_single_name.xsl, and multi-page
        // grouped by object kind uses procList_mult_schema.xsl.
        if (_isSinglePage)
            if (_sortByName)
                con = "procList_single_name.xsl";
            else
                con = "procList_single_schema.xsl";
        else if (_sortByName)
            con = "procList_mult_name.xsl";
        else
            con = "procList_mult_schema.xsl";
        
        //create the StreamSource
        InputStream is = this.getClass().getResourceAsStream(con);
        
        StreamSource ss = new StreamSource(is);
        updateStatus(_status++);
        applyTransform(doc, ss, new File(_dir, "procList.html"));
        // Removing the element leaves the root as it was, so writeDetails can append its own
        // LOCALIZE element without this one also present.
        root.removeChild(loading);
        
        // The expand and collapse icons are copied only for the grouped list, not for the
        // name-sorted one.
        if (!_sortByName) {
            is = this.getClass().getResourceAsStream("collapse.png");
            writeStreamToFile(is, "collapse.png");
            try {
                is.close();
            } catch (IOException e) {}
            is = this.getClass().getResourceAsStream("expand.png");
            writeStreamToFile(is, "expand.png");
            try {
                is.close();
            } catch (IOException e) {}
        }
        updateStatus(_status++);
    }

    /**
     * Receives SAX events for the temporary XML produced by the multi-page detail transform. NAME,
     * SCHEMA and DEF text is held until an enclosing object element ends. That object's page is
     * then written from those values, which are then cleared.
     */
    class MySAXHandler extends DefaultHandler {

        /**
         * Text of the element being read; it is reset at each start tag and filled by characters,
         * which may be called several times for one element.
         */
        private StringBuilder _content = new StringBuilder();
        private String _name = null, _schema = null, _def = null;
        /**
         * _fileCount is the progress denominator passed in by writeDetails; _filesProcessed counts
         * the pages written so far.
         */
        private int _filesProcessed, _fileCount;
        
        MySAXHandler(int fileCount) {
            _fileCount = fileCount;
            _filesProcessed = 0;
        }
        
        @Override
        public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
            _content.setLength(0); //clear content
        }

        @Override
        public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
            //writes one file per table/procedure/trigger/event/view once its element ends
            String key = null;
            // isInterrupted leaves the flag set. The InterruptedException is wrapped because
            // endElement may only throw SAXException, and writeDetails recognizes it by the cause.
            if (Thread.currentThread().isInterrupted()) {
                throw new SAXException(new InterruptedException());
            }
            if (qName.equals("NAME")) {
                _name = _content.toString();
                _content.setLength(0);
            } else if (qName.equals("SCHEMA")) {
                _schema = _content.toString();
                _content.setLength(0);
            } else if (qName.equals("DEF")) {
                //remove some empty lines
                //the original text is like  abc\n\n, we should change it to abc\n.

                int len = _content.length();
                StringBuilder sb = new StringBuilder(len);

                // Each pair of newlines is copied as one, and the loop stops before the last
                // character, which is never copied. For example, 'abc' plus two newlines (length
                // 5): indexes 0 to 2 copy 'abc', then index 3 sees two newlines, jumps to 4 and
                // copies one newline.
                for (int iChar = 0; iChar < len - 1; ++iChar) {
                    char ch = _content.charAt(iChar);
                    if (ch == '\n' && _content.charAt(iChar+1) == '\n')
                        ++iChar; //skip
                    sb.append(ch);
                }
                _def = sb.toString();
                _content.setLength(0);
            } else if (qName.equals("TABLE")) {
                // Each object kind passes its own suffix to the file name composer, while
                // procedures pass null.
                key = SQLDoc.composeFilenameForDBObject(_schema, _name, "ta");
            } else if (qName.equals("PROCEDURE")) {
                key = SQLDoc.composeFilenameForDBObject(_schema, _name, null);
            } else if (qName.equals("TRIGGER")) {
                key = SQLDoc.composeFilenameForDBObject(_schema, _name, "tr");
            } else if (qName.equals("EVENT")) {
                key = SQLDoc.composeFilenameForDBObject(_schema, _name, "ev");
            } else if (qName.equals("VIEW")) {
                key = SQLDoc.composeFilenameForDBObject(_schema, _name, "vi");
            }
            
            if (key != null) {
                log(_res.getFormatted("MSG_WRITING_PAGE", _schema + "." + _name));
                ++_filesProcessed;
                // Adds up to 45 progress points across all pages without changing _status itself.
                // Multiplying before dividing keeps integer division from truncating to zero; for
                // example, 30 of 90 files sends _status + 15.
                updateStatus(_status + (45 * _filesProcessed / _fileCount));
                
                try {
                    // The DEF text is decoded for "&lt;" and "&gt;" as it is written.
                    writeToFile(_def, key, true);
                } catch (SQLDocException ex) {
                    // The exception is wrapped so it can pass through the parser; writeDetails
                    // unwraps it from the cause.
                    throw new SAXException(ex);
                }
                // Cleared so the next object does not reuse this object's values.
                _def = null;
                _name = null;
                _schema = null;
            }
        }
        
        @Override
        public void characters(char[] buf, int offset, int len) {
            _content.append(buf, offset, len);
        }
    }
    
    
    /**
     * Appends a LOCALIZE element of column, usage and reference headings. In single-page mode it
     * transforms the whole document into detail.html. In multi-page mode it transforms into a
     * temporary XML file that MySAXHandler splits into per-object pages. It then copies
     * details.css and icon images into _dir.
     */
    private void writeDetails(Document doc) throws InterruptedException, XPathExpressionException, TransformerException, SQLDocException {
        BufferedReader reader = null;
        checkInterrupted();

        InputStream is;
        Element root = doc.getDocumentElement(),
                loading = doc.createElement("LOCALIZE"),
                para = doc.createElement("HEADING"),
                usage = doc.createElement("USAGES"),
                win = doc.createElement("SOURCE"),
                trigger = doc.createElement("TRREFS"),
                eventUsage = doc.createElement("EVUSAGES"),
                eventTrigger = doc.createElement("EVREFS"),
                columnName = doc.createElement("COLUMN_NAME_HEADING"),
                columnType = doc.createElement("COLUMN_TYPE_HEADING"),
                columnDefault = doc.createElement("COLUMN_DEFAULT_HEADING"),
                columnComment = doc.createElement("COLUMN_COMMENT_HEADING"),
                columnInsert = doc.createElement("TAG_INSERTED_FROM"),
                columnUpdate = doc.createElement("TAG_UPDATED_FROM"),
                columnDelete = doc.createElement("TAG_DELETED_FROM"),
                columnMerge = doc.createElement("TAG_MERGED_FROM");

        columnName.appendChild(doc.createCDATASection(_res.get("COLUMN_NAME_HEADING")));
        columnType.appendChild(doc.createCDATASection(_res.get("COLUMN_TYPE_HEADING")));
        columnDefault.appendChild(doc.createCDATASection(_res.get("COLUMN_DEFAULT_HEADING")));
        columnComment.appendChild(doc.createCDATASection(_res.get("COLUMN_COMMENT_HEADING")));
        para.appendChild(doc.createCDATASection(_res.get("REF_HEADING")));
        usage.appendChild(doc.createCDATASection(_res.get("USAGE_HEADING")));
        win.appendChild(doc.createCDATASection(_res.get("SOURCE_HEADING")));
        trigger.appendChild(doc.createCDATASection(_res.get("TRIGGER_REFS")));
        eventUsage.appendChild(doc.createCDATASection(_res.get("EVENT_USAGES")));
        eventTrigger.appendChild(doc.createCDATASection(_res.get("EVENT_REFS")));
        columnInsert.appendChild(doc.createCDATASection(_res.get("INSERTED_FROM")));
        columnUpdate.appendChild(doc.createCDATASection(_res.get("UPDATED_FROM")));
        columnDelete.appendChild(doc.createCDATASection(_res.get("DELETED_FROM")));
        columnMerge.appendChild(doc.createCDATASection(_res.get("MERGED_FROM")));

        loading.appendChild(columnInsert);
        loading.appendChild(columnUpdate);
        loading.appendChild(columnDelete);
        loading.appendChild(columnMerge);
        loading.appendChild(columnName);
        loading.appendChild(columnType);
        loading.appendChild(columnDefault);
        loading.appendChild(columnComment);
        loading.appendChild(para);
        loading.appendChild(usage);
        loading.appendChild(win);
        loading.appendChild(trigger);
        loading.appendChild(eventUsage);
        loading.appendChild(eventTrigger);
        root.appendChild(loading);

        if (_isSinglePage) {
            log(_res.getFormatted("MSG_WRITING_PAGE", "detail.html"));

            //create a StreamSource
            is = this.getClass().getResourceAsStream("details_single.xsl");
            StreamSource ss = new StreamSource(is);
            //generate only one file
            _status += 4;
            updateStatus(_status);
            applyTransform(doc, ss, new File(_dir, "detail.html"));
            _status += 5;
            updateStatus(_status);
        } else {
            log(_res.get("MSG_GENERATE_PROC_HTML"));
            is = this.getClass().getResourceAsStream("details_mult.xsl");
            StreamSource ss = new StreamSource(is);
            //generate several files
            ++_status;
            updateStatus(_status);
            File temp = null;

            try {
                // The temporary file holds the full transform output; deleteOnExit removes it when
                // the JVM exits.
                temp = FileUtil.createSecureTempFile("sqldoc", "xml");
                temp.deleteOnExit();
            } catch (IOException ex) {
                throw new SQLDocException(ex.getLocalizedMessage(), false);
            }
            // The output must exist before the DOM is cleared below, because the DOM is the
            // transform source.
            applyTransform(doc, ss, temp);
            // Counts the child nodes of each object list under SQLDOC as the progress denominator.
            // DOM child nodes include any text nodes, so the count may exceed the number of
            // objects.
            int fileCount = 0;
            NodeList nl = doc.getChildNodes();
            if (nl != null) {
                for (int i = 0; i < nl.getLength(); i++) {
                    Node node = nl.item(i);
                    if (node.getNodeName().equals("SQLDOC")) {
                        // Assumes two levels of child nodes
                        NodeList nl2 = node.getChildNodes();
                        for (int i2 = 0; i2 < nl2.getLength(); i2++) {
                            Node childNode = nl2.item(i2);
                            String tagName = childNode.getNodeName();
                            if (tagName.equals("TABLES") || 
                                    tagName.equals("PROCEDURES") || 
                                    tagName.equals("TRIGGERS") ||
                                    tagName.equals("EVENTS") ||
                                    tagName.equals("VIEWS")) {
                                fileCount += childNode.getChildNodes().getLength();
                            }
                        }
                    }
                    // Each visited top-level node is removed from the caller's document after
                    // counting, so the pages come only from the temporary file.
                    doc.removeChild(node);
                }
            }

            try {
                SAXParserFactory factory = SAXParserFactory.newInstance();
                SAXParser saxParser = factory.newSAXParser();
                // applyTransform wrote the temp file as UTF-8, so it is read back with the same
                // charset.
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(temp), "utf-8"));
                // The handler adds its own offset to _status without advancing it, so the later
                // stages continue from the value set before parsing.
                MySAXHandler handler = new MySAXHandler(fileCount);
                saxParser.parse(new InputSource(reader), handler);
            } catch (IOException ex) {
                throw new SQLDocException(ex, false);
            } catch (ParserConfigurationException ex) {
                throw new SQLDocException(ex, false);
            } catch (SAXException ex) {
                // A SAXException with no cause, or one caused by an interrupt, is swallowed, and
                // the method carries on copying the remaining files. The thread's interrupt flag
                // stays set, because endElement only tested it. Any other cause, including a
                // SQLDocException from writeToFile, is rethrown wrapped.
                Throwable t = ex.getCause();
                if (t == null) {
                    //ignore
                } else if (t instanceof InterruptedException) {
                    //interrupted exception should not be rethrown
                } else {
                    throw new SQLDocException(t, false);
                }
            } finally {
                if (reader != null)
                    try {
                        reader.close();
                    } catch (IOException e) {}
            }
            

        }        

        //write other information on the page
        is = this.getClass().getResourceAsStream("details.css");
        // details.css is written in both single-page and multi-page modes.
        writeStreamToFile(is, "details.css");
        try {
            is.close();
        } catch (IOException e) {}
        is = ASAComponentsImageLoader.class.getResourceAsStream("/com/sybase/asa/common/pkey16.gif");
        writeStreamToFile(is, "pkey16.gif");
        try {
            is.close();
        } catch (IOException e) {}
        is = ASAComponentsImageLoader.class.getResourceAsStream("/com/sybase/asa/common/table16.gif");
        writeStreamToFile(is, "table16.gif");
        try {
            is.close();
        } catch (IOException e) {}
        is = ASAComponentsImageLoader.class.getResourceAsStream("/com/sybase/asa/common/view16.gif");
        writeStreamToFile(is, "view16.gif");
        try {
            is.close();
        } catch (IOException e) {}
        is = ASAComponentsImageLoader.class.getResourceAsStream("/com/sybase/asa/common/proc16.gif");
        writeStreamToFile(is, "proc16.gif");
        try {
            is.close();
        } catch (IOException e) {}
        is = ASAComponentsImageLoader.class.getResourceAsStream("/com/sybase/sqlanywhere/util/trigger16.png");
        writeStreamToFile(is, "trigger16.png");
        try {
            is.close();
        } catch (IOException e) {}
        is = ASAComponentsImageLoader.class.getResourceAsStream("/com/sybase/sqlanywhere/util/event16.png");
        writeStreamToFile(is, "event16.png");
        try {
            is.close();
        } catch (IOException e) {}
}
     
    /**
     * Transforms the whole document with the given stylesheet into a UTF-8 file, replacing any
     * existing file. A new Transformer is created for each call. File and encoding errors are
     * rethrown as TransformerException so callers handle one type, and the writer is closed even
     * when the transform fails.
     */
    private void applyTransform(Document doc, Source style, File to) throws TransformerException {
        BufferedWriter w = null;
        DOMSource ds = new DOMSource(doc);
        
        try {
            w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(to), "utf-8"));
            StreamResult sr = new StreamResult(w);
            
            Transformer t = _transFact.newTransformer(style);
            t.transform(ds, sr);
        } catch (FileNotFoundException ex) {
            throw new TransformerException(ex);
        } catch (UnsupportedEncodingException ex) {
            throw new TransformerException(ex);
        } finally {
            if (w != null)
                try {
                    w.close();
                } catch (IOException ex) {
                    //ignore
                }
        }
    }
    
    /**
     * Thread.interrupted clears the flag, so a single interrupt is reported only once, as
     * InterruptedException.
     */
    private void checkInterrupted() throws InterruptedException {
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }
    }
    
}
