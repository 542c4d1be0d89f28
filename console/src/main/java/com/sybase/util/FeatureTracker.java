package com.sybase.util;

import java.io.File;
import java.io.IOException;

/**
 * A wrapper around a native library for counting the
 * usage of a feature.  This wrapper DLL fails gracefully when not
 * installed or not activated.
 */
public class FeatureTracker
{
    /**
     * Every counter name sent to the native library starts with this prefix and a dot, e.g.
     * "admintools.builds".
     */
    private final static String PREFIX = "admintools";
    
    private native static boolean _init(String prefix);
    private native static void _increment(String counter);
    private native static void _save();
    private native static void _fini();
    
    private static boolean _initialized = false;
    private static boolean _enabled = false;
    private static File _dbSupportFile = null;
    private static Thread _autosubmitThread = null;
    
    /**
     * Runs once per session until fini() clears _initialized. When DLLLoader reports nothing
     * installed, or the native _init call fails, the tracker stays disabled and every later call
     * becomes a no-op.
     */
    private static void init()
    {
        _initialized = true;
        if (!DLLLoader.isInstalled()) {
            _enabled = false;
            return;
        }
        _enabled = true;
        
        // _enabled is always true here, so the test only depends on whether the native init
        // succeeds.
        if (_enabled && !_init(PREFIX))
            _enabled = false;
    }

    /**
     * Increments the usage count for the specified counter.  The counter
     * name must not be null or empty.
     */
    public static void increment(String counter)
    {
        // Unlike the varargs overload, this one passes the name through unchanged, without
        // replacing non-alphanumeric characters.
        if (counter == null || counter.isEmpty())
            throw new IllegalArgumentException("Counter name cannot be empty");
        if (!_initialized) init();
        if (_enabled)
            _increment(PREFIX + '.' + counter);
    }
    
    /**
     * Records one launch counter built from the application name and its four version parts. For
     * example, ("isql", 17, 0, 9, 4) becomes "admintools.isql.builds.17.0.9.4".
     */
    public static void trackApplicationLaunch(String application,
                                              int major,
                                              int minor,
                                              int service,
                                              int patch)
    {
        if (!_initialized) init();
        if (_enabled)
        {
            // This resolves to the varargs overload, so the application name is sanitised. The
            // numbers need no sanitising, although a negative value turns its '-' into '_'.
            increment(application, "builds",
                      Integer.toString(major),
                      Integer.toString(minor),
                      Integer.toString(service),
                      Integer.toString(patch));
        }
    }
    
    /**
     * Increments the usage count for the specified counter.
     * Counter names that are not alphanumeric will have the offending
     * character replaced with the underscore character.  At least one counter name
     * must be specified.
     */
    public static void increment(String... counterNames)
    {
        // An individual element that is null is not rejected here and fails with a
        // NullPointerException when its length is read.
        if (counterNames == null || counterNames.length == 0)
            throw new IllegalArgumentException("Counter name cannot be empty");
        if (!_initialized) init();
        if (_enabled)
        {
            StringBuilder sb = new StringBuilder(PREFIX);
            for (int i = 0;  i < counterNames.length;  i++)
            {
                sb.append('.');
                for (int j = 0;  j < counterNames[i].length();  j++)
                {
                    final char c = counterNames[i].charAt(j);
                    // Only ASCII letters and digits are kept. Accented letters and other Unicode
                    // letters fail the c < 0x7F test, so "Café" becomes "Caf_".
                    if (Character.isLetterOrDigit(c) && c < 0x7F)
                        sb.append(c);
                    else
                        sb.append('_');
                }
            }
            _increment(sb.toString());
        }
    }
    
    /**
     * Saves any pending usage counts.  This method should be called periodically
     * when the amount of time between calls to {@link #increment(java.lang.String)}
     * is expected to occur infrequently.  Otherwise, a call to {@link #save()}
     * should occur at shutdown.
     */
    public static void save()
    {
        // Does nothing before the first increment or launch call, because init() is never
        // triggered from here.
        if (_initialized && _enabled)
            _save();
    }
    
    /**
     * Shuts down the usage tracker.  Prior to this method being called, any
     * awaiting fields should be saved with a call to {@link #save()}.
     */
    public static void fini()
    {
        // After fini() the next increment re-runs init(). _autosubmitThread is not cleared, so a
        // later autosubmit() call will not start a new launcher.
        if (_initialized)
        {
            // Interrupting wakes the launcher from its sleep, and the run method returns without
            // starting the process. Once the process has been started, the interrupt has no effect
            // on it.
            if (_autosubmitThread != null)
                _autosubmitThread.interrupt();
            if (_enabled)
                _fini();
            _initialized = false;
        }
    }
    
    /**
     * Formats the counter name by stripping out offending characters and
     * returning it as a sequence of words, each of which are capitalized,
     * but for the first word.  e.g.
     *
     * Make it Happen ==>; makeItHappen
     * Alter Database  ==>; alterDatabase
     */
    public static String formatCounterName(String s)
    {
        StringBuilder sb = new StringBuilder();
        // Splits on any non-word character or underscore, so runs of separators produce empty
        // words, which are skipped below. For example, "Alter  Database" gives ["Alter", "",
        // "Database"], which becomes "alterDatabase".
        final String words[] = s.split("\\W|_");
        for (int i = 0;  i < words.length;  i++)
        {
            // The first word is appended lower-cased even when it is empty, e.g. for a leading
            // space. Later words are title-cased.
            if (i == 0)
                sb.append(words[0].toLowerCase());
            else if (!words[i].isEmpty())
            {
                sb.append(Character.toUpperCase(words[i].charAt(0)));
                for (int j = 1;  j < words[i].length();  j++)
                    sb.append(Character.toLowerCase(words[i].charAt(j)));
            }
        }
        return sb.toString();
    }
    
    /**
     * Causes the dbsupport feature wrapper to be launched asynchronously.
     */
    public static void autosubmit()
    {
        // Starts at most one launcher per class lifetime. Nothing is started when dbsupport cannot
        // be located.
        if (_autosubmitThread == null && getDbSupportFile() != null)
        {
            Runnable runnable = new Runnable()
            {
                public void run()
                {
                    try {
                        // Waits 10 seconds before launching; an interrupt during this wait cancels
                        // the launch.
                        Thread.currentThread().sleep(10000);
                    } catch (InterruptedException ex) {
                        return;
                    }
                    
                    try {
                        // The file is looked up again rather than captured; it is cached after the
                        // first successful lookup.
                        final File FILE = getDbSupportFile();
                        // The process is started and never waited on. A failure to start it is
                        // silently ignored.
                        Fortify.checkedNewProcessBuilder(FILE.getAbsolutePath(),
                                "-sauto").start();
                    } catch (IOException ex) {
                    }
                }
            };
            
            _autosubmitThread = new Thread(runnable, "DBSupport launcher");
            _autosubmitThread.start();
        }
    }

    static File getDbSupportFile()
    {
        // A failed lookup is not cached, so each call retries FileLocator.find until it succeeds.
        if (_dbSupportFile == null && FileLocator.isInstalled())
        {
            String executableName;
            if (Platform.isWindows())
                executableName = "dbsupport.exe";
            else
                executableName = "dbsupport";
            _dbSupportFile = FileLocator.find(executableName);
        }
        return _dbSupportFile;
    }
}
