package com.welredex.errorreporting;

import java.awt.Image;

import javax.swing.JFrame;

/**
 * Supplies application details and UI hooks for reports. Passed to ExceptionHandler.init.
 */
public interface ExceptionHandlerClient {
  /**
   * When this returns false, only the error file is written and no dialog is shown.
   */
  boolean useGUI();

  /**
   * Called while the detailed exception information is being written. This method should
   * return the application specific information that may assist developers in diagnosing the root
   * cause of the problem.
   */
  public abstract String getApplicationInformation();

  /**
   * Active client error files will get this name.
   * 
   * @return File name, without extension or path
   */
  String getDefaultFileName();

  /**
   * Parent frame for the send dialog. It may be null.
   */
  JFrame getParent();

  String getApplicationName();

  int getApplicationVersionMajor();

  int getApplicationVersionMinor();

  int getApplicationVersionPatch();

  int getApplicationVersionBuild();

  Image getIconImage();

  // URL used to check for updates.
  String getCheckForUpdatesURL();
}
