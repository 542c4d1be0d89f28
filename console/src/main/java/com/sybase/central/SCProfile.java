package com.sybase.central;

/**
 * A node of the viewer's settings: named string values and named sub-profiles. A plug-in gets
 * its own at startup, and one for each connection profile.
 */
public interface SCProfile {
	/**
	 * The value, or null when it is not set.
	 */
	String readString(String name);

	/**
	 * Sets the value; null removes it.
	 */
	void writeString(String name, String value);

	/**
	 * The sub-profile with that name, created when it is missing.
	 */
	SCProfile openSubProfile(String name);
	/**
	 * Because openSubProfile creates a missing profile, use this list to test whether a
	 * sub-profile exists.
	 */
	String[] getSubProfileNames();
	void deleteSubProfile(String name);
}
