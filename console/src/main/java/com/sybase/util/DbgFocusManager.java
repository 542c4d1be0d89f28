/*
 * Registers a key event dispatcher with the current KeyboardFocusManager and holds debugging
 * reports on Swing focus, look and feel settings and character sets. install and uninstall flip a
 * static flag and keep the one dispatcher instance in a static field, so calling either twice in a
 * row does nothing the second time. dispatchKeyEvent returns false for every key, so each event
 * goes on to the next dispatcher. dispatchDebugKeyEvents matches Ctrl+Shift (plus Alt on Windows)
 * with F7 to F12, builds text reports shown in a DetailsErrorDialog, and consumes each event it
 * acts on.
 */
package com.sybase.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.Frame;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.StringTokenizer;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.KeyStroke;

/**
 * This class enables keyboard shortcuts that can be used to display debugging information about the current focus of a
 * component hierarchy.
 */
public class DbgFocusManager implements KeyEventDispatcher
{
    /**
     * Enable the debugging focus manager
     */
    public static void install()
    {
        // The flag guards against registering a second dispatcher, which would make the focus
        // manager hold two entries.
        if( !_installed )
        {
            _installed = true;
            // The instance is kept so that uninstall can pass the same object to
            // removeKeyEventDispatcher.
            _keyEventDispatcher = new DbgFocusManager();
            KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher( _keyEventDispatcher );
        }
    }

    /**
     * Uninstall the debugging focus manager
     */
    public static void uninstall()
    {
        if( _installed )
        {
            // Removal needs the exact instance that install registered; a new instance would not
            // match and would stay registered.
            KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher( _keyEventDispatcher );
            // Clearing the field and then the flag lets a later install register a new dispatcher.
            _keyEventDispatcher = null;
            _installed = false;
        }
    }

    /**
     * @param event
     * @return false to cause the next dispatcher to be used to handle this event, or true to indicate that this
     *         dispatcher consumed the event.
     * @see java.awt.KeyEventDispatcher#dispatchKeyEvent(java.awt.event.KeyEvent)
     */
    public boolean dispatchKeyEvent( KeyEvent event )
    {
        // Returning false tells the focus manager this dispatcher did not consume the event, so
        // normal dispatch goes on for every key.
        return false;
    }

    /**
     * Check for key combos that might indicate specific debugging actions. Each combination is Ctrl+Shift (plus Alt on
     * Windows) with one of these keys, ignoring key-pressed events:
     * <ul>
     * <li>F12: display information about the component hierarchy
     * <li>F11: display the look and feel settings
     * <li>F10: Simulate an internal error
     * <li>F9: Invoke GC
     * <li>F8: clear the terminal screen
     * <li>F7: display the available character sets
     */
    private void dispatchDebugKeyEvents( KeyEvent event )
    {
        // Every branch tests the same modifiers, and getID must not be KEY_PRESSED. For KEY_TYPED
        // events getKeyCode is VK_UNDEFINED, so in practice only the KEY_RELEASED event of the
        // combination matches.
        if( event.getKeyCode() == KeyEvent.VK_F12 &&
            event.isControlDown() &&
            event.isShiftDown() &&
            ( !Platform.isWindows() || event.isAltDown() ) &&
            ( event.getID() != KeyEvent.KEY_PRESSED ) )
        {
            // For each component in the hierarchy, whether or not it
            // is a JComponent (if it is a JComponent, we supply
            // additional information) collect the cycle asignments
            // so we can print that information later
            ArrayList policyPairs = new ArrayList();

            // Focus owner and focused window are read once here, so the whole report describes one
            // moment even if focus moves while it is built.
            KeyboardFocusManager fmgr = KeyboardFocusManager.getCurrentKeyboardFocusManager();
            Component owner = fmgr.getFocusOwner();
            Window focusedWin = fmgr.getFocusedWindow();

            StringBuffer infoBuf = new StringBuffer( 512 );
            // The short summary names the owner by class name and hex hash code, e.g.
            // javax.swing.JTextField@1a2b3c, or "(no one)" when nothing in this context has focus.
            infoBuf.append( "Focus is owned by: " + ( owner == null ? "(no one)" : owner.getClass().getName() + "@"
                + Integer.toHexString( owner.hashCode() ) ) );

            if( owner != null )
            {
                // The focus cycle root ancestor is only looked up when there is an owner;
                // otherwise the summary leaves out this line.
                Container root = owner.getFocusCycleRootAncestor();
                infoBuf.append( "\nIts focus cycle root ancestor is: " + Dbg.getSignature( root ) );
            }

            infoBuf.append( "\n" );
            infoBuf.append( "The focused window is: " + ( focusedWin == null ? "(no one)" : focusedWin.getClass().getName() + "@"
                + Integer.toHexString( focusedWin.hashCode() ) ) );

            infoBuf.append( "\n\n" );
            infoBuf.append( "Click the Show Details button for the hierarchy" );

            // details holds the long text shown behind the dialog's Show Details button, while
            // infoBuf holds the summary shown up front.
            StringBuffer details = new StringBuffer( 512 );

            if( owner != null )
            {
                details.append( "\nComponent hierarchy:\n" );

                // The walk starts at the focus owner and climbs through getParent, writing one
                // line per ancestor up to the top-level container, whose parent is null.
                Component comp = owner;
                while( true )
                {
                    details.append( "  " );
                    details.append( Dbg.getSignature( comp ) );
                    if( comp instanceof JComponent )
                    {
                        InputMap imap = ( (JComponent)comp ).getInputMap();
                        // HasInputMap is marked only when the component's focused-condition
                        // InputMap has its own entries; parent map entries do not count here.
                        if( imap != null && imap.size() != 0 )
                        {
                            details.append( "\tHasInputMap" );
                        }
                    }
                    if( comp instanceof Container )
                    {
                        // Asks whether this ancestor is the root of the owner's own focus
                        // traversal cycle, not whether it is a cycle root in general.
                        if( owner.isFocusCycleRoot( (Container)comp ) )
                        {
                            details.append( "\tIsFocusCycleRoot" );
                        }

                        // Remember the policy now; its traversal cycle is
                        // printed after the hierarchy.

                        FocusTraversalPolicy ftp = ( (Container)comp ).getFocusTraversalPolicy();
                        if( ftp != null )
                        {
                            details.append( "\tPolicy is a " + ftp.getClass().getName() );

                            // policyPairs stores entries in pairs, container then policy, so the
                            // loop below reads them with a step of two. With two containers that
                            // have policies the list holds four items, read at indexes 0 and 2.
                            policyPairs.add( comp );
                            policyPairs.add( ( (Container)comp ).getFocusTraversalPolicy() );
                        }
                    }
                    details.append( "\n" );

                    // A null parent ends the loop after the top-level container has been written.
                    comp = comp.getParent();
                    if( comp == null )
                    {
                        break;
                    }
                }

                // Each pair yields one traversal listing, in the same bottom-up order the
                // hierarchy walk found the containers.
                for( int i = 0; i < policyPairs.size(); i += 2 )
                {
                    Container cycleRoot = (Container)policyPairs.get( i );
                    FocusTraversalPolicy policy = (FocusTraversalPolicy)policyPairs.get( i + 1 );
                    details.append( "\nFocus traversal cycle for " );
                    details.append( cycleRoot.getClass().getName() );
                    details.append( "@" );
                    details.append( Integer.toHexString( cycleRoot.hashCode() ) );
                    details.append( ":\n" );

                    // A null first component means the policy offers nothing to focus in this
                    // cycle, which is reported as "(empty)".
                    Component b = policy.getFirstComponent( cycleRoot );
                    if( b != null )
                    {
                        // The first component is remembered so the walk stops once
                        // getComponentAfter wraps back round to it.
                        Component fb = b;
                        do
                        {
                            // getComponentAfter may return null at the end of a cycle that does
                            // not wrap, and the loop stops there instead of dereferencing it.
                            if( b == null )
                            {
                                break;
                            }

                            details.append( "\t" );
                            details.append( b.getClass().getName() );
                            details.append( "@" );
                            details.append( Integer.toHexString( b.hashCode() ) );

                            // Buttons and labels also get their text, which helps tell apart
                            // entries that share a class name.
                            if( b instanceof AbstractButton )
                            {
                                details.append( "\tText=\"" + ( (AbstractButton)b ).getText() );
                                details.append( "\"" );
                            }
                            else if( b instanceof JLabel )
                            {
                                details.append( "\tText=\"" + ( (JLabel)b ).getText() );
                                details.append( "\"" );
                            }

                            details.append( "\n" );

                            b = policy.getComponentAfter( cycleRoot, b );
                        }while( b != fb );
                    }
                    else
                    {
                        // Empty cycle
                        details.append( "\t(empty)\n" );
                    }
                }
            }

            // The key binding report only covers the focus owner itself, not its ancestors, and
            // only when it is a JComponent.
            if( owner != null && owner instanceof JComponent )
            {
                InputMap imap = ( (JComponent)owner ).getInputMap();
                if( imap != null && imap.size() != 0 )
                {
                    // The ActionMap is used to turn each InputMap value into the Action bound to
                    // it.
                    ActionMap amap = ( (JComponent)owner ).getActionMap();

                    //
                    // First print out the keys in the local InputMap
                    // (without including parent maps)
                    //

                    KeyStroke keys[] = imap.keys();

                    details.append( "\nInputMap for " );
                    details.append( Dbg.getSignature( owner ) );
                    details.append( " (excluding parent maps)\n" );
                    // Each line shows the keystroke and, when a bound Action exists, its NAME and
                    // a description in parentheses.
                    for( int i = 0; i < keys.length; ++i )
                    {
                        details.append( "\t" );
                        details.append( keys[i].toString() );

                        // A keystroke whose value is null, or whose value has no Action in the
                        // ActionMap, is printed on its own with no mapping.
                        Object actlKey = imap.get( keys[i] );
                        if( actlKey != null )
                        {
                            Action action = amap.get( actlKey );
                            if( action != null )
                            {
                                details.append( " maps to " );
                                details.append( action.getValue( Action.NAME ) );

                                // SHORT_DESCRIPTION is preferred; LONG_DESCRIPTION is used only
                                // when the short one is missing, and an empty result is left out.
                                String descr = (String)action.getValue( Action.SHORT_DESCRIPTION );
                                if( descr == null )
                                {
                                    descr = (String)action.getValue( Action.LONG_DESCRIPTION );
                                }
                                if( descr != null && descr.length() != 0 )
                                {
                                    details.append( "(" );
                                    details.append( descr );
                                    details.append( ")" );
                                }
                            }
                        }

                        details.append( "\n" );
                    }

                    // The second listing is only written when a parent map exists, since without
                    // one it would repeat the first listing word for word.
                    if( imap.getParent() != null )
                    {
                        //
                        // Print out the keys in the local and all parent maps
                        //

                        keys = imap.allKeys();

                        details.append( "\nInputMap for " );
                        details.append( Dbg.getSignature( owner ) );
                        details.append( " (including parent maps)\n" );
                        for( int i = 0; i < keys.length; ++i )
                        {
                            details.append( "\t" );
                            details.append( keys[i].toString() );

                            // imap.get also searches parent maps, so keys that only the parent
                            // defines still resolve to their action values here.
                            Object actlKey = imap.get( keys[i] );
                            if( actlKey != null )
                            {
                                Action action = amap.get( actlKey );
                                if( action != null )
                                {
                                    details.append( " maps to " );
                                    details.append( action.getValue( Action.NAME ) );

                                    String descr = (String)action.getValue( Action.SHORT_DESCRIPTION );
                                    if( descr == null )
                                    {
                                        descr = (String)action.getValue( Action.LONG_DESCRIPTION );
                                    }
                                    if( descr != null && descr.length() != 0 )
                                    {
                                        details.append( "(" );
                                        details.append( descr );
                                        details.append( ")" );
                                    }
                                }
                            }

                            details.append( "\n" );
                        }
                    }
                }
            }

            // A new Frame is made for the dialog's owner each time, so the dialog does not depend
            // on which window currently has focus.
            DetailsErrorDialog.showDetailsErrorDialog( new Frame(), "Debugging Message", infoBuf.toString(), details.toString(),
                                                       null );
            // The event is consumed so the key combination goes no further after the report has
            // been shown.
            event.consume();
            return;
        }
        else if( event.getKeyCode() == KeyEvent.VK_F11 &&
                 event.isControlDown() &&
                 event.isShiftDown() &&
                 ( !Platform.isWindows() || event.isAltDown() ) &&
                 ( event.getID() != KeyEvent.KEY_PRESSED ) )
        {
            try
            {
                final int BUF_SIZE = 8192;
                // The UIUtils printers write to a PrintStream, so their output is captured in
                // memory and then turned into the dialog's details text.
                ByteArrayOutputStream baos = new ByteArrayOutputStream( BUF_SIZE );
                PrintStream ps = new PrintStream( baos );

                UIUtils.printSystemColors( ps );
                UIUtils.printSystemFonts( ps );
                UIUtils.printInstalledFonts( ps );
                UIUtils.printDesktopProperties( ps );

                // The PrintStream is flushed before toString so no buffered output is lost from
                // the captured text.
                ps.flush();
                baos.flush();

                ps.close();
                baos.close();

                // toString decodes the captured bytes with the platform default charset, the same
                // one the PrintStream used to encode them.
                String details = baos.toString();
                StringBuffer infoBuf = new StringBuffer();
                infoBuf.append( "Click the Show Details button for the settings" );

                DetailsErrorDialog.showDetailsErrorDialog( new Frame(), "Debug - Look And Feel Settings", infoBuf.toString(),
                                                           details, null );
            }
            catch( IOException ioex )
            {
            }

            event.consume();
            return;
        }
        else if( event.getKeyCode() == KeyEvent.VK_F10 &&
                 event.isControlDown() &&
                 event.isShiftDown() &&
                 ( !Platform.isWindows() || event.isAltDown() ) &&
                 ( event.getID() != KeyEvent.KEY_PRESSED ) )
        {
            // The event is consumed before the Error is thrown, so whatever catches the Error sees
            // a consumed event.
            event.consume();
            throw new Error( "*** Simulated Internal Exception ***" );
        }
        else if( event.getKeyCode() == KeyEvent.VK_F9 &&
                 event.isControlDown() &&
                 event.isShiftDown() &&
                 ( !Platform.isWindows() || event.isAltDown() ) &&
                 ( event.getID() != KeyEvent.KEY_PRESSED ) )
        {
            // System.gc only requests a collection; the JVM may do nothing, and nothing is
            // reported either way.
            System.gc();

            event.consume();
            return;
        }
        else if( event.getKeyCode() == KeyEvent.VK_F8 &&
                 event.isControlDown() &&
                 event.isShiftDown() &&
                 ( !Platform.isWindows() || event.isAltDown() ) &&
                 ( event.getID() != KeyEvent.KEY_PRESSED ) )
        {
            final String CLEAR_SCREEN = "\n\n\n\n\n\n\n\n\n";
            // Nine newline characters plus the one println adds push earlier output ten lines up
            // on standard output.
            System.out.println( CLEAR_SCREEN );

            event.consume();
            return;
        }
        else if( event.getKeyCode() == KeyEvent.VK_F7 &&
                 event.isControlDown() &&
                 event.isShiftDown() &&
                 ( !Platform.isWindows() || event.isAltDown() ) &&
                 ( event.getID() != KeyEvent.KEY_PRESSED ) )
        {
            final int BUF_SIZE = 8192;
            final String HDR1 = "java.nio.charset.Charset support these encodings\n";
            final String HDR2 = "------------------------------------------------\n";
            // Both report sections are added to this one buffer, which becomes the details text of
            // the dialog.
            StringBuffer charsetList = new StringBuffer( BUF_SIZE );
            charsetList.append( HDR1 );
            charsetList.append( HDR2 );

            // Get the list of known CharSets supported by java.nio.
            //
            // Use the Charset instance to print out the name and aliases.

            SortedMap charsets = Charset.availableCharsets();
            Iterator it = charsets.keySet().iterator();
            while( it.hasNext() )
            {
                Object canonicalName = it.next();
                // availableCharsets is a sorted map keyed by canonical name, so the listing is in
                // alphabetical order.
                Charset charset = (Charset)charsets.get( canonicalName );
                charsetList.append( charset.name() );
                // Aliases are added in parentheses, separated by commas, and the parentheses are
                // left out when a charset has no aliases.
                if( !charset.aliases().isEmpty() )
                {
                    boolean comma = false;
                    Iterator altnames = charset.aliases().iterator();
                    charsetList.append( " (" );
                    while( altnames.hasNext() )
                    {
                        // The flag puts a comma before every alias except the first, e.g.
                        // "(a,b,c)".
                        if( comma )
                        {
                            charsetList.append( ',' );
                        }
                        comma = true;
                        charsetList.append( altnames.next() );
                    }
                    charsetList.append( ")" );
                }
                charsetList.append( "\n" );
            }

            charsetList.append( "\n\n" );

            // Now, see what other character set converters might exist
            // that are not shown on the supported list.
            //
            // Search the Java bootstrap classpath for class files whose rootname
            // begins with "<file.encoding.pkg>/CharToByte". For each name we find,
            // look up the charset by the name contained in the class name. If
            // that succeeds and its displayName is not on the known list, print
            // out the requested name and the displayName.
            //
            final String HDR3 = "The following additional converters are available based on JAR file inspection\n";
            final String HDR4 = "------------------------------------------------------------------------------\n";
            charsetList.append( HDR3 );
            charsetList.append( HDR4 );

            ArrayList converterNames = new ArrayList();

            String bootClassPath = System.getProperty( "sun.boot.class.path" );
            // With file.encoding.pkg unset the package falls back to sun.io, giving the prefix
            // sun/io/CharToByte that jar entry names are matched against.
            String encodingPkg = System.getProperty( "file.encoding.pkg", "sun.io" );
            String nameSpace = encodingPkg.replace( '.', '/' ) + "/CharToByte";
            // The boot class path is split on semicolons, and each piece is opened as a jar file.
            StringTokenizer st = new StringTokenizer( bootClassPath, ";" );
            while( st.hasMoreTokens() )
            {
                String path = st.nextToken();
                try
                {
                    path = Fortify.cleanse( path );
                    JarFile jarFile = new JarFile( path );
                    Enumeration e = jarFile.entries();
                    while( e.hasMoreElements() )
                    {
                        ZipEntry ze = (ZipEntry)e.nextElement();
                        String zeName = ze.getName();
                        // Only entries whose full path starts with the prefix are kept; the rest
                        // of the name after the prefix becomes the converter name.
                        if( zeName.startsWith( nameSpace ) )
                        {
                            String converterName = zeName.substring( nameSpace.length() );
                            if( converterName.endsWith( ".class" ) )
                            {
                                // Removing six characters strips ".class", so an entry named
                                // sun/io/CharToByteFoo.class yields the converter name Foo.
                                converterName = converterName.substring( 0, converterName.length() - 6 );
                            }
                            converterNames.add( converterName );
                        }
                    }
                }
                catch( FileNotFoundException fnfex )
                {
                    // Path entries that don't exist are skipped
                }
                catch( IOException ioex )
                {
                    // Other read errors are written into the report next to the path, and the scan
                    // goes on with the next path element.
                    charsetList.append( "(" + ioex.getLocalizedMessage() + " reading " + path + ")\n" );
                }
            }

            if( converterNames.size() > 0 )
            {
                // The converter names are sorted so the second section comes out in alphabetical
                // order.
                Object[] keys = converterNames.toArray();
                Arrays.sort( keys );
                for( int i = 0; i < keys.length; ++i )
                {
                    String converterName = keys[i].toString();
                    try
                    {
                        // Each converter name is looked up as a charset name; names the Charset
                        // class rejects or does not support are passed over by the two empty catch
                        // blocks.
                        Charset charset = Charset.forName( converterName );
                        String dispName = charset.displayName();

                        // Check against the known list of charsets - don't
                        // repeat ourselves. The supplied converter name
                        // might be an alias for a previously displayed
                        // charset, but that's okay.

                        if( !charsets.containsKey( dispName ) )
                        {
                            charsetList.append( converterName );
                            charsetList.append( " (" );
                            charsetList.append( dispName );
                            charsetList.append( ")" );
                            charsetList.append( "\n" );
                        }
                    }
                    catch( IllegalCharsetNameException icnex )
                    {
                    }
                    catch( UnsupportedCharsetException uncex )
                    {
                    }
                }
            }

            // The summary line sends the user to Show Details, since the full charset listing is
            // only in the details text.
            final String INFO1 = "Click the Show Details button for the settings";
            DetailsErrorDialog.showDetailsErrorDialog( new Frame(), "Debug - Available Character Sets", INFO1,
                                                       charsetList.toString(), null );

            event.consume();
            return;
        }
    }

    /**
     * Return whether the debugging actions are enabled; they never are.
     */
    private static boolean dbgEnabled()
    {
        // Returns a constant, so it ignores any runtime setting.
        return false;
    }

    /**
     * Static state shared by install and uninstall; only one dispatcher can be registered through
     * them at a time.
     */
    private static boolean _installed = false;
    private static KeyEventDispatcher _keyEventDispatcher = null;

    /**
     * The constructor is private, so instances come only from install.
     */
    private DbgFocusManager()
    {
        // No additional work
    }
}
