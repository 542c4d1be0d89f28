/*
 * Builds dotted version strings from the constants in VersionDetail; both methods read those
 * constants directly and append the beta word unless the head-branch flag is set.
 */
package com.sybase.central.viewer;

/**
 * This class simply holds the version build information for
 * Sybase Central.
 * The individual build information values are defined in
 * VersionDetail.
 */
class Version {
  /**
   * Being false, this makes both methods append BETA_WORD to the version.
   */
  private static final boolean IS_HEADBRANCH = false;

  static String getVersionString() {
    String major = Integer.toString(VersionDetail.MAJOR);
    String minor = Integer.toString(VersionDetail.MINOR);
    String patch = Integer.toString(VersionDetail.PATCH);
    String build_num = Integer.toString(VersionDetail.BUILD_NUM);
    String beta_word = VersionDetail.BETA_WORD;

    StringBuffer version = new StringBuffer();
    // With the current VersionDetail values this yields 16.0.0.2798 followed by BETA_WORD.
    version.append(major).append(".").append(minor).append(".").append(patch)
        .append(".").append(build_num).append(IS_HEADBRANCH ? "" : beta_word);

    return version.toString();
  }

  static String getShortVersionString() {
    String major = Integer.toString(VersionDetail.MAJOR);
    String minor = Integer.toString(VersionDetail.MINOR);
    String patch = Integer.toString(VersionDetail.PATCH);
    String beta_word = VersionDetail.BETA_WORD;

    StringBuffer version = new StringBuffer();
    // Same as getVersionString but without the build number, so it stops at the patch level.
    version.append(major).append(".").append(minor).append(".").append(patch).
        append(IS_HEADBRANCH ? "" : beta_word);

    return version.toString();
  }
}
