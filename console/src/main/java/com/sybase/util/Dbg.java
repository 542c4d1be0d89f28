package com.sybase.util;

import java.awt.Component;

/**
 * Debugging output. Messages of a type are written only while the master switch
 * DbgEnable.on is set; printlnEx and diagnose report errors and are always written.
 */
public class Dbg
{
    /**
     * Returns whether debugging messages of the given type (by convention the class name,
     * optionally followed by ".+topic") are to be written.
     */
    public static boolean isMessageTypeEnabled(String messageType)
    {
        // The type itself is never looked at: while the master switch is on, every non-null type
        // is enabled.
        return DbgEnable.on && messageType != null;
    }

    /**
     * Writes a debugging message.
     */
    public static void println(String message)
    {
        if (DbgEnable.on)
        {
            System.err.println(message);
        }
    }

    /**
     * Writes a message that is always reported, with the place it came from.
     */
    public static void printlnEx(String message)
    {
        System.err.println(message + " [" + getCaller() + "]");
    }

    /**
     * Writes a message that is always reported, followed by the stack trace of the throwable.
     */
    public static void printlnEx(Throwable t, String message)
    {
        printlnEx(message);
        if (t != null)
        {
            t.printStackTrace();
        }
    }

    /**
     * Reports an unexpected exception.
     */
    public static void diagnose(Throwable t)
    {
        // A null throwable is reported as "Unexpected exception: null", without a stack trace.
        printlnEx(t, "Unexpected exception: " + t);
    }

    /**
     * Returns a short description of an object for debugging output: its class, identity and,
     * for a component, its name.
     */
    public static String getSignature(Object o)
    {
        if (o == null)
        {
            return "null";
        }
        StringBuilder sb = new StringBuilder(o.getClass().getName());
        // The identity hash is used, not hashCode, so no overridden method of the object runs
        // here.
        sb.append('@').append(Integer.toHexString(System.identityHashCode(o)));
        if (o instanceof Component)
        {
            String name = ((Component) o).getName();
            if (name != null)
            {
                sb.append(" name=\"").append(name).append('"');
            }
        }
        return sb.toString();
    }

    private static String getCaller()
    {
        // The trace starts inside Dbg, so its frames are skipped and the first frame of another
        // class names the caller.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (StackTraceElement e : stack)
        {
            if (!e.getClassName().equals(Dbg.class.getName()))
            {
                return e.toString();
            }
        }
        // Empty only if every frame belongs to Dbg.
        return "";
    }

    private Dbg()
    {
    }
}
