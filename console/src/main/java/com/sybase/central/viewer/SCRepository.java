package com.sybase.central.viewer;

import com.sybase.util.Platform;

/**
 * This class is used for Sybase Central internal repository. This class
 * populates the file name ".scRepository" with platform and version-specific
 * information.
 */
class SCRepository extends BaseRepository {

	/**
	 * File name of the repository, including version and platform suffix.
	 */
	static final String SC_REP_NAME = ".scRepository"
			+ Integer.toString(16)
			+ Integer.toString(0)
			+ Integer.toString(0)
			+ (Platform.is64Bit() ? "_64" : "_32");

	/**
	 * Empty when no location was given, so callers can tell the repository sits in the current
	 * directory.
	 */
	private String _location = "";

	// whether or not we have write access to this repository
	private Boolean _hasWriteAccess = null;

	/**
	 * Create a new Sybase Central repository.
	 * 
	 * @param location
	 *            the location in which the repository should reside
	 */
	SCRepository(String location) {
		super(false);

		// A null or empty location leaves the bare file name; otherwise the location is prefixed
		// as is, so it must already end with a separator.
		if (location == null || location.length() <= 0) {
			repFilename = SC_REP_NAME;
		} else {
			repFilename = location + SC_REP_NAME;
			_location = location;
		}
	}

	String getLocation() {
		return _location;
	}

	/**
	 * Determines if the repository is writable. On Windows this is tested by
	 * attempting to save the repository; on other platforms the check of
	 * BaseRepository is used. The result is cached.
	 * 
	 * @return true if the repository is writable
	 */
	@Override
	boolean hasWriteAccess() {

		// Null means not yet tested; the Windows check writes the file, so caching avoids
		// rewriting it on every call.
		if (_hasWriteAccess == null) {
			if (Platform.isWindows()) {
				try {
					// try to write
					super.save(false);
					_hasWriteAccess = Boolean.TRUE;
				} catch (Exception e) {
					_hasWriteAccess = Boolean.FALSE;
				}
			} else {
				_hasWriteAccess = new Boolean(super.hasWriteAccess());
			}
		}

		return _hasWriteAccess.booleanValue();
	}

}
