package com.welredex.mllv;

import com.sybase.asa.common.ASAComponentsImageLoader;
import com.sybase.util.DialogUtils;
import com.sybase.util.FileUtil;
import com.sybase.util.Fortify;
import com.sybase.util.Platform;
import com.sybase.util.SAHelpManager;
import com.sybase.util.SybFileChooser;
import com.sybase.util.SybFileFilter;
import com.sybase.util.SybMenu;
import com.sybase.util.SybMenuItem;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;
import com.sybase.util.UIUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** LogFileFrame. */
public class LogFileFrame extends JFrame implements ActionListener, ChangeListener,
    ComponentListener, Runnable, WindowListener {

  private static final String ESCAPE_KEY_COMMAND = "EscapeKey";
  private static final String F1_KEY = "F1_KEY";

  private static final String SETTINGS_FILE = ".mllv16";
  private static final String LOG_FILE_DIR_SETTING = "LogFileDir";
  private static final String WINDOW_SIZE_SETTING = "WindowSize";

  // define the minimum width and height for the window
  private static final int MINIMUM_WIDTH = 640;
  private static final int MINIMUM_HEIGHT = 480;

  private static final int PROGRESS_UPDATE_INTERVAL = 500;

  /** Whether the log file settings have not yet been loaded from the settings file. */
  private static boolean _loadSettings = true;

  /** The saved window bounds. */
  private static Rectangle _savedBounds = null;

  /** The saved folder in which to display the browse dialog. */
  private static File _savedLogFileFolder = null;

  /** The resources. */
  private static ResourceBundle _bundle;

  private SybMenuItem _openFile, _close, _help;
  private JTabbedPane _tabbedPane;
  private JProgressBar _progress;
  private Timer _timer;

  /** The window minimum size. */
  private Dimension _minimumSize = null;

  /** The help manager. */
  private static SAHelpManager _helpManager = null;

  /**
   * Load the persistent settings from the settings file. No error is reported if the file doesn't
   * exist.
   */
  private static void loadSettings() {
    // The file is read at most once per JVM, since the flag is static and is cleared before
    // reading. Bounds saved by later windows stay in the static fields and are never overwritten
    // by the file.
    if (_loadSettings) {
      _loadSettings = false;
      String filename = Platform.getUserConfigurationDirectory(null) + SETTINGS_FILE;
      Properties p = new Properties();
      BufferedInputStream in = null;

      try {
        in = new BufferedInputStream(new FileInputStream(filename));
        p.loadFromXML(in);
        String value;

        // get the window size, if available
        _savedBounds = null;
        value = p.getProperty(WINDOW_SIZE_SETTING);

        if ((value != null) && (value.length() > 0)) {
          String[] tokens = value.split(" ");

          // Only a value made of exactly four space-separated integers is accepted. Integer.decode
          // also accepts hex or octal forms, and any unparseable token leaves the saved bounds
          // null.
          if (tokens.length == 4) {
            try {
              int x = Integer.decode(tokens[0]).intValue();
              int y = Integer.decode(tokens[1]).intValue();
              int width = Integer.decode(tokens[2]).intValue();
              int height = Integer.decode(tokens[3]).intValue();

              _savedBounds = new Rectangle(x, y, width, height);
            } catch (NumberFormatException nfe) {
              // window size couldn't be restored
            }
          }
        }

        // get the log file folder, if available
        value = p.getProperty(LOG_FILE_DIR_SETTING);

        if ((value != null) && (value.length() > 0)) {
          _savedLogFileFolder = new File(value);

          // A folder that no longer exists or is not a directory is dropped, so the file chooser
          // falls back to user.dir.
          if (!_savedLogFileFolder.exists() || !_savedLogFileFolder.isDirectory()) {
            _savedLogFileFolder = null;
          }
        }
      } catch (FileNotFoundException fnfe) {
        // no settings file present.
      } catch (IOException ioe) {
        // problem reading the settings file
      } finally {
        if (in != null) {
          try {
            in.close();
          } catch (IOException ioe) {
          }
        }
      }
    }
  }

  /**
   * Save the persistent settings to the settings file.
   */
  private static void saveSettings() {
    String filename = Platform.getUserConfigurationDirectory(null) + SETTINGS_FILE;

    Properties p = new Properties();
    BufferedOutputStream out = null;

    try {
      File settingsFile = new File(filename);
      out = new BufferedOutputStream(new FileOutputStream(settingsFile));

      // save the window size, if available
      if (_savedBounds != null) {
        // Written as "x y width height", separated by single spaces, which is the format
        // loadSettings splits on.
        p.setProperty(WINDOW_SIZE_SETTING,
            Integer.toString(_savedBounds.x) + " " +
            Integer.toString(_savedBounds.y) + " " +
            Integer.toString(_savedBounds.width) + " " +
            Integer.toString(_savedBounds.height));
      }

      // save the log file directory, if available
      if (_savedLogFileFolder != null) {
        p.setProperty(LOG_FILE_DIR_SETTING, _savedLogFileFolder.getAbsolutePath());
      }

      // use the XML format
      p.storeToXML(out, null);

      // limit access to the settings file to current user only
      FileUtil.limitAccessToCurrentUser(settingsFile);
    } catch (IOException ioe) {
      // ignore any errors, since failure to save isn't critical
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (IOException ioe) {
        }
      }
    }
  }

  /**
   * Browse for the log files and return an array of File objects representing the sequence. Returns
   * null if the browse fails.
   *
   * @param  owner  the window which owns the dialog boxes
   *
   * @return  the selected file sequence
   */
  public static File[] browseForFiles(final Window owner) {
    File[] result = null;

    if (_bundle == null) {
      _bundle = MLLogFileViewerMessages.getInstance();
    }

    // Load previous configuration settings
    loadSettings();

    SybFileChooser fc = new SybFileChooser(17);

    // set the filters
    fc.setFilters(new SybFileFilter[] {
        new SybFileFilter(new String[] { "mls", "txt", "log" }, _bundle.getString("15")),
        SybFileFilter.getAllFilesFilter(), }, 0);

    // initialize the current directory
    File directory = _savedLogFileFolder;

    if (directory == null) {
      // Used only when no usable folder was restored from the settings file.
      String startDir = Fortify.cleanse(System.getProperty("user.dir"));
      directory = new File(startDir);
    }

    if (fc.showDialog(owner, null, directory)) {
      File logFile = fc.getSelectedFile();

      if (logFile != null) {
        // expand the selected file into the effective log file sequence
        result = getLogFileChain(owner, logFile);

        if ((result != null) && (result.length > 0)) {

          // selected file chain cannot be null now
          _savedLogFileFolder = result[result.length - 1].getParentFile();
        }
      }
    }

    return result;
  }

  /**
   * Return the sequence of log files in the chain represented by the given log file. Returns null
   * if an error occurs.
   *
   * @param  owner    the window which owns the dialog boxes
   * @param  logFile  the selected log file from which the chain is followed
   *
   * @return  the log file sequence represented by the given log file
   */
  private static File[] getLogFileChain(final Window owner, final File logFile) {

    // expand the selected file into the effective log file sequence
    File currentDirectory = logFile.getParentFile();
    File currentFile = logFile;
    List<File> result = new ArrayList<File>();
    // The pattern keeps the text between the last pair of double quotes on a line that holds at
    // least three pairs of quotes; that group is taken as the path of the previous file in the
    // chain.
    Matcher m = Pattern.compile("^.*\".*\".*\"(.*)\"$").matcher("");
    File temp = null;

    while (currentFile != null) {
      BufferedReader reader = null;

      // Files longer than Integer.MAX_VALUE bytes are rejected and the whole chain is discarded,
      // so the caller gets null, not a partial sequence.
      if (currentFile.length() > Integer.MAX_VALUE) {
        SybOptionPane.showMessageDialog(
            owner,
            SybMessageFormat.format(
                _bundle.getString("66"),
                new Object[] { currentFile.getAbsolutePath(),
                    String.valueOf(Integer.MAX_VALUE), }),
            _bundle.getString("54"), JOptionPane.ERROR_MESSAGE);

        result.clear();
        result = null;

        break;
      }

      // Each file found is inserted at the front, so the array comes back oldest first and ends
      // with the file the user selected. For example, selecting c.log whose first line links
      // b.log, which in turn links a.log, yields a, b, c.
      result.add(0, currentFile);

      try {
        reader = new BufferedReader(new FileReader(currentFile));

        // check for the linked log file in the sequence
        // extract its full path from the first line
        String thisPath = currentFile.getAbsolutePath();
        // Cleared before reading so that the loop ends unless the first line yields a linked file
        // that exists.
        currentFile = null;

        String nextPath = reader.readLine();

        if (nextPath != null) {
          m.reset(nextPath);

          if (m.matches()) {
            nextPath = Fortify.cleanse(m.group(1));

            // check for the existence of this file
            temp = new File(nextPath);

            if (temp.isFile()) {
              currentFile = temp;
            } else {

              // linked file doesn't exist:
              // if the linked file was moved with the current directory, allow the user to open
              // the entire chain from the current location.
              String file = temp.getName();

              // The linked path was not found as written, so the same file name is tried in the
              // directory of the selected file. This lets a chain that was moved as a whole still
              // open.
              temp = new File(currentDirectory, file);

              if (temp.isFile()) {
                currentFile = temp;
              } else {
                int choice = SybOptionPane.showConfirmDialog(
                    owner,
                    SybMessageFormat.format(_bundle.getString("60"),
                        new Object[] { file, thisPath }),
                    _bundle.getString("61"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

                // When the user answers Yes, the files collected so far are kept and the chain
                // ends at the missing link. Any other answer discards the chain and the method
                // returns null.
                if (choice != JOptionPane.YES_OPTION) {

                  // clear any previously collected files
                  result.clear();
                  result = null;
                }

                // A missing link always ends the walk, whichever answer was given.
                currentFile = null;
              }
            }
          }
        }
      } catch (IOException ioe) {
        SybOptionPane.showMessageDialog(
            owner,
            SybMessageFormat.format(
                _bundle.getString("62"),
                new Object[] { ioe.getLocalizedMessage(), }),
            _bundle.getString("54"), JOptionPane.ERROR_MESSAGE);

        // An I/O error on any file in the chain discards every file collected so far.
        result.clear();
        result = null;

        break;
      } finally {
        if (reader != null) {
          try {
            reader.close();
          } catch (IOException ioe) {
          }
        }
      }
    }

    return (result != null) ? result.toArray(new File[0]) : null;
  }

  /** Create a new LogFileFrame containing the given log files. */
  public LogFileFrame(final File[] files) {
    // restore saved settings
    loadSettings();

    JPanel contentPanel = new JPanel(new BorderLayout());
    contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

    if (_bundle == null) {
      _bundle = MLLogFileViewerMessages.getInstance();
    }

    createMenuBar();

    // create the tab pane
    _tabbedPane = new JTabbedPane();
    _tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
    _tabbedPane.addChangeListener(this);

    // create the progress indicator at the bottom
    JPanel progressPanel = new JPanel();
    progressPanel.setLayout(new BoxLayout(progressPanel, BoxLayout.X_AXIS));
    progressPanel.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
    _progress = new JProgressBar(0, 100);
    _progress.setStringPainted(true);
    _progress.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createBevelBorder(BevelBorder.LOWERED),
        BorderFactory.createEmptyBorder(0, 2, 0, 2)));
    progressPanel.add(_progress);

    contentPanel.add(_tabbedPane, BorderLayout.CENTER);
    contentPanel.add(progressPanel, BorderLayout.SOUTH);
    super.getContentPane().add(contentPanel);

    // set the frame icon
    super.setIconImage(ASAComponentsImageLoader.getImage("ml_log", ASAComponentsImageLoader.TYPE_MENU));
    
    // set the default window size
    super.setResizable(true);
    // pack() yields the preferred size, which is then raised to at least 640 x 480. The result
    // becomes the lower bound enforced on every later resize.
    super.pack();

    // enforce the minimum window size
    Rectangle bounds = super.getBounds();

    if (bounds.width < LogFileFrame.MINIMUM_WIDTH) {
      bounds.width = LogFileFrame.MINIMUM_WIDTH;
    }

    if (bounds.height < LogFileFrame.MINIMUM_HEIGHT) {
      bounds.height = LogFileFrame.MINIMUM_HEIGHT;
    }

    super.setBounds(bounds);
    UIUtils.ensureWindowIsVisible(this);

    // we have a valid size, remember it for resize checks
    _minimumSize = super.getSize();

    super.setVisible(true);

    // Bounds saved from an earlier window are applied after the frame is shown. If they are
    // smaller than the minimum, the resize listener is not yet installed, so they are not
    // corrected here.
    if (_savedBounds != null) {
      super.setBounds(_savedBounds);
      UIUtils.ensureWindowIsVisible(this);
    }

    // listen to resizing to make sure the window doesn't become too small
    super.addComponentListener(this);

    // listen to shutdown window events
    super.addWindowListener(this);

    // load the log files
    setFiles(files);
  }

  /** Create the menu bar. */
  private void createMenuBar() {
    JMenuBar mb = new JMenuBar();
    SybMenu sm;
    SybMenuItem mi;

    // create the File menu
    sm = new SybMenu(_bundle.getString("67"));
    mb.add(sm);
    mi = new SybMenuItem(_bundle.getString("68"));
    mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
    mi.addActionListener(this);
    sm.add(mi);
    _openFile = mi;
    sm.addSeparator();
    mi = new SybMenuItem(_bundle.getString("69"));
    mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK));
    mi.addActionListener(this);
    sm.add(mi);
    _close = mi;

    // create the Help menu
    sm = new SybMenu(_bundle.getString("70"));
    mb.add(sm);
    mi = new SybMenuItem(_bundle.getString("71"));
    mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
    mi.addActionListener(this);
    sm.add(mi);
    _help = mi;

    super.setJMenuBar(mb);
  }

  /** Display the given files. */
  private void setFiles(File[] files) {

    // turn off the listener in case we're reloading
    _tabbedPane.removeChangeListener(this);

    // destroy any existing panels, just to make sure we release memory
    for (int i = 0; i < _tabbedPane.getTabCount(); i++) {
      Component c = _tabbedPane.getComponentAt(i);

      if (c instanceof LogFilePanel) {
        ((LogFilePanel) c).destroy();
      } else if (c instanceof SyncPanel) {
        ((SyncPanel) c).destroy();
      } else if (c instanceof SummaryPanel) {
        ((SummaryPanel) c).destroy();
      }
    }

    _tabbedPane.removeAll();
    // Tab order matters: the sync panel is added first and therefore starts selected, which
    // decides the first progress label shown.
    _tabbedPane.addTab(_bundle.getString("19"), new SyncPanel(files));
    _tabbedPane.addTab(_bundle.getString("10"), new LogFilePanel(files));
    _tabbedPane.addTab(_bundle.getString("30"), new SummaryPanel(files));

    // re-enable the listener
    _tabbedPane.addChangeListener(this);

    // restart the progress timer
    startProgressTimer();

    // update the title
    super.setTitle(SybMessageFormat.format(_bundle.getString("8"),
            new Object[] { files[files.length - 1].getName(), }));
  }

  /** Start the timer which updates the information on the progress timer. */
  private void startProgressTimer() {
    if (_timer == null) {
      // One timer is shared and reused; actionPerformed recognises its ticks by comparing the
      // event source to _timer.
      _timer = new Timer(LogFileFrame.PROGRESS_UPDATE_INTERVAL, this);
    }

    _timer.start();
  }

  /** Stop the timer which updates the information on the progress timer. */
  private void stopProgressTimer() {
    if (_timer != null) {
      _timer.stop();
    }
  }

  /** Destroy the additional data structures. */
  private void destroy() {
    if (_timer != null) {
      _timer.stop();
      _timer = null;
    }

    super.removeComponentListener(this);
    super.removeWindowListener(this);

    // remember the window size, so the next window will be the same size
    _savedBounds = super.getBounds();

    // destroy each log file panel in turn
    for (int i = 0; i < _tabbedPane.getTabCount(); i++) {
      Component c = _tabbedPane.getComponentAt(i);

      if (c instanceof LogFilePanel) {
        ((LogFilePanel) c).destroy();
      } else if (c instanceof SyncPanel) {
        ((SyncPanel) c).destroy();
      } else if (c instanceof SummaryPanel) {
        ((SummaryPanel) c).destroy();
      }
    }

    // remove the change listener
    _tabbedPane.removeChangeListener(this);

    // remove everything from the tab pane
    _tabbedPane.removeAll();
    // After this the frame can no longer handle timer or menu events, so destroy must run last;
    // _close disables itself before calling it.
    _tabbedPane = null;

    // remove the action listeners
    _close.removeActionListener(this);
    _close = null;

    _help.removeActionListener(this);
    _help = null;

    // The help manager is static and shared, so closing any one frame releases it for every frame.
    if (_helpManager != null) {
      _helpManager.releaseResources();
      _helpManager = null;
    }

    // do final dialog tear-down.
    DialogUtils.removeComponents(this);

    // Save current settings.
    saveSettings();
  }

  /* ActionListener methods */

  /**
   * Override ActionListener to react to menu and button clicks.
   *
   * @param  e  the event
   */
  @Override
  public void actionPerformed(final ActionEvent e) {
    Object o = e.getSource();

    if (o == _timer) {
      // check the progress of the indexer and update the status indicator
      Component selectedComponent = _tabbedPane.getSelectedComponent();

      if (selectedComponent == null) {

        // if no components exists in the tab then return.
        return;
      }

      if (selectedComponent instanceof SyncPanel) {
        Indexer indexer = ((SyncPanel) selectedComponent).getTable().getIndexer();

        // A null indexer leaves the bar and the timer untouched, so polling goes on until an
        // indexer appears.
        if (indexer != null) {
          int percentage = indexer.getProgressPercentage();

          _progress.setValue(percentage);
          _progress.setString(_bundle.getString("63"));

          // The bar is hidden and the timer stopped once indexing reaches 100% or the log is
          // invalid. Switching tabs restarts the timer through stateChanged.
          if ((percentage < 100) && indexer.isLogFileValid()) {
            _progress.setVisible(true);
          } else {
            _progress.setVisible(false);
            stopProgressTimer();
          }
        }
      } else if (selectedComponent instanceof LogFilePanel) {
        Indexer indexer = ((LogFilePanel) selectedComponent).getTable().getIndexer();

        if (indexer != null) {
          int percentage = indexer.getProgressPercentage();

          _progress.setValue(percentage);
          _progress.setString(_bundle.getString("64"));

          if ((percentage < 100) && indexer.isLogFileValid()) {
            _progress.setVisible(true);
          } else {
            _progress.setVisible(false);
            stopProgressTimer();
          }
        }
      } else if (selectedComponent instanceof SummaryPanel) {
        Indexer indexer = ((SummaryPanel) selectedComponent).getIndexer();

        if (indexer != null) {
          int percentage = indexer.getProgressPercentage();
          _progress.setValue(percentage);
          _progress.setString(_bundle.getString("65"));

          if ((percentage < 100) && indexer.isLogFileValid()) {
            _progress.setVisible(true);
          } else {
            _progress.setVisible(false);
            stopProgressTimer();
          }
        }
      } else {
        _progress.setVisible(false);
        stopProgressTimer();
      }
    } else if (o == _openFile) {
      File[] files = browseForFiles(this);

      if (files != null) {
        setFiles(files);
      }
    } else if (o == _close) {
      _close.setEnabled(false);
      super.setVisible(false);
      destroy();
    } else if (o == _help) {
      // Disabled while help is shown, so a repeated F1 does not re-enter handleHelp.
      if (_help.isEnabled()) {
        _help.setEnabled(false);
        handleHelp();
        _help.setEnabled(true);
      }
    }
  }

  private void handleHelp() {    //F1_Key
    updateHelpWindow();
  }

  private void updateHelpWindow() {
    if (_helpManager == null) {
      _helpManager = new SAHelpManager();      
    }

    String helpId = null;
    Component selectedComponent = _tabbedPane.getSelectedComponent();
    
    if (selectedComponent instanceof  SummaryPanel) {
      helpId = "HELP_MLLV_SUMMARY_TAB";
    } else if (selectedComponent instanceof SyncPanel) {
      helpId = "HELP_MLLV_SYNCHRONIZATIONS_TAB";
    } else {
      helpId = "HELP_MLLV_MESSAGES_TAB";
    }

    _helpManager.showHelpIndex(helpId, this);
  }
  /* ComponentListener methods */

  /**
   * Override ComponentListener to react to hide events.
   *
   * @param  e  the event
   */
  @Override
  public void componentHidden(final ComponentEvent e) {
  }

  /**
   * Override ComponentListener to react to move events.
   *
   * @param  e  the event
   */
  @Override
  public void componentMoved(final ComponentEvent e) {
  }

  /**
   * Override ComponentListener to react to show events.
   *
   * @param  e  the event
   */
  @Override
  public void componentShown(final ComponentEvent e) {
  }

  /**
   * Override ComponentListener to react to resize events.
   *
   * @param  e  the event
   */
  @Override
  public void componentResized(final ComponentEvent e) {
    if (_minimumSize != null) {
      Rectangle rect = super.getBounds();

      if ((rect.width < _minimumSize.width) || (rect.height < _minimumSize.height)) {

        // don't allow the component to be resized too small
        SwingUtilities.invokeLater(this);
      }
    }
  }

  /**
   * Runnable interface to adjust the window size.
   */
  @Override
  public void run() {
    boolean doUpdate = false;
    Rectangle rect = super.getBounds();

    // Each dimension is clamped on its own, so a window that is only too narrow keeps its height.
    if (rect.width < _minimumSize.width) {
      rect.width = _minimumSize.width;
      doUpdate = true;
    }

    if (rect.height < _minimumSize.height) {
      rect.height = _minimumSize.height;
      doUpdate = true;
    }

    if (doUpdate) {
      super.setBounds(rect);
    }
  }

  /* WindowListener methods */

  /**
   * Override WindowListener to react to activated events.
   *
   * @param  e  the event
   */
  @Override
  public void windowActivated(final WindowEvent e) {
  }

  /**
   * Override WindowListener to react to closed events.
   *
   * @param  e  the event
   */
  @Override
  public void windowClosed(final WindowEvent e) {
  }

  /**
   * Override WindowListener to react to closing events.
   *
   * @param  e  the event
   */
  @Override
  public void windowClosing(final WindowEvent e) {
    // Closing by the window decoration takes the same teardown path as the Close menu item,
    // including saving the settings.
    destroy();
  }

  /**
   * Override WindowListener to react to deactivated events.
   *
   * @param  e  the event
   */
  @Override
  public void windowDeactivated(final WindowEvent e) {
  }

  /**
   * Override WindowListener to react to deiconified events.
   *
   * @param  e  the event
   */
  @Override
  public void windowDeiconified(final WindowEvent e) {
  }

  /**
   * Override WindowListener to react to iconified events.
   *
   * @param  e  the event
   */
  @Override
  public void windowIconified(final WindowEvent e) {
  }

  /**
   * Override WindowListener to react to opened events.
   *
   * @param  e  the event
   */
  @Override
  public void windowOpened(final WindowEvent e) {
  }

  /* ChangeListener methods */

  @Override
  public void stateChanged(final ChangeEvent e) {
    // the tab has changed, make sure the progress reporter is active
    startProgressTimer();
  }
}
