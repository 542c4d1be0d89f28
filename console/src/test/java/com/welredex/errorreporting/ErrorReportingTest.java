/*
 * Checks that an exception passed to ExceptionHandler is written as a report file in
 * DiagnosticInfo's folder, and that this file unmarshals under errorreport.xsd. Reports are picked
 * out by the file-name prefix the client supplies. Each file seen is recorded in _written, so the
 * file is deleted before and after every test. The tests cover numbering for several reports,
 * filtering of one kind of NullPointerException, a trace that is empty, and centring in printBox.
 */
package com.welredex.errorreporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Image;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Error reports as a program writes them (ExceptionHandler, into DiagnosticInfo's folder, with
 * the native library stand-in) and as the report viewer reads them (against errorreport.xsd).
 */
public class ErrorReportingTest {

    /**
     * Every report file reports() has seen; removeReports deletes these.
     */
    private final List<File> _written = new ArrayList<File>();

    @BeforeClass
    public static void init() {
        // With useGUI false no dialog opens. The default file name is the prefix that reports()
        // filters on.
        ExceptionHandler.init(new ExceptionHandlerClient() {
            public boolean useGUI() { return false; }
            public String getApplicationInformation() { return "test application"; }
            public String getDefaultFileName() { return "ErrorReportingTest"; }
            public JFrame getParent() { return null; }
            public String getApplicationName() { return "Report Test"; }
            public int getApplicationVersionMajor() { return 16; }
            public int getApplicationVersionMinor() { return 0; }
            public int getApplicationVersionPatch() { return 0; }
            public int getApplicationVersionBuild() { return 2798; }
            public Image getIconImage() { return null; }
            public String getCheckForUpdatesURL() { return null; }
        });
    }

    /** Reports left by an earlier run would be counted as this test's. */
    @Before
    public void removeEarlierReports() {
        // reports() is called first so that files left by an earlier run get recorded in _written;
        // removeReports then deletes them, and the list is cleared for this test.
        reports();
        removeReports();
        _written.clear();
    }

    @After
    public void removeReports() {
        for (File f : _written) {
            f.delete();
        }
    }

    /** Reports this test wrote, newest first. */
    private List<File> reports() {
        List<File> result = new ArrayList<File>();
        for (File f : ErrorReportingServiceClient.getUploadFiles("Sybase")) {
            if (f.getName().startsWith("ErrorReportingTest")) {
                result.add(f);
                // reports() runs several times in one test, so a file is recorded only once.
                if (!_written.contains(f)) {
                    _written.add(f);
                }
            }
        }
        return result;
    }

    private static ErrorReport read(File f) throws Exception {
        // With the schema set, unmarshal fails on a report the viewer's schema would reject, so a
        // successful read proves the file is valid.
        Unmarshaller u = JAXBContext.newInstance("com.welredex.errorreporting").createUnmarshaller();
        u.setSchema(SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema")
                .newSchema(new StreamSource(ErrorReportViewer.class.getResourceAsStream("/errorreport.xsd"))));
        return (ErrorReport) u.unmarshal(f);
    }

    /** The job: a program's internal error is written as a report that the viewer's schema accepts. */
    @Test
    public void writesAReportTheViewerReads() throws Exception {
        ExceptionHandler.handleException(new IllegalStateException("broken state"));
        List<File> reports = reports();
        assertEquals(1, reports.size());
        // The report lands directly in the diagnostic directory, not in a subfolder.
        assertEquals(DiagnosticInfo.getDiagnosticDirectory(), reports.get(0).getParent());
        ErrorReport report = read(reports.get(0));
        assertEquals("Report Test", report.getApplication());
        assertEquals(2798, report.getApplicationVersionBuild());
        assertTrue(report.getStackTrace().startsWith("java.lang.IllegalStateException: broken state"));
        assertTrue(report.getErrorLog().contains("test application"));
    }

    @Test
    public void keepsEarlierReportsAndFiltersNoise() throws Exception {
        ExceptionHandler.handleException(new IllegalStateException("first"));
        // a NullPointerException that passed through no product code is not reported
        NullPointerException outside = new NullPointerException("outside");
        outside.setStackTrace(new StackTraceElement[] { new StackTraceElement("java.util.Foo", "bar", null, 1) });
        ExceptionHandler.handleException(outside);
        // The pause keeps the second report's time clearly after the first, so the newest-first
        // order puts "second" at index 0.
        Thread.sleep(20);
        ExceptionHandler.handleException(new IllegalArgumentException("second"));
        List<File> reports = reports();
        assertEquals(2, reports.size());
        List<String> names = Arrays.asList(reports.get(0).getName(), reports.get(1).getName());
        // The second report does not overwrite the first; it takes a "-2" suffix before the
        // extension.
        assertTrue(names.contains("ErrorReportingTest.err.xml"));
        assertTrue(names.contains("ErrorReportingTest-2.err.xml"));
        assertTrue(read(reports.get(0)).getStackTrace().startsWith("java.lang.IllegalArgumentException: second"));
    }

    /** An error whose trace the JVM dropped (fast throw) is reported, and later errors still are. */
    @Test
    public void reportsErrorsAfterOneWithoutStackTrace() throws Exception {
        ArrayIndexOutOfBoundsException fastThrown = new ArrayIndexOutOfBoundsException();
        // An empty trace is what a JVM leaves when it drops the stack trace for a repeated throw.
        fastThrown.setStackTrace(new StackTraceElement[0]);
        // A separate handler instance is used so both errors pass through the same handler.
        ExceptionHandler handler = new ExceptionHandler();
        handler.handle(fastThrown);
        handler.handle(new IllegalStateException("later"));
        assertEquals(2, reports().size());
    }

    @Test
    public void centresBoxLabels() {
        // The 11-character box is indented two spaces, and with two spaces to its right it spans
        // 15. "abc" sits in the nine inner columns with three spaces on each side.
        assertEquals("  +---------+\n  |   abc   |\n  +---------+\n", ExceptionHandler.printBox("abc", 15));
    }
}
