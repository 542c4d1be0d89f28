package com.sybase.helpManager;

import com.sybase.util.DetailsErrorDialog;
import com.sybase.util.Fortify;

import java.awt.Component;
import java.awt.Window;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.AccessControlException;
import java.util.Properties;
import java.util.Stack;

/**
 * <p>Title: HelpViewer</p>
 * <p>Description: Displays the help to the user</p>
 */

public class HelpViewer
    implements iHelpViewer, Runnable

    {

    // implimentation for Java Help, Native or Windows Help
    iConcreteHelpViewer _imp = null;
    // who is the parent of the JFrame?
    Window _lastparent = null;
    // need a thread to create the impl of the viewer
    Thread _loader = null;
    // the object which creates the implementations
    HelpSetDescriptor _hsdesc = null;
    // the dataset
    Dataset _ds = null;
    // a TurnPag request might be broadcasted before the impl exists
    PageRequest _lastRequest = null;
    // listeners added before the impl exists
    Stack<HelpErrorListener> _pendingListeners = new Stack<HelpErrorListener>();
    /**
     * Holds an init failure from the loader thread until a listener is added; only the first
     * listener added afterwards is told about it.
     */
    InvalidHelpSetException _pendingError = null;
    Properties _helpMap = new Properties();
    iHelpViewerImp _helpViewerImp = null;
    String _helpType = null;

    /********************************************************************************
    *
    * Method    : HelpViewer
    * Purpose   : Constructor of HelpViewer
    * Invocation: viewer = new HelpViewer (dataset);
    * Arguments : dataset - the primary informer and changer of dataset properties
    *
    *********************************************************************************/
    public HelpViewer (Dataset dsc)
        {

        // The loader thread starts before the constructor returns, so calls made meanwhile are
        // queued as _lastRequest or in _pendingListeners.
        _hsdesc = new HelpSetDescriptor();
        _ds = dsc;
        // create a low priority thread here
        // that will take care of constructing the iHelpViewerImp
        // object.
        _loader = new Thread (this, "olhelp loader");
        // Runs one priority step below the caller but never below Thread.MIN_PRIORITY.
        _loader.setPriority (Math.max (Thread.currentThread().getPriority() - 1, Thread.MIN_PRIORITY));
        _loader.start();
        }   // end of constructor


    /**
     * Map-file mode: loads a properties map and builds an HTML Help or Eclipse viewer at once,
     * without a loader thread, so _imp stays null.
     */
    public HelpViewer (String map, String designer, String version) throws HelpNotFoundException
        {
        appendToLog("HelpViewer::HelpViewer: (" + map + ", " + designer + ", " + version + ")");
        BufferedInputStream mapStream = null;
        if (map == null)
            throw new HelpNotFoundException(FactoryHelp.getLocalizedString("ERR_HELPNOTFOUND_CLASSPATH", ""), "");

        try
            {
            mapStream = new BufferedInputStream(new FileInputStream(map));
            _helpMap.load(mapStream);
            }

        catch (IOException ioe)
            {
            throw new HelpNotFoundException(FactoryHelp.getLocalizedString("ERR_HELPNOTFOUND_CLASSPATH",map),map);
            }
        finally              // be sure to close the stream
            {
            if (mapStream != null)
                {
                try { mapStream.close();} catch (IOException ioe2) {}
                }
            }

        _helpType = _helpMap.getProperty("help_type");
        // help_type must be present; only "htmlhelp" and "eclipse" are accepted, and anything else
        // throws HelpNotFoundException.
        if (_helpType.equals("htmlhelp"))
            {
            // The path is designer and version concatenated with no separator between them, then
            // the htmlhelp folder and the mapped file name.
            String pathToHelpFile = designer + version + File.separator + "htmlhelp" + File.separator + _helpMap.getProperty("help_file_name");
            _helpViewerImp = new HTMLHelpHelpViewer(pathToHelpFile);
            }
        else if (_helpType.equals("eclipse"))
            {
            String eclipseHome = _helpMap.getProperty("eclipse_home");
            // An empty eclipse_home is derived from the map path: everything from "documentation"
            // up to a trailing "map" becomes "eclipse", e.g. "/x/documentation/help.map" gives
            // "/x/eclipse".
            if (eclipseHome.equals(""))
                eclipseHome = map.replaceAll("documentation.*map$","eclipse");
            _helpViewerImp = new EclipseHelpHelpViewer(eclipseHome, version);
            }
        else throw new HelpNotFoundException(FactoryHelp.getLocalizedString("ERR_HELPNOTFOUND_CLASSPATH",_helpType),_helpType);

        appendToLog("HelpViewer::HelpViewer: OK");
        }

    /********************************************************************************
    *
    * Method    : run
    * Purpose   : Internal use only.  Required by the Runnable interface to
    *             create the iHelpViewerImp type which will actually
    *             display the help to the user.
    *
    *********************************************************************************/
    public void run()
        {

        // runs on the loader thread
        try
            {
            // Runs on the loader thread; a failure is stored instead of being reported, because no
            // listener may be registered yet.
            _hsdesc.init (_ds);
            }
        catch (InvalidHelpSetException ihe)
            {
            // init failed
            setLastError (ihe);
            return;
            }   // end catch
        // A null implementation from an unknown type is stored as is.
        setImplementation (_hsdesc.constructHelpViewerImp());
        }   // end run


    /********************************************************************************
    *
    * Method    : setLastError
    * Purpose   : helper function for storing the last exception in acceptance
    *             of helpviewer listeners.  Since the creation of the HelpViewer
    *             type is multithreaded, i do not inform the listeners right
    *             away since they may have not been registered yet.
    * Invocation: ex - the exception type which had been returned by HelpSetDescriptor
    *
    *********************************************************************************/
    protected void setLastError (InvalidHelpSetException ex)
        {
        // is is possible that errors can happen upon the impl creation
        _pendingError = ex;
        }   // end of setLastError


    /********************************************************************************
    *
    * Method    : setImplementation
    * Purpose   : helper function for setting the _imp
    *             to be used by the HelpViewer.
    * Invocation: imp - the implentation to be used
    *
    *********************************************************************************/
    protected synchronized void setImplementation (iConcreteHelpViewer imp)
        {
        // Synchronized so the queued request is replayed before the turnPage overload taking an
        // id, which shares this lock, can see the new implementation.
        _imp = imp;
        // if someone came along and issued turnpage before we had the impl
        // then turn the page for him now
        if (_lastRequest != null)
            {
            // Only the last request made before the implementation existed is replayed; earlier
            // ones were overwritten.
            _lastRequest.fulfillRequest();
            _lastRequest = null;
            }   // end if
        // hand the listeners added so far over to the imp
        while (!_pendingListeners.empty())
            _imp.addHelpErrorListener(_pendingListeners.pop());
        }   // end of setImplementation


    /********************************************************************************
    *
    * Method    : showHelpIndex
    * Purpose   : Display the help entry which the help map gives for the
    *             passed key.  Nothing is shown if the key is not in the map.
    *
    * Invocation: vw.showHelpIndex (str);
    * Arguments : str - the help map key
    * Returns   : void
    *
    *********************************************************************************/
    public void showHelpIndex (String str)
        {
        // With a null key nothing is shown but the OK log line is still written; a key missing
        // from the map returns early.
        appendToLog ("HelpViewer::showHelpIndex: (" + str + ")");
        if (str != null)
           if (_helpMap.getProperty(str,null) == null)
              return;
           else
              _helpViewerImp.showHelpIndex(_helpMap.getProperty(str));
        appendToLog("HelpViewer::showHelpIndex: OK");
        }

    public void showOnlineBook()
        {
        appendToLog("HelpViewer::showOnLineBook");
        _helpViewerImp.showOnlineBook();
        }

    /**
     * Error numbers are looked up as their decimal string, e.g. 42 becomes "42"; returns null if
     * the map has no such entry.
     */
    public String getHelpIDForError(int error)
        {
        String shelpName = Integer.toString(error);
        if (_helpMap.getProperty(shelpName) == null)
            return null;
        else
            return shelpName;
        }

  /**
   * Returns the map key and an upper-case display name, or null; e.g. "select * from t" gives
   * "select-*-from-t-statement", then tries shorter keys down to "select-statement", returning
   * {"select-statement","SELECT"}.
   */
  public String[] getHelpIDForSQL(String sql)
      {
      final int MAXWORDS = 4;
      String helpName = null;
      String helpTyped = null;
      String[] words = sql.toLowerCase().split(" ");
      // At most the first four space-separated words are tried.
      int numWords = Math.min(MAXWORDS, words.length);

      StringBuilder buf = new StringBuilder();
      int ptr = numWords - 1;
      // try the longest statement name first, then drop trailing words
      while (ptr >= 0)
          {
          buf.setLength(0);
          for (int i = 0; i <= ptr; i++)
              {
              if (i > 0)
                  buf.append("-");
              buf.append(words[i]);
              }
          buf.append("-statement");
          helpName = buf.toString();
          if (_helpMap.getProperty(helpName) != null)  // it is found in helpmap
              {
              buf.setLength(0);
              for (int i = 0; i <= ptr; i++)
                  {
                  if (i > 0)
                      buf.append(" ");
                  buf.append(words[i]);
                  }
              helpTyped = buf.toString().toUpperCase();
              return new String[] {helpName, helpTyped};  // found
              }
          ptr--;
          }

      // if we reach here it means we dont have a match
      String[] els = sql.toLowerCase().split("\\(| ");  // split at opening parentheses and spaces
      if (els.length == 0)
          return null;     // give up
      else
          {
          buf.setLength(0);
          buf.append(els[0].replace('_', '-'));
          buf.append("-function");
          helpName = buf.toString();
          if (_helpMap.getProperty(helpName) != null) // it is found in helpmap
              {
              buf.setLength(0);
              buf.append(els[0]);
              helpTyped = buf.toString().toUpperCase();
              return new String[] {helpName, helpTyped};  // found
              }
          else
              return null;  // give up
          }
      }

    /********************************************************************************
    *
    * Method    : turnPage
    * Purpose   : Shows the online books.  If the implementation does not
    *             exist yet, the request is kept until it does.
    * Returns   : void
    *
    *********************************************************************************/
     public void turnPage ()
     {
       // Map-file mode shows the online book directly and never queues a request.
       if (_helpViewerImp != null)
       {
         showOnlineBook();
         return;
       }
        // A request made before the implementation exists is kept as an online books request and
        // replaced by any later one.
        if (_imp == null)
            _lastRequest = new PageRequest();
        else
            _imp.turnPage();
        }   // end function turnPage


    /********************************************************************************
    *
    * Method    : turnPageSilent
    * Purpose   : Retrieve and display a topic whose ID is the specified string,
    *             but does not force the helpViewer on scene.
    *             Use this variant if you need to explictly specify the parent of the window
    * Arguments : id          - the map identifier
    *             parent      - the parent Java.awt.Window
    * Returns   : void
    *
    *********************************************************************************/
    public void turnPageSilent (String id, Window parent)
    {
        // In map-file mode a silent turn does nothing.
        if (_helpViewerImp != null)
          return;
        turnPage(id, parent, false);
    }


    /********************************************************************************
    *
    * Method    : turnPage
    * Purpose   : Retrieve and display a topic whose ID is the specified string.
    *             Display the topic in the main browser window if requested by
    *             passing forcewindow as true.  if parent not specified,
    *             it is displayed as a seperate top level window
    *             Use this variant if you need to explictly specify the parent of the window
    * Arguments : id          - the map identifier
    *             parent      - the parent Java.awt.Window
    *             forcewindow - true indicates that the topic must be displayed
    *                           in current window or a new instance of the viewer should be
    *                           opened.
    *
    * Returns   : void
    *
    *********************************************************************************/
    public void turnPage (String id, Window parent)
    {
        if (_helpViewerImp != null)
        {
          showHelpIndex(id);
          return;
        }
        turnPage(id, parent, true);
    }

    /**
     * Synchronized with setImplementation so a request cannot be lost between the null check and
     * storing it.
     */
    private synchronized void turnPage (String id, Window parent, boolean forcewindow)
        {
        if (_helpViewerImp != null)
        {
          if (forcewindow)
            showHelpIndex(id);
          return;
        }
        // if asked for the turnpage before the launch internal thread has created
        // the impl type...we store the last request for the page
        if (_imp == null)
            _lastRequest = new PageRequest (id, parent, forcewindow);
        // issue the turn page directly on the imp
        else
            {
            // The parent is only reset when it changes, tracked in _lastparent; a null parent
            // always resets.
            if (parent == null)
                _imp.resetParent();
            else if (parent != _lastparent)
                {
                _imp.resetParent (parent);
                _lastparent = parent;
                }   // end if
            // if we have a null page, select the home only if it exists
            if (id == null && _hsdesc._hsc.helpset.getHomeID() != null)
                {
                // use the default page not found page
                id = _hsdesc._hsc.jhmodProps.getProperty (_hsdesc._hsc.HSPROPS_NAME_PAGENOTFOUND,
                                                            _hsdesc._hsc.helpset.getHomeID().id);
                }   // end if
            // display the page
            _imp.turnPage (id, forcewindow);
            }   // end else
        }   // end function turnPage


    /**
     * The error number is used as the topic ID as is, e.g. 42 becomes "42".
     */
    public void turnPage (int error, Window parent)
    {
      if (_helpViewerImp != null)
      {
        showHelpIndex(getHelpIDForError(error));
        return;
      }
      turnPage(String.valueOf(error),parent,true);
    }

    /********************************************************************************
    *
    * Method    : getID
    * Purpose   : returns the name of the helpset
    * Retturns  : the ID of the implementation
    *
    *********************************************************************************/
    public String getID()
        {
        // Throws if the implementation is not built yet or is null.
        return _imp.getID();
        }


    /********************************************************************************
    *
    * Method    : launchOnlineBooks
    * Purpose   : launches the appropriate viewer for the online books
    * Invocation: viewr.launchOnlineBooks (mylink);
    * Arguments : ll - the link which holds the target help ID
    * Returns   : void
    *
    *********************************************************************************/
    public void launchOnlineBooks (LinkLauncher ll)
        {
        if (_helpViewerImp != null)
        {
          showOnlineBook();
          return;
        }
        // Ignored, not queued, while the implementation is still being built.
        if (_imp != null)
           _imp.launchOnlineBooks(ll);
        }   // end function launchOnlineBooks


    /********************************************************************************
    *
    * Method    : addHelpErrorListener
    * Purpose   : Adds an error listener to the ones pending *or* passes it off to the imp
    * Arguments : listener    - the new error listener
    *
    *********************************************************************************/
    public void addHelpErrorListener (HelpErrorListener listener)
        {
        // report a stored loading error to this listener
        if (_pendingError != null)
            {
            // A stored load error goes to this listener once and is then cleared.
            listener.HelpViewerError (_pendingError);
            _pendingError = null;
            }   // end if
        // pass it off to the helpviewerimp if it exists
        if (_imp != null)
            _imp.addHelpErrorListener (listener);
        // the helpviewerimp ISN'T YET up...add it to the pending
        // list
        else
            _pendingListeners.push (listener);
        }   // end addHelpErrorListener


    /********************************************************************************
    *
    * Method    : removeHelpErrorListener
    * Purpose   : Removes an error listener from the imp.
    * Arguments : listener    - the error listener to be removed
    *
    *********************************************************************************/
    public void removeHelpErrorListener (HelpErrorListener listener)
        {
        // Listeners still pending are not removed, so they are handed to the implementation later.
        if (_imp != null)
            _imp.removeHelpErrorListener (listener);
        }   // end removeHelpErrorListener


    /********************************************************************************
    *
    * Method    : releaseResources
    * Purpose   : Releases all references to GUI objects
    * Invocation: hv.releaseResources ();
    *
    *********************************************************************************/
    public void releaseResources ()
        {
        // Map-file mode releases only its own viewer; the loader-mode fields are left as they are.
        if (_helpViewerImp != null)
        {
          _helpViewerImp.releaseResources();
          return;
        }
        // _imp is null if loading failed or has not finished yet.
        if (_imp != null)
            _imp.releaseResources();
        _imp = null;
        _lastparent = null;
        _loader = null;
        _hsdesc.releaseResources();
        _hsdesc = null;
        _ds.releaseResources();
        _ds = null;
        // a page request may still be pending
        if (null != _lastRequest)
            {
            _lastRequest.releaseResources();
            _lastRequest = null;
            }   // end if
        _pendingListeners.clear();
        _pendingListeners = null;
        _pendingError = null;
        }   // end releaseResources


    /********************************************************************************
    *
    * Class     : PageRequest
    * Purpose   : inner class for those participants who request the page and then
    *             want to turn the page before an implementation of the viewer exists.
    *
    *********************************************************************************/
    protected class PageRequest
        {

        protected String _id = null;
        protected Window _parent = null;
        protected boolean _forcewindow = false;
        protected boolean _olbooks = false;
        /**
         * The constructor with no arguments marks a request for the online books rather than for a
         * topic.
         */
        public PageRequest ()
            {
            _olbooks = true;
            }
        public PageRequest (String id, Window parent, boolean forcewindow)
            {
            _id = id;
            _parent = parent;
            _forcewindow = forcewindow;
            }   // end function PageRequest
        /**
         * Runs from setImplementation while its lock is held, so calling the synchronized turnPage
         * again is allowed, as Java locks are reentrant.
         */
        public void fulfillRequest()
            {
            if (_olbooks)
                turnPage();
            else
                turnPage (_id, _parent, _forcewindow);
            releaseResources();
            }   // end fulfillRequest
        public void releaseResources()
            {
            _parent = null;
            }
        }

    /**
     * Synchronized on the class, so help processes are started one at a time; an IOException shows
     * an error dialog with no parent, and a denied permission is ignored.
     */
    public static synchronized void execString(String cmdArgument)
        {
        appendToLog("HelpViewer::execString: (" + cmdArgument + ")");
        Component parent = null;
        try
            {
            Fortify.checkedExec(cmdArgument);
            appendToLog("HelpViewer::execString: OK");
            }

       catch (IOException ioex)
            {
            DetailsErrorDialog.showDialog(parent, FactoryHelp.getLocalizedString("ERR_ERROR_TITLE"), FactoryHelp.getLocalizedString("ERR_COULD_NOT_OPEN_HELP"), ioex.getLocalizedMessage(), null);
            }
       catch(java.security.AccessControlException acex)
            {
            // no permission to start processes
            }
        }

    /**
     * Passing the command and argument as an array keeps an argument with spaces as one argument;
     * a null arg starts the command alone.
     */
    public static synchronized void execString(String cmd, String arg)
        {
        appendToLog("HelpViewer::execString: (" + cmd + "," + arg + ")");
        Component parent = null;
        try
            {
            if (arg == null)
                Fortify.checkedExec(new String[] {cmd});
            else
                Fortify.checkedExec(new String[] {cmd, arg});
            appendToLog("HelpViewer::execString: OK");
            }

       catch (IOException ioex)
            {
            DetailsErrorDialog.showDialog(parent, FactoryHelp.getLocalizedString("ERR_ERROR_TITLE"), FactoryHelp.getLocalizedString("ERR_COULD_NOT_OPEN_HELP"), ioex.getLocalizedMessage(), null);
            }
       catch(java.security.AccessControlException acex)
            {
            // no permission to start processes
            }
        }

    public static void appendToLog(String s)
      {
      // logging is disabled
      }
    }   // end of class HelpViewer
