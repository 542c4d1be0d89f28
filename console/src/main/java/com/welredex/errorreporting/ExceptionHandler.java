/*
 * Catches uncaught throwables, drops known noise, writes a diagnostic file per fault, and can then
 * show a dialog offering saved reports for sending. install registers the shared instance as the
 * default handler, and uncaughtException passes each throwable to handleException behind a static
 * reentry flag. handleException filters with shouldReportException and writes the file through
 * writeExceptionFile. That file is plain text from gatherInformation when no client is set, or an
 * XML ErrorReport from gatherInformationForReport when one is. In GUI mode it then pauses
 * EventMonitor while reportError picks the newest valid report files. The static _client, set once
 * through init, chooses the file name, the format, the GUI mode and the extra report fields, so
 * init should run before faults occur.
 */
package com.welredex.errorreporting;

import com.sybase.util.EventMonitor;
import com.sybase.util.FileUtil;
import com.sybase.util.Fortify;

import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

/**
 * Implements the JVM's uncaught-exception callback; the public handle method and the implicit
 * no-argument constructor let it also be named as the AWT event-dispatch handler class.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

  /**
   * Used for the report directory name and the upload file lookup, and written into the report
   * only when a client is set.
   */
  private static final String VENDOR_NAME = "Sybase";
  private static final String PRODUCT_NAME = "SQL Anywhere";

  /**
   * Used as the base name when there is no client or the client returns null; an extension is
   * still appended, so the file becomes errors.err.xml.err.xml or errors.err.xml.txt.
   */
  private static final String DEFAULT_FILENAME = "errors.err.xml";

  /**
   * The first non-null value passed to init is kept for the life of the process; whether it is
   * null decides between the text and the XML output.
   */
  private static ExceptionHandlerClient _client;
  /**
   * Created lazily by getExceptionHandler and shared by every thread that reaches install.
   */
  private static ExceptionHandler _exceptionHandler;
  /**
   * Static and shared by all threads, so while one throwable is being handled, any other throwable
   * reaching uncaughtException, from any thread and including one raised by the handler itself, is
   * dropped.
   */
  private static boolean _handlingException;

  static {
    _client = null;
    _exceptionHandler = null;
    _handlingException = false;
  }

  /**
   * Thrown by the gather methods when the filter rejects a throwable; writeExceptionFile catches
   * it and prints nothing to the console.
   */
  private static class ExceptionIgnored extends Throwable {
  }

  private static ExceptionHandler getExceptionHandler() {
    if (_exceptionHandler == null) {
      _exceptionHandler = new ExceptionHandler();
    }
    return _exceptionHandler;
  }

    /**
     * The property names this class so AWT's event-dispatch hook can create it and call handle;
     * the default handler covers exceptions on all other threads.
     */
    public static void install() {
        System.setProperty("sun.awt.exception.handler", "com.welredex.errorreporting.ExceptionHandler");
        Thread.setDefaultUncaughtExceptionHandler(getExceptionHandler());
    }

  /**
   * Later calls are ignored once a client is set, but passing null leaves the slot open for a
   * later call.
   */
  public static void init(final ExceptionHandlerClient client) {
    if (_client == null) {
      _client = client;
    }
  }

  /**
   * Handles all errors. All errors and exception will get handled by this function.
   */
  @Override
public void uncaughtException(Thread thread, Throwable e) {
    // The flag is cleared in a finally block, so a throwable escaping handleException does not
    // leave it set.
    if (_handlingException == false) {
      _handlingException = true;
      try {
        handleException(e);
      } finally {
        _handlingException = false;
      }
    }
  }

  /**
   * Handles an error on the current thread.
   */
  public void handle(final Throwable e) {
    // The thread argument is not used by uncaughtException; this path is subject to the same
    // reentry flag.
    uncaughtException(Thread.currentThread(), e);
  }

  /**
   * Public and static, so callers can invoke it directly and bypass the reentry flag; the file is
   * always written before any dialog is shown.
   */
  public static void handleException(final Throwable e) {
    boolean gui;

    if (shouldReportException(e) == true) {
      if (_client == null) {
        // Without a client the GUI path is taken by default.
        gui = true;
      } else {
        gui = _client.useGUI();
      }
      writeExceptionFile(e);
      if (gui == true) {
        try {
          EventMonitor.pause(); // Don't allow anything else to happen
          reportError();
        } catch (final Throwable ignored) {
        } finally {
          // Resumed in finally so event monitoring restarts even when the dialog throws; any
          // throwable from reportError is swallowed here.
          EventMonitor.resume();
        }
      }
    }
  }

  /**
   * The box is the text plus eight columns and is centred in labelAlignmentWidth: "Stack Trace"
   * (11 chars) gives a 19-char box indented (80-19)/2 = 30 spaces. A box wider than the width
   * gives a negative offset, so the loops run zero times and there is no indent.
   */
  public static void printBox(final PrintStream out, final String s, final int labelAlignmentWidth) {
    final int lineLength = s.length() + 4 + 4;
    StringBuffer sb;
    StringBuffer msg;
    int labelOffset;

    if (labelAlignmentWidth > 0) {
      labelOffset = (labelAlignmentWidth - lineLength) / 2;
    } else {
      labelOffset = 0;
    }

    sb = new StringBuffer(lineLength);
    for (int i = 0; i < labelOffset; ++i) {
      sb.append(' ');
    }
    for (int i = 0; i < lineLength; ++i) {
      if ((i == 0) || (i == (lineLength - 1))) {
        sb.append('+');
      } else {
        sb.append('-');
      }
    }

    // The message row is "|   " + s + "   |", exactly lineLength chars, so it lines up with the
    // border rows.
    msg = new StringBuffer(labelOffset + lineLength);
    for (int i = 0; i < labelOffset; ++i) {
      msg.append(' ');
    }
    msg.append("|   ").append(s).append("   |");

    out.println(sb.toString());
    out.println(msg);
    out.println(sb.toString());
    out.println();
  }

  /**
   * Builds the same three-line box as the stream version, but returns it as a newline-terminated
   * string without the trailing blank line.
   */
  public static String printBox(final String s, final int labelAlignmentWidth) {
    final int lineLength = s.length() + 4 + 4;
    StringBuffer sb;
    StringBuffer msg;

    int labelOffset;

    if (labelAlignmentWidth > 0) {
      labelOffset = (labelAlignmentWidth - lineLength) / 2;
    } else {
      labelOffset = 0;
    }

    sb = new StringBuffer(lineLength);
    for (int i = 0; i < labelOffset; ++i) {
      sb.append(' ');
    }
    for (int i = 0; i < lineLength; ++i) {
      if ((i == 0) || (i == (lineLength - 1))) {
        sb.append('+');
      } else {
        sb.append('-');
      }
    }

    msg = new StringBuffer(labelOffset + lineLength);
    for (int i = 0; i < labelOffset; ++i) {
      msg.append(' ');
    }
    msg.append("|   ").append(s).append("   |");

    // The capacity is only a hint; the buffer grows if the box is longer.
    final StringBuffer out = new StringBuffer(labelAlignmentWidth * 4);

    out.append(sb.toString()).append("\n");
    out.append(msg).append("\n");
    out.append(sb.toString()).append("\n");
    return out.toString();
  }

  /**
   * Filters out known noise. An ArrayIndexOutOfBoundsException raised at the top frame inside
   * FontDesignMetrics.charsWidth is dropped. A NullPointerException is kept only if some frame
   * belongs to a class whose name contains "sybase." or "welredex.".
   */
  private static boolean shouldReportException(final Throwable e) {
    if (e instanceof ArrayIndexOutOfBoundsException) {
      final StackTraceElement[] ste = e.getStackTrace();

      // An empty stack trace cannot be matched, so it is reported.
      if ((ste.length > 0) && ste[0].getClassName().equals("sun.font.FontDesignMetrics") && ste[0].getMethodName().equals("charsWidth")) {
        return false;
      }
    }

    if (e instanceof NullPointerException) {
      // every once in a while we get a NPE but don't know the source...
      // if the exception includes sybase code (other than the EventMonitor frames) then we'll report it
      final StackTraceElement[] ste = e.getStackTrace();
      String className;

      // Frame 0 passes on its class name alone; deeper frames also pass unless they are
      // EventMonitor. For example, an NPE thrown in java.util and called from com.welredex.Foo at
      // frame 3 is reported. An NPE with an empty trace, or with only EventMonitor frames below
      // the top, is dropped.
      for (int i = 0; i < ste.length; ++i) {
        className = ste[i].getClassName();
        if (((i <= 0) || (className.equals("com.sybase.util.EventMonitor") == false))
            && ((className.indexOf("sybase.") != -1) || (className.indexOf("welredex.") != -1))) {
          return true;
        }
      }

      return false;

    }

    // Every other throwable type is reported unfiltered.
    return true;
  }

  /**
   * Writes the plain-text report as boxed sections in this order: the stack trace with all thread
   * dumps, UI trace, client info, classpath, VM memory and properties, look and feel, packages.
   * Failures in the optional sections are written as a note so the rest of the file is still
   * produced.
   */
  private static void gatherInformation(final PrintStream out, final Throwable t) throws IOException, ExceptionIgnored {
    ByteArrayOutputStream byteStream;
    PrintStream stream;
    String stackTrace;

    if (shouldReportException(t) == false) {
      throw new ExceptionIgnored();
    }

    // The stack trace is captured into memory so the dump of all threads can be appended before it
    // is printed; the 8192-byte buffer grows as needed.
    byteStream = new ByteArrayOutputStream(8192);
    stream = new PrintStream(byteStream);
    t.printStackTrace(stream);
    stream.flush();
    stream.close();
    byteStream.flush();

    stackTrace = byteStream.toString();
    stackTrace += "\n\n" + getAllStackTraces();

    printBox(out, "Stack Trace", 80);
    out.println("Current thread: " + Thread.currentThread().getName());
    out.println(stackTrace);
    out.println();
    out.println();

    printBox(out, "UI Trace", 80);
    try {
      EventMonitor.printEvents(out);
    } catch (final Throwable ignored) {
      out.println("UI trace unavailable.");
    }
    out.println();
    out.println();

    // The application information section appears only when a client is registered.
    if (_client != null) {
      try {
        out.println(_client.getApplicationInformation());
      } catch (final Throwable ignored) {
        out.println("\n*** A " + ignored.getClass().getName() + " exception was caught while gathering application information");
        out.println("  " + ignored.getLocalizedMessage());
      }
      out.println();
      out.println();
    }

    printBox(out, "Classpath", 80);
    out.println(getClasspath());
    out.println();
    out.println();

    printBox(out, "Java VM", 80);
    out.println("Total memory: " + Runtime.getRuntime().totalMemory());
    out.println("Free memory: " + Runtime.getRuntime().freeMemory());
    out.println("System properties:");
    out.println(getProperties());
    out.println();
    out.println();

    printBox(out, "Look and Feel", 80);
    try {
      out.println(getLAFInfo());
    } catch (final Throwable ignored) {
      out.println("LAF info unavailable.");
    }
    out.println();
    out.println();

    printBox(out, "Java Packages", 80);
    out.print(getPackages());
    out.println();
    out.println();
  }

  /**
   * Monitor sizes are listed only when a display exists, because querying screen devices fails in
   * a headless VM. Callers catch any throwable from here and write a placeholder line instead.
   */
  private static String getLAFInfo() {
    final StringBuffer laf = new StringBuffer();
    final LookAndFeel lookAndFeel = UIManager.getLookAndFeel();

    if (GraphicsEnvironment.isHeadless() == false) {
      GraphicsDevice[] gd;
      GraphicsEnvironment ge;
      DisplayMode dm;

      ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
      gd = ge.getScreenDevices();
      for (int i = 0; i < gd.length; ++i) {
        dm = gd[i].getDisplayMode();
        laf.append("Monitor " + (i+1) + " size: ");
        laf.append(Integer.toString(dm.getWidth()));
        laf.append(" x ");
        laf.append(Integer.toString(dm.getHeight()));
        laf.append("\n");
      }
    }

    laf.append("Look and Feel:\n");
    laf.append("  Name:").append(lookAndFeel.getName());
    laf.append("\n");
    laf.append("  Description:").append(lookAndFeel.getDescription());
    laf.append("\n");
    laf.append("  IsNative:").append(lookAndFeel.isNativeLookAndFeel());
    laf.append("\n");
    laf.append("  IsSupported:").append(lookAndFeel.isSupportedLookAndFeel());
    laf.append("\n");
    laf.append("  ID:").append(lookAndFeel.getID());
    laf.append("\n");
    laf.append("  Class:").append(lookAndFeel.getClass().getName());
    laf.append("\n\n");

    final Toolkit toolkit = Toolkit.getDefaultToolkit();
    // This desktop property is defined only by toolkits that supply it; elsewhere it is null and
    // the else branch writes a note instead.
    final String[] propNames = (String[]) toolkit.getDesktopProperty("win.propNames");

    if (propNames != null) {
      // Sorting the names keeps the output order stable between reports.
      Arrays.sort(propNames);

      laf.append("Desktop Properties:\n");

      for (int i = 0; i < propNames.length; ++i) {
        laf.append("  ").append(propNames[i]).append("=").append(toolkit.getDesktopProperty(propNames[i]).toString());
        laf.append("\n");
      }
    } else {
      laf.append("\nNo desktop properties.\n");
    }

    return laf.toString();
  }

  /**
   * Takes one snapshot of every live thread; the map gives no defined order, so threads are not
   * sorted. Each block ends with an 80-dash separator line.
   */
  private static String getAllStackTraces() {
    final StringBuffer allThreadStackTraces = new StringBuffer(1024);
    final Map<Thread, StackTraceElement[]> map = Thread.getAllStackTraces();

    for (Map.Entry<Thread, StackTraceElement[]> entry : map.entrySet()) {
      final Thread key = entry.getKey();
      final StackTraceElement[] value = entry.getValue();
      allThreadStackTraces.append("Thread:       ").append(key.getName()).append("\n");
      allThreadStackTraces.append("Priority:     ").append(key.getPriority()).append("\n");
      allThreadStackTraces.append("Thread Group: ").append(key.getThreadGroup().getName()).append("\n");
      allThreadStackTraces.append("State:        ").append(key.getState()).append("\n");
      allThreadStackTraces.append("\n");
      allThreadStackTraces.append("Stack Trace").append("\n");
      for (final StackTraceElement stackTraceElement : value) {
        allThreadStackTraces.append(stackTraceElement).append("\n");
      }
      allThreadStackTraces.append(
          "--------------------------------------------------------------------------------").append("\n\n");
    }
    return allThreadStackTraces.toString();
  }

  /**
   * Builds an XML ErrorReport. The exception stack trace and system properties get their own
   * elements, and the other sections are joined into the error log text. Vendor, product,
   * application name and version are set only with a client. JAXB and other checked failures are
   * swallowed, leaving whatever was written; runtime exceptions are rethrown.
   */
  private static void gatherInformationForReport(final PrintStream out, final Throwable t) throws IOException, ExceptionIgnored {
    ByteArrayOutputStream byteStream;
    PrintStream stream;
    String stackTrace;

    if (shouldReportException(t) == false) {
      throw new ExceptionIgnored();
    }

    byteStream = new ByteArrayOutputStream(8192);
    stream = new PrintStream(byteStream);
    t.printStackTrace(stream);
    stream.flush();
    stream.close();
    byteStream.flush();

    stackTrace = byteStream.toString();
    stackTrace += "\n\n" + getAllStackTraces();

    // Unlike the text report, the log has no stack trace or properties section, because both go
    // into their own elements below.
    final StringBuffer errorLogBuffer = new StringBuffer(1024);

    try {
      errorLogBuffer.append(printBox("UI Trace", 80)).append(EventMonitor.getEvents()).append("\n\n");
    } catch (final Throwable ignored) {
      errorLogBuffer.append("UI trace unavailable.\n\n");
    }

    if (_client != null) {
      try {
        errorLogBuffer.append(_client.getApplicationInformation());
      } catch (final Throwable e1) {
        errorLogBuffer.append("\n*** A ").append(e1.getClass().getName())
            .append(" exception was caught while gathering application information").append("\n  ").append(e1.getLocalizedMessage());
      }
      errorLogBuffer.append("\n\n");
    }
    errorLogBuffer.append(printBox("Classpath", 80)).append(getClasspath()).append("\n\n");
    errorLogBuffer.append(printBox("Java VM", 80)).append("\n");
    errorLogBuffer.append("Total memory: ").append(Runtime.getRuntime().totalMemory()).append("\n");
    errorLogBuffer.append("Free memory: ").append(Runtime.getRuntime().freeMemory()).append("\n\n");
    errorLogBuffer.append(printBox("Look and Feel", 80));
    try {
      errorLogBuffer.append(getLAFInfo());
    } catch (final Throwable e1) {
      errorLogBuffer.append("LAF info unavailable.\n\n");
    }
    errorLogBuffer.append("\n\n");
    errorLogBuffer.append(printBox("Java Packages", 80)).append("\n");
    errorLogBuffer.append(getPackages()).append("\n\n");

    ErrorReport errorReport;
    try {
      // The context path makes JAXB load the package's ObjectFactory to learn the ErrorReport
      // type.
      final JAXBContext jc = JAXBContext.newInstance("com.welredex.errorreporting");
      final ObjectFactory objectFactory = new ObjectFactory();
      errorReport = objectFactory.createErrorReport();

      if (_client != null) {
        errorReport.setVendor(VENDOR_NAME);
        errorReport.setProduct(PRODUCT_NAME);
        errorReport.setApplication(_client.getApplicationName());
        errorReport.setApplicationVersionMajor(_client.getApplicationVersionMajor());
        errorReport.setApplicationVersionMinor(_client.getApplicationVersionMinor());
        errorReport.setApplicationVersionPatch(_client.getApplicationVersionPatch());
        errorReport.setApplicationVersionBuild(_client.getApplicationVersionBuild());
      }
      errorReport.setOperatingSystem(getOperatingSystem());
      errorReport.setLocale(Locale.getDefault().toString());
      errorReport.setStackTrace(stackTrace);
      errorReport.setSystemProperties(getProperties());
      errorReport.setErrorLog(errorLogBuffer.toString());

      final Marshaller m = jc.createMarshaller();
      m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);

      final OutputFormat of = new OutputFormat();
      // Names the three long text elements so the serializer writes them as CDATA sections,
      // keeping their multi-line content as it was written.
      of.setCDataElements(new String[] { "ns1^stack_trace", "ns1^system_properties", "ns1^error_log" });
      of.setPreserveSpace(true);
      of.setIndenting(true);
      final XMLSerializer ser = new XMLSerializer(of);
      ser.setOutputByteStream(out);
      m.marshal(errorReport, ser.asContentHandler());
      // Closes the caller's stream; writeExceptionFile closes it again in its finally, which has
      // no further effect.
      out.close();
    } catch (final javax.xml.bind.JAXBException je) {
    } catch (final RuntimeException rte) {
      // A runtime exception propagates out of writeExceptionFile after its finally closes the
      // streams, then up to uncaughtException, whose finally clears the reentry flag.
      throw rte;
    } catch (final Exception e) {
    }
  }

  /**
   * For example, "Linux on amd64".
   */
  private static String getOperatingSystem() {
    return System.getProperty("os.name") + " on " + System.getProperty("os.arch");
  }

  /**
   * Writes one block per classpath entry: the canonical path, then either timestamp and length or
   * a missing-file note. Any throwable stops the loop, and the blocks gathered so far are
   * returned.
   */
  private static String getClasspath() {
    final StringBuilder result = new StringBuilder();

    try {
      final String classPath = Fortify.cleanse(System.getProperty("java.class.path"));
      final String delim = File.pathSeparator;
      final StringTokenizer st = new StringTokenizer(classPath, delim);

      while (st.hasMoreElements() == true) {
        final File f = new File(st.nextToken());
        result.append(f.getCanonicalPath()).append('\n');
        if (f.exists() == true) {
          result.append("    Timestamp=").append(new Timestamp(f.lastModified())).append('\n');
          result.append("    Length=").append(f.length()).append('\n');
        } else {
          result.append("*** File does not exist").append('\n');
        }
        result.append('\n');
      }
    } catch (final Throwable ignored) {
    }
    return result.toString();
  }

  /**
   * Lists names from propertyNames, which includes defaults, sorted alphabetically, one name=value
   * per line.
   */
  private static String getProperties() {
    final Properties p = System.getProperties();
    final StringBuilder b = new StringBuilder();
    final ArrayList<String> l = new ArrayList<String>();
    final Enumeration<?> e = p.propertyNames();
    int size;
    String name;
    String value;

    while (e.hasMoreElements() == true) {
      l.add(e.nextElement().toString());
    }
    Collections.sort(l);
    size = l.size();

    for (int i = 0; i < size; ++i) {
      name = l.get(i);
      value = p.getProperty(name);
      b.append(name).append('=').append(value).append('\n');
    }

    return b.toString();
  }

  /**
   * Covers the packages visible to this class's loader, sorted by name; missing attributes print
   * as "null".
   */
  private static String getPackages() {
    StringBuilder b;
    Package pkg;
    final Package[] packages = Package.getPackages();

    Arrays.sort(packages, new Comparator<Package>() {
      @Override
      public int compare(Package o1, Package o2) {
        return o1.getName().compareTo(o2.getName());
      }
    });

    b = new StringBuilder();
    for (int i = 0; i < packages.length; ++i) {
      pkg = packages[i];
      b.append("Package: ").append(pkg.getName()).append('\n');
      b.append("    Implementation title: ").append(pkg.getImplementationTitle()).append('\n');
      b.append("    Implementation vendor: ").append(pkg.getImplementationVendor()).append('\n');
      b.append("    Implementation version: ").append(pkg.getImplementationVersion()).append('\n');
      b.append("    Specification title: ").append(pkg.getSpecificationTitle()).append('\n');
      b.append("    Specification vendor: ").append(pkg.getSpecificationVendor()).append('\n');
      b.append("    Specification version: ").append(pkg.getSpecificationVersion()).append('\n');
      b.append('\n');
    }

    return b.toString();
  }

  /**
   * Picks the path, creates the directory, chooses an unused file name, writes the report, prints
   * a notice to stderr, and restricts the file to the current user.
   */
  private static void writeExceptionFile(final Throwable e) {
    String fileName;
    FileOutputStream fileOutputStream;
    PrintStream printStream;
    File dirFile;
    String path;

    fileOutputStream = null;
    printStream = null;
    // Turns off JAXB's internal logging so marshalling writes no messages of its own during error
    // handling.
    Logger.getLogger("com.sun.xml.internal.bind.v2").setLevel(Level.OFF);

    if (_client != null) {
      path = ErrorReportingServiceClient.getErrorReportDirectoryName(VENDOR_NAME.replaceAll(" ", ""));
      dirFile = new File(path);
      if (_client.getDefaultFileName() != null) {
        // The file name is appended straight onto the path string with no separator added here.
        fileName = path + _client.getDefaultFileName();
      } else {
        fileName = path + DEFAULT_FILENAME;
      }
    } else {
      path = ErrorReportingServiceClient.getErrorReportDirectoryName("");
      dirFile = new File(path);
      fileName = path + DEFAULT_FILENAME;
    }

    /*
     * Create directory if needed.
     */
    if (dirFile.exists() == false) {
      // mkdir creates only the last directory level. If it fails, opening the file below throws an
      // IOException, which is handled by printing to stderr.
      dirFile.mkdir();
    }

    /*
     * Don't overwrite existing error files.
     */
    final String baseName = fileName;
    // Numbering restarts from baseName without the first extension: a client name "console" yields
    // console.err.xml, then console-2.err.xml, console-3.err.xml; with no client it yields
    // errors.err.xml.txt, then errors.err.xml-2.txt.
    int errorNum = 2;

    if (_client != null) {
      fileName += ".err.xml";
      while ((new File(fileName)).exists() == true) {
        fileName = baseName + "-" + Integer.toString(errorNum) + ".err.xml";
        ++errorNum;
      }
    } else {
      fileName += ".txt";
      while ((new File(fileName)).exists() == true) {
        fileName = baseName + "-" + Integer.toString(errorNum) + ".txt";
        ++errorNum;
      }
    }

    try {
      fileOutputStream = new FileOutputStream(fileName);
      printStream = new PrintStream(fileOutputStream);
      if (_client != null) {
        gatherInformationForReport(printStream, e);
      } else {
        gatherInformation(printStream, e);
      }
      // Printed only after gathering succeeds; a filtered throwable prints nothing.
      System.err.println("Error! This program has encountered an internal error.");
      System.err.println("Details have been logged to " + fileName);
      System.err.println("Exception is: ");
      System.err.println(e.getLocalizedMessage());
    } catch (final IOException ioe) {
      // Fallback when the file cannot be opened or written: the trace goes to stderr instead.
      System.err.println("This program has encountered an internal error (" + e.getClass().getName() + ")");
      e.printStackTrace();
    } catch (final ExceptionHandler.ExceptionIgnored ignored) {
    } finally {
      // The print stream is closed before the file stream; setting both to null has no later
      // effect.
      if (printStream != null) {
        printStream.close();
        printStream = null;
      }
      if (fileOutputStream != null) {
        try {
          fileOutputStream.close();
        } catch (final IOException ignored) {
        }
        fileOutputStream = null;
      }
    }

    // Any file that exists at this name is restricted, including one left partly written by a
    // failed attempt.
    final File f = new File(fileName);
    if (f.exists() == true) {
      FileUtil.limitAccessToCurrentUser(f);
    }
  }

  /**
   * Goes through the upload files newest first. Files that cannot be read or do not parse as an
   * ErrorReport are deleted, and once five valid ones are kept every remaining file is deleted.
   * For example, with seven files where the second is corrupt, files 1, 3, 4, 5 and 6 are kept and
   * files 2 and 7 are deleted.
   */
  private static void reportError() {
    final Vector<String> fileNames = new Vector<String>();
    JFrame parentFrame;

    if (_client != null) {
      parentFrame = _client.getParent();
    } else {
      parentFrame = null;
    }

    final File[] fileArray = ErrorReportingServiceClient.getUploadFiles(VENDOR_NAME);
    if ((fileArray != null) && (fileArray.length > 0)) {
      // Newest first, by last-modified time; equal times compare as equal.
      Arrays.sort(fileArray, new Comparator<File>() {
        @Override
        public int compare(File o1, File o2) {
          long lm1;
          long lm2;

          if ((lm1 = o1.lastModified()) == (lm2 = o2.lastModified())) {
            return 0;
          } else if (lm1 > lm2) {
            return -1;
          } else {
            return 1;
          }
        }
      });

      for (int i = 0; i < fileArray.length; ++i) {
        // keep at most 5 reports, newest first; delete the rest
        if (fileNames.size() == 5) {
          fileArray[i].delete();
        } else {
          try {
            FileInputStream fileInputStream = new FileInputStream(fileArray[i]);
            try {
              JAXBContext jc = JAXBContext.newInstance("com.welredex.errorreporting");
              Unmarshaller unmarshaller = jc.createUnmarshaller();
              // The file is parsed only to confirm it is a valid ErrorReport. The result is unused.
              ErrorReport ereport = (ErrorReport) unmarshaller.unmarshal(fileInputStream);
            } finally {
              fileInputStream.close();
            }
          } catch (IOException e) {
            // Unreadable or unparsable files are deleted and not offered.
            fileArray[i].delete();
            continue;
          } catch (JAXBException je) {
            fileArray[i].delete();
            continue;
          }

          fileNames.add(fileArray[i].getAbsolutePath());
        }
      }
      // Reached whenever any upload file existed, even if every file was deleted and the list is
      // empty.
      SendDialog.create(parentFrame, ExceptionHandler._client, fileNames);
    }
  }
}
