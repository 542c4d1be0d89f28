package com.sybase.central.viewer;

import com.sybase.central.lang.ScjResourceConstants;
import com.sybase.util.DialogUtils;
import com.sybase.util.UIUtils;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * The Viewer class to aid in Viewer instances support.
 */
class Viewer extends WindowAdapter implements Cloneable, ScjResourceConstants,
    IConstants {

  /**
   * The ScjSession to use.
   */
  private ScjSession _session;

  /**
   * The ScjViewerSupport to use.
   */
  private ScjViewerSupport _vsupport;

  /**
   * The Viewer's bordered frame.
   */
  private JFrame _frame;

  /*
   * The Viewer's manager.
   */
  private ViewerManager _viewerManager;

  /**
   * The instance count.
   */
  private static int _instanceCount = 0;

  /**
   * Creates a new Viewer.
   * 
   * @param session
   *          ScjSession instance.
   * @param vsupport
   *          ScjViewerSupport instance.
   */
  Viewer(ScjSession session, ScjViewerSupport vsupport) {
    _session = session;
    _vsupport = vsupport;

    // Create and setup the window
    _frame = new JFrame();

    // set the correct state of the frame
    _frame.setExtendedState(_session.getUserPrefRepositoryInfo()
        .getViewerState());

    // used to control the close operation via the
    // window handler...
    _frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    _frame.addWindowListener(this);

    String title = _session.getConfiguration().getTitle();

    if (title == null) {
      title = ScjSession.getString("STR_APP_NAME");
    }

    _frame.setTitle(title);

    Image icon = session.getConfiguration().getIconImage(session);

    // If no custom icons were defined for the viewer, load the default image
    if (icon == null) {
      icon = SCImageLoader.getImage("scj64", SCImageLoader.TYPE_MISC);
    }

    _frame.setIconImage(icon);

    // Create the viewer's GUI.
    _viewerManager = new ViewerManager(_session, _vsupport, this);

    // Get the bounds from the user preferences.
    _frame.setBounds(_session.getUserPrefRepositoryInfo().getViewerBounds());
    UIUtils.ensureWindowIsVisible(_frame);

    // the application is now started
    addInstance();

    // add this instance to the session so that it can be shutdown
    // during a forced close
    _session.addViewer(this);
  }

  /**
   * Returns the viewer's manager.
   * 
   * @return ViewerManager instance.
   */
  ViewerManager getViewerManager() {
    return _viewerManager;
  }

  /**
   * Returns the number of viewer instances that are open.
   * 
   * @return The viewer instance count.
   */
  int getInstanceCount() {
    return _instanceCount;
  }

  /**
   * Adds an instance.
   */
  private void addInstance() {
    _instanceCount++;
  }

  /**
   * Removes an instance.
   */
  private void removeInstance() {
    _instanceCount--;
  }

  /**
   * Returns a clone instance of this viewer.
   * 
   * @return A clone instance of Viewer.
   */
  Viewer cloneMe() {
    Viewer viewer = null;

    try {
      // If clone fails, viewer stays null and the next line throws a NullPointerException.
      viewer = (Viewer) this.clone();
    } catch (CloneNotSupportedException cve) {
      // skip
    }

    // Show the viewer here, to ensure the right setup is in place
    // before the viewer is shown.
    viewer.getFrame().setVisible(true);
    viewer.getViewerManager().getMainPanel().setVisible(true);

    // Always display this instance at a location slightly
    // different than the instance it's being cloned from.
    viewer.getFrame().setLocation(
        getFrame().getBounds().x + 25, getFrame().getBounds().y + 25);

    return viewer;
  }

  /**
   * Creates a new viewer on the same session.
   * 
   * @return the clone.
   */
  protected Object clone() throws CloneNotSupportedException {
    Object o = null;

    try {
      o = null;
      return new Viewer(_session, _vsupport);
    } catch (Exception e) {
      // skip
    }

    throw new CloneNotSupportedException();
  }

  /**
   * Handles the Viewer's exit clean-up.
   */
  void handleExit() {
    // Exit is refused while a modal dialog is open, with a beep and the count unchanged.
    if (UIUtils.isModalDialogOpen()) {
      Toolkit.getDefaultToolkit().beep();
      return;
    }

    //
    // this is the exit clean-up phase, so remove this
    // instance of the viewer from the viewer count.
    //

    removeInstance();

    // Only closing the last viewer shuts the application down. Any provider or the current page
    // can veto it, and the count is then restored so this viewer stays counted.
    if (_instanceCount == 0) {
      Enumeration e;

      // notify all loaded providers that the application is
      // shutting down; any of them may halt the shutdown.

      e = _vsupport.getProviders().getProviderList();

      while (e.hasMoreElements()) {
        ProviderEntry entry = (ProviderEntry) e.nextElement();

        if (entry.isLoaded() && !entry.getProvider().isOkToShutdown(_frame)) {
          // add the instance back, since we didn't successfully shutdown
          // the viewer.
          addInstance();
          return;
        }
      }

      // we give all of the wizards/dialogs a chance to set
      // their properties

      if (!_viewerManager.getContentPane().notifyCurrentPageOfOnKillActive(true)) {
        // add the instance back, since we didn't successfully shutdown
        // the viewer.
        addInstance();
        return;
      }

      // Save off the viewer settings.
      _viewerManager.setViewSettings();

      // allow providers to shutdown

      e = _vsupport.getProviders().getProviderList();

      while (e.hasMoreElements()) {
        ProviderEntry entry = (ProviderEntry) e.nextElement();

        if (entry.isLoaded()) {
          entry.getProvider().shutdown();
        }
      }

      // now we unload providers

      e = _vsupport.getProviders().getProviderList();

      while (e.hasMoreElements()) {
        ProviderEntry entry = (ProviderEntry) e.nextElement();

        if (entry.isLoaded()) {
          entry.getProvider();
          entry.unloadProvider();
        }
      }

      // Save off the search pane prefs after the providers are unloaded.
      _viewerManager.getMainPanel().getSearchPane().setSearchPreferences();

      // save the state of the frame into the user
      // preferences
      _session.getUserPrefRepositoryInfo().setViewerState(
          _frame.getExtendedState());

      // if the state is NOT iconified or maximized then
      // save the bounds too.
      if (_frame.getExtendedState() == JFrame.NORMAL) {
        Rectangle bounds = _frame.getBounds();
        _session.getUserPrefRepositoryInfo().setViewerBounds(bounds);
      }

      // save user preferences

      ScjSession.saveUserPreferences();
      _session.saveSCPreferences();

      // remove the window

      _frame.setVisible(false);

      // finish with the session

      _vsupport.AppStopped();
      _session.releaseResources();
      _vsupport.releaseResources();

      // This clears the global program reference. Nothing after this point may use
      // SybaseCentral._program.
      SybaseCentral._program._viewer = null;
      SybaseCentral._program = null;
    
    } else {
      // give the current page a chance to save its settings
      // and allow it to cancel the close.
      if (!_viewerManager.getContentPane().notifyCurrentPageOfOnKillActive(true)) {
        // add the instance back, since we didn't successfully shutdown
        // the viewer.
        addInstance();
        return;
      }
    }

    //
    // this viewer instance is no longer used, so
    // release its resources.
    //

    releaseResources();

    // we may want to release unused memory
    System.gc();
  }

  /**
   * Releases this viewer's resources.
   */
  void releaseResources() {
    _frame.removeWindowListener(this);

    _frame.setVisible(false);
    _frame.dispose();

    _viewerManager.releaseResources();
    _viewerManager = null;

    _session.removeViewer(this);
    _session = null;
    _vsupport = null;

    // This runs after dispose but before the frame reference is cleared, because it needs the
    // frame.
    DialogUtils.removeComponents(_frame);
    _frame = null;
  }

  /**
   * Returns the viewer's frame.
   * 
   * @return the frame.
   */
  JFrame getFrame() {
    return _frame;
  }

  /**
   * Closing the Viewer
   */
  public void windowClosing(WindowEvent wEvent) {
    // at starting up stage, we don't want this action
    // to do anything
    if (!_session.isStartup()) {
      // call the exit action
      _viewerManager.menuItemSelected(1000);
    }
  }
}
