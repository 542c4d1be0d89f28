package com.sybase.central.viewer;

import com.sybase.util.Platform;

/**
 *  This class extends BaseRepository with user preference specific info.
 */
class UserPrefRepository extends BaseRepository {

  /**
   * Built from the fixed prefix, the number 16 and a bitness suffix, so 32-bit and 64-bit runs
   * keep separate preference files, e.g. ".scUserPreferences16_64".
   */
  final static String SC_USER_PREF_REP_NAME = 
    ".scUserPreferences" + Integer.toString(16) + 
                     (Platform.is64Bit() ? "_64" : "_32");

  // Constructor
  UserPrefRepository(String home, String name) {

    super(true);

    // The file name is home with the constant appended directly, so home must already end with a
    // separator. The name argument is not used.
    repFilename = home + SC_USER_PREF_REP_NAME;

  }  //UserPrefRepository
}  //UserPrefRepository
