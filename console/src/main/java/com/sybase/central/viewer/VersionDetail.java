package com.sybase.central.viewer;

/**
 * This class just contains the version details.
 */
class VersionDetail {
  /**
   * These are compile-time constants, so classes that use them pick up a change only after they
   * are recompiled.
   */
  final static int MAJOR = 16;
  final static int MINOR = 0;
  final static int PATCH = 0;
  final static int BUILD_NUM = 2798;
  final static String BETA_WORD = "";
}
