package com.sybase.asa.common;

/**
 * A database server version "major.minor.patch.build" as the JDBC driver reports it (for example
 * "16.0.0.2798"); missing or non-numeric parts read as 0.
 */
public class DatabaseVersion {

	private final int[] _parts = new int[4];

	private DatabaseVersion(String version) {
		if (version == null)
			return;
		String[] parts = version.trim().split("[.\\s]");
		for (int i = 0; i < parts.length && i < _parts.length; i++) {
			try {
				_parts[i] = Integer.parseInt(parts[i]);
			} catch (NumberFormatException e) {
				break;
			}
		}
	}

	public static DatabaseVersion getDatabaseVersion(String productVersion) {
		return new DatabaseVersion(productVersion);
	}

	public int getMajorVersion() {
		return _parts[0];
	}
}
