package com.sybase.central.viewer;

import com.sybase.util.FileLocator;
import com.sybase.util.Fortify;
import com.sybase.util.SybFileChooser;
import com.sybase.util.SybFileFilter;
import com.sybase.util.SybLabel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

class Utilities {

  private static final String DELIMETER = ",";

  private static final char SINGLE_QUOTE_CHAR = '\'';
  private static final char QUOTE_CHAR = '"';
  private static final char ESC_CHAR = '\0';

  //the profile string should be surrounded in quotes (") and can contain
  //escaped (doubled) double quotes
  private static final String REGEXP_PROFILE_STRING = "\""
      + "([^\"]+|(\"\"))*" + "\"";

  /**
   * Returns a file based on the user choosing a file in the file chooser.
   * 
   * @param component
   *          component whose window owns the dialog
   * @param dirPath
   *          directory to start in
   * @param filePath
   *          file String
   * @param filter
   *          - TYPE the filter type
   * @param dialogType
   *          JFileChooser.OPEN_DIALOG, SAVE_DIALOG or CUSTOM_DIALOG
   * @param isForProfile
   *          unused
   * @return File File
   */
  static File showFileChooser(java.awt.Component component, String dirPath,
      String filePath, SybFileFilter[] filter, int dialogType,
      boolean isForProfile) {
    // These option bits go to SybFileChooser: 0x01 is this file-picking variant, and the high
    // nibble is set from the dialog type.
    int options = 0x01;

    if (dialogType == JFileChooser.OPEN_DIALOG) {
      options |= 0x10;
    } else if (dialogType == JFileChooser.SAVE_DIALOG) {
      options |= 0x20;
    } else if (dialogType == JFileChooser.CUSTOM_DIALOG) {
      options |= 0x30;
    }

    SybFileChooser fileChooser = new SybFileChooser(options);
    fileChooser.setFilters(filter, 0);

    File currentFolder = null;
    File currentFile = null;

    filePath = Fortify.cleanse(filePath);
    dirPath = Fortify.cleanse(dirPath);

    // An existing file preselects that file and opens in its folder. A path that does not exist
    // opens its parent folder, or dirPath when the parent is missing too, and still offers the
    // path as the file name.
    if (filePath != null && filePath.length() > 0) {
      currentFolder = new File(filePath);

      if (!currentFolder.exists()) {
        currentFolder = currentFolder.getParentFile();

        if (currentFolder == null || (!currentFolder.exists())) {
          currentFolder = new File(dirPath);
        }

        currentFile = new File(filePath);
      } else if (currentFolder.isFile()) {
        // Clearing the folder lets the chooser take its folder from currentFile.
        currentFile = currentFolder;
        currentFolder = null;
      }
    } else {
      currentFolder = new File(dirPath);
    }

    File selectedFile = null;

    // Returns null when the user cancels, or when the component has no Window ancestor and the
    // chooser declines to open.
    if (fileChooser.showDialog((Window) SwingUtilities.getAncestorOfClass(
        Window.class, component), currentFolder, currentFile)) {
      selectedFile = fileChooser.getSelectedFile();
    }

    return selectedFile;
  }

  /**
   * Returns the file or directory chosen by the user.
   * 
   * @param component
   *          component whose window owns the dialog
   * @param filePath
   *          file String to start at
   * @param filter
   *          - TYPE the filter type
   * @param isForProfile
   *          unused
   *
   * @return File File
   */
  static File showFileChooser(java.awt.Component component, String filePath,
      SybFileFilter[] filter, boolean isForProfile) {

    // 0x02 is the file-or-directory variant of the chooser options. 0x10 is the same open-dialog
    // bit used in the other overload.
    int options = 0x02;

    options |= 0x10;

    SybFileChooser fileChooser = new SybFileChooser(options);
    fileChooser.setFilters(filter, 0);

    File filePathFile = null;

    if (filePath != null && filePath.length() != 0) {
      filePath = Fortify.cleanse(filePath);
      filePathFile = new File(filePath);
    }

    File file = null;
    if (fileChooser.showDialog((Window) SwingUtilities.getAncestorOfClass(
        Window.class, component), filePathFile, null)) {
      file = fileChooser.getSelectedFile();
    }

    return file;
  }

  /**
   * Returns true if a file exists, false otherwise.
   * 
   * @param file
   *          file name
   * @return boolean True if file exists, False otherwise.
   */
  static boolean doesFileExist(String file) {
    try {
      Object o = null;

      // Any exception, including a null name, is reported as false rather than thrown.
      if ((new File(file)).exists()) {
        o = null;
        return true;
      }
    } catch (Exception e) {
      // skip
    }

    Object o = null;

    return false;
  }

  /**
   * Return the contents of <code>list</code>. The Strings are quoted and
   * separated by the constant <code>DELIMETER</code>; empty entries are
   * skipped.
   * 
   * @param list
   *          the strings to join
   * @return String
   */
  static String buildProfileStringList(ArrayList<String> list) {
    Object tmpList = null;
    tmpList = list.toArray(new String[list.size()]);
    list = null;

    String[] tempListStrings = (String[]) tmpList;
    tmpList = null;

    StringBuffer profileStringListBuffer = new StringBuffer();

    // Null and empty entries are dropped, so a round trip through
    // parseProfileStringListIntoArrayList does not keep them.
    for (int i = 0; i < tempListStrings.length; i++) {
      String tempString = tempListStrings[i];

      if (tempString != null && tempString.length() != 0) {

        // if the buffer is not empty then add the delimeter before the
        // next entry
        if (profileStringListBuffer.length() > 0) {
          profileStringListBuffer.append(DELIMETER);
        }

        // quote() does the quoting and escapes nested quotes.
        profileStringListBuffer.append(quote(tempString));
      }
    }

    return profileStringListBuffer.toString();
  }

  /**
   * Parse the given string of quoted values into a list of unquoted values.
   * 
   * @param extractedStringsToParse
   *          the quoted, delimited values
   * @return the unquoted values
   */

  static ArrayList<String> parseProfileStringListIntoArrayList(
      String extractedStringsToParse) {

    ArrayList<String> listToReturn = new ArrayList<String>();

    // The pattern is compiled on every call. Input with no quoted value gives an empty list, and
    // null input throws.
    Pattern pattern = Pattern.compile(REGEXP_PROFILE_STRING);
    Matcher matcher = pattern.matcher(extractedStringsToParse);
    pattern = null;

    while (matcher.find()) {
      String quoteDelimitedString = matcher.group();

      quoteDelimitedString = unquote(quoteDelimitedString);
      listToReturn.add(quoteDelimitedString);

      quoteDelimitedString = null;
    }

    return listToReturn;
  }

  /**
   * Quote the given string.
   * 
   * @param s
   *          String, this string may have " characters in it or may contain the
   *          <code>DELIMETER</code> char.
   * @return quoted String
   */
  static String quote(String s) {
    if (s == null) {
      return s;
    }

    int len = s.length();
    // Worst case every character is a quote and gets doubled, plus the two surrounding quotes:
    // "ab" with len 2 needs at most 6 slots.
    char[] cmd = new char[2 * len + 2];
    int i = 0;

    cmd[i++] = QUOTE_CHAR;

    char c;
    for (int j = 0; j < len; ++j) {
      cmd[i++] = c = s.charAt(j);
      if (c == QUOTE_CHAR) {
        cmd[i++] = QUOTE_CHAR;
      }
    }

    cmd[i++] = QUOTE_CHAR;

    // Only the filled part of the buffer is used, e.g. a"b (len 3) becomes "a""b" with 6 of 8
    // slots written.
    return new String(cmd, 0, i);
  }

  /**
   * Given a string that may be quoted, unquote it.
   * 
   * @param s
   *          String to unquote.
   * @return unquoted String.
   */
  static String unquote(String s) {
    // Null, empty and single-character strings come back unchanged, as does any string holding no
    // quote and no ESC_CHAR.
    if (s == null || s.length() <= 1
        || (s.indexOf(QUOTE_CHAR) == -1 && s.indexOf(ESC_CHAR) == -1)) {
      return s;
    }

    int len = s.length();
    int start = 0;
    int end = len;
    // The outer quotes are dropped only when the first quote is at index 0 and the last is at the
    // end; otherwise every character is scanned.
    if (s.indexOf(QUOTE_CHAR) == 0 && s.lastIndexOf(QUOTE_CHAR) == len - 1) {
      start = 1;
      end = len - 1;
    }
    // The result can only be shorter than the scanned range, since each doubled quote collapses to
    // one character.
    char cmd[] = new char[end - start];
    char c;
    int i = 0;
    for (int j = start; j < end;) {
      cmd[i++] = c = s.charAt(j);
      // a doubled quote stands for a single quote
      if (c == QUOTE_CHAR && j < end - 1 && s.charAt(j + 1) == QUOTE_CHAR) {
        ++j;
      }
      ++j;
    }
    return new String(cmd, 0, i);
  }

  /**
   * Add a header to a UI component. By adding a header to the component
   * it will have better presentation and the toolbar button will be
   * immediately available to the user.
   * 
   * @param component
   *          - the component to add the header to
   * @param labelString
   *          - the label of the header
   * @return the panel that contains the header and the component passed
   *         in, followed by the header label.
   */

  static ArrayList<JComponent> addHeaderToComponent(JComponent component,
      String labelString) {
    return addHeaderToComponent(component, labelString, null);
  }

  static ArrayList<JComponent> addHeaderToComponent(JComponent component,
      String labelString, SCViewerToolBarButton tBarButton) {

    return addHeaderToComponent(component, labelString, null, tBarButton);
  }

  static ArrayList<JComponent> addHeaderToComponent(final JComponent comp,
      String labelString, Icon icon, SCViewerToolBarButton tbarButton) {

    GridBagLayout panelLayout = new GridBagLayout();
    GridBagLayout labelPanelLayout = new GridBagLayout();
    GridBagConstraints labelPanelConstraints = new GridBagConstraints();
    ArrayList<JComponent> toReturn = new ArrayList<JComponent>();

    JPanel panel = new JPanel(panelLayout) {
      @Override
      public void requestFocus() {
        comp.requestFocus();
      }

      @Override
      public boolean requestFocusInWindow() {

        return comp.requestFocusInWindow();
      }
    };

    toReturn.add(panel);

    JPanel labelPanel = new JPanel(labelPanelLayout);

    JLabel label = new SybLabel(labelString);
    label.setIcon(icon);
    toReturn.add(label);

    label.setForeground(labelPanel.getForeground());
    labelPanel.setBorder(BorderFactory.createEtchedBorder());

    labelPanel.add(label);

    if (tbarButton != null) {
      labelPanel.add(tbarButton);
    }

    // add label
    labelPanelConstraints.anchor = (GridBagConstraints.WEST);
    labelPanelConstraints.gridx = 0;
    labelPanelConstraints.gridy = 0;
    labelPanelConstraints.gridwidth = 1;
    labelPanelConstraints.gridheight = 1;
    labelPanelConstraints.weightx = 1;
    labelPanelConstraints.weighty = 0;
    labelPanelConstraints.fill = GridBagConstraints.HORIZONTAL;
    labelPanelConstraints.insets = new Insets(0, 3, 0, 0);
    labelPanelLayout.setConstraints(label, labelPanelConstraints);

    // add button
    labelPanelConstraints.anchor = (GridBagConstraints.EAST);
    labelPanelConstraints.gridx = 1;
    labelPanelConstraints.gridwidth = 1;
    labelPanelConstraints.gridheight = 1;
    labelPanelConstraints.weightx = 0;
    labelPanelConstraints.fill = GridBagConstraints.NONE;
    labelPanelConstraints.insets = new Insets(0, 0, 0, 0);
    if (tbarButton != null) {
      labelPanelLayout.setConstraints(tbarButton, labelPanelConstraints);
    }

    panel.add(labelPanel);
    panel.add(comp);

    // now add the label panel

    labelPanelConstraints.anchor = (GridBagConstraints.NORTH);
    labelPanelConstraints.gridx = 0;
    labelPanelConstraints.gridwidth = 1;
    labelPanelConstraints.gridheight = 1;
    labelPanelConstraints.weightx = 1;
    labelPanelConstraints.weighty = 0;
    labelPanelConstraints.fill = GridBagConstraints.HORIZONTAL;

    panelLayout.setConstraints(labelPanel, labelPanelConstraints);

    labelPanelConstraints.gridy = 1;
    labelPanelConstraints.gridwidth = 1;
    labelPanelConstraints.gridheight = 1;

    labelPanelConstraints.fill = GridBagConstraints.BOTH;
    labelPanelConstraints.weightx = 1.0;
    labelPanelConstraints.weighty = 1.0;

    panelLayout.setConstraints(comp, labelPanelConstraints);
    return toReturn;
  }

  /*
   * JPR file properties.
   */
  private static final String PROP_PLUGIN_NAME = "PluginName";
  private static final String PROP_PLUGIN_ID = "PluginId";
  private static final String PROP_CLASSLOADER_ID = "ClassloaderId";
  private static final String PROP_PLUGIN_CLASS = "PluginClass";
  private static final String PROP_PLUGIN_FILE = "PluginFile";
  private static final String PROP_ADDITIONAL_CLASSPATH = "AdditionalClasspath";
  private static final String PROP_INITIAL_LOAD_ORDER = "InitialLoadOrder";
  private static final String PROP_GRANT_STATEMENTS = "GrantStatements";

  /**
   * Reads the given JPR file and retrieves the important information from the
   * file.
   * 
   * @param jprFile
   *          The path of the JPR file.
   * @return An array with the information read in from the file, in the order
   *         plugin name, plugin id, plugin class, plugin file, additional
   *         classpath, classloader id, grant statements, initial load order.
   */
  static String[] readJPRFile(String jprFile) throws Exception {
    Object o = null;
    String[] jprInfo = { null, null, null, null, null, null, null, null };

    BufferedReader in = new BufferedReader(new InputStreamReader(
        new FileInputStream(jprFile), "UTF-8")); // UTF-8

    // An empty file makes readLine return null here, and trim then throws a NullPointerException.
    // Later lines are not trimmed.
    String line = in.readLine();
    line = line.trim();

    // The key and the next character, normally '=', are cut off, so "PluginId=abc" gives "abc".
    // Keys are tested in this order because of startsWith, so the order must stay if one key ever
    // becomes a prefix of another.
    while (line != null) {
      if (line.startsWith(PROP_PLUGIN_NAME)) {
        jprInfo[0] = line.substring((PROP_PLUGIN_NAME.length() + 1),
            line.length());
      }

      else if (line.startsWith(PROP_PLUGIN_ID)) {
        jprInfo[1] = line.substring((PROP_PLUGIN_ID.length() + 1), line
            .length());
      }

      else if (line.startsWith(PROP_PLUGIN_CLASS)) {
        jprInfo[2] = line.substring((PROP_PLUGIN_CLASS.length() + 1), line
            .length());
      }

      else if (line.startsWith(PROP_PLUGIN_FILE)) {
        jprInfo[3] = stripExtraBackslashes(
            line.substring((PROP_PLUGIN_FILE.length() + 1), line.length()));
        jprInfo[3] = Fortify.cleanse(jprInfo[3]);
      }

      else if (line.startsWith(PROP_ADDITIONAL_CLASSPATH)) {
        jprInfo[4] = stripExtraBackslashes(line.substring(
            (PROP_ADDITIONAL_CLASSPATH.length() + 1), line.length()));
      }

      else if (line.startsWith(PROP_CLASSLOADER_ID)) {
        jprInfo[5] = line.substring((PROP_CLASSLOADER_ID.length() + 1), line
            .length());
      }

      else if (line.startsWith(PROP_GRANT_STATEMENTS)) {
        jprInfo[6] = line.substring((PROP_GRANT_STATEMENTS.length() + 1), line
            .length());

        // A blank grant value is stored as null so callers can test for its absence.
        if (jprInfo[6].trim().length() == 0) {
          jprInfo[6] = null;
        }
      }

      else if (line.startsWith(PROP_INITIAL_LOAD_ORDER)) {
        jprInfo[7] = line.substring((PROP_INITIAL_LOAD_ORDER.length() + 1),
            line.length());
      }

      line = in.readLine();
    }

    // The reader is not closed if an exception is thrown while reading.
    in.close();
    return jprInfo;
  }

  /**
   * Creates a JPR file with the given information.
   * 
   * @param jprFile
   *          The path of the JPR file.
   * @param pluginJar
   *          The jar file containing the plugin.
   * @param initialLoadOrder
   *          The value representing the load order of the plugin.
   * @return True if the operation succeeded, or false if it failed.
   */
  static boolean createJPRFile(String jprFile, String pluginJar,
      String initialLoadOrder) {
    Object o = null;
    String pluginName = null;
    String pluginId = null;
    String classloaderId = null;
    String startupClass = null;
    String additionalJars = null;

    // retrieve the values to use for the JPR file
    // from the JAR manifest
    try {
      pluginName = SCJARManifestReader.getPluginNameFromJARManifest(pluginJar);
      pluginId = SCJARManifestReader.getPluginIdFromJARManifest(pluginJar);
      // A missing required manifest entry makes the whole creation fail before any file is
      // written.
      classloaderId = SCJARManifestReader
          .getClassloaderIdFromJARManifest(pluginJar);
      startupClass = SCJARManifestReader.getStartupClassFromJARManifest(pluginJar);
    } catch (Exception jme) {
      return false;
    }

    // fall back to the plugin id when the manifest gives no name
    if (pluginName == null || pluginName.length() == 0) {
      pluginName = pluginId;
    }

    // create the full path string for the additional classpath entries
    try {
      // The additional JARs are separated by whitespace. Each one must be found by FileLocator or
      // creation fails; an exception here leaves an empty classpath instead.
      StringTokenizer st = new StringTokenizer(SCJARManifestReader
          .getAdditionalJARsFromJARManifest(pluginJar));
      StringBuilder classpath = new StringBuilder();

      while (st.hasMoreTokens()) {
        File jarPath = FileLocator.find(st.nextToken());

        if (jarPath == null) {
          // we couldn't find this jar, so
          // we need to fail.
          return false;
        }

        if (classpath.length() > 0) {
          // Entries are joined with the platform path separator, e.g. a.jar and b.jar become
          // "a.jar;b.jar" on Windows.
          classpath.append(java.io.File.pathSeparator);
        }

        classpath.append(jarPath.getPath());
      }

      additionalJars = classpath.toString();
    } catch (Exception e) {
      // the path to the additional JARs can't be constructed
      additionalJars = null;
    }

    if (additionalJars == null) {
      additionalJars = "";
    }

    // now, create the JPR file
    OutputStreamWriter osw = null;
    FileOutputStream fos = null;
    PrintWriter jprWriter = null;

    try {
      fos = new FileOutputStream(jprFile);
      osw = new OutputStreamWriter(fos, "UTF-8"); // UTF-8
      jprWriter = new PrintWriter(osw);

      // The key order here does not matter to readJPRFile, which matches by prefix.
      // GrantStatements is never written, so it reads back as null.
      jprWriter.println(PROP_PLUGIN_NAME + "=" + pluginName);
      jprWriter.println(PROP_PLUGIN_ID + "=" + pluginId);
      jprWriter.println(PROP_PLUGIN_CLASS + "=" + startupClass);
      jprWriter.println(PROP_PLUGIN_FILE + "=" + pluginJar);
      jprWriter.println(PROP_ADDITIONAL_CLASSPATH + "=" + additionalJars);
      jprWriter.println(PROP_CLASSLOADER_ID + "=" + classloaderId);
      jprWriter.println(PROP_INITIAL_LOAD_ORDER + "=" + initialLoadOrder);
    } catch (IOException ioe) {
      return false;
    } finally {
      // Closing the PrintWriter also closes the wrapped streams, and closing fos again is a no-op.
      if (jprWriter != null) {
        jprWriter.close();
      }
      try {
        if (fos != null) {
          fos.close();
        }
      } catch (IOException ioe) {
        // skip
      }
    }

    return true;
  }

  /**
   * Strips out extra backslashes from the given path string.
   */
  static String stripExtraBackslashes(String path) {
    // Each run of two backslashes becomes one and a single backslash is kept, so a\\\\b becomes
    // a\\b and a\b stays a\b. A null path throws.
    StringBuffer out = new StringBuffer();

    char c = '\\';
    int startIndex = 0;
    int index;

    while ((index = path.indexOf(c, startIndex)) >= 0) {
      out.append(path.substring(startIndex, index));

      if (path.length() <= index + 1) {
        // a trailing backslash is copied after the loop
        startIndex = index;
        break;
      }

      if (path.charAt(index + 1) == c) {
        startIndex = index + 2;
      } else {
        startIndex = index + 1;
      }

      out.append(c);
    }

    out.append(path.substring(startIndex, path.length()));
    return out.toString();
  }
}
