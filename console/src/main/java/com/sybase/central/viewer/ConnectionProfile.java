package com.sybase.central.viewer;

import com.sybase.central.SCProfile;

/**
 * A saved connection: its name, description and plug-in, and the plug-in's own connection
 * settings (the "Data" sub-key). A system profile is kept in the shared repository for all
 * users, a user's in the user's preferences.
 */
class ConnectionProfile {

	static final String NAME = "Name";
	static final String PROVIDER_ID = "ProviderId";
	static final String PROVIDER = "Provider";
	static final String DESCRIPTION = "Description";
	static final String FIRST_TIME_START = "FirstTimeStart";
	static final String DATA = "Data";

	private RepositoryKey _key;
	private boolean _system;

	ConnectionProfile(RepositoryKey key, boolean system) {
		_key = key;
		_system = system;
	}

	RepositoryKey getKey() {
		return _key;
	}

	String getName() {
		// Never null for a profile held by ConnectionProfilesKey: readProfiles skips keys without
		// a Name, and createProfile always writes one.
		return _key.getStringValue(NAME);
	}

	String getDescription() {
		String description = _key.getStringValue(DESCRIPTION);
		// An unset description becomes "", so callers can show or trim it without a null check.
		return (description == null) ? "" : description;
	}

	/**
	 * The display name of the plug-in the profile belongs to.
	 */
	String getProviderName() {
		// ConnProfileDlg looks the plug-in up by this name, not by getProviderId.
		return _key.getStringValue(PROVIDER);
	}

	String getProviderId() {
		return _key.getStringValue(PROVIDER_ID);
	}

	boolean isSystemProfile() {
		return _system;
	}

	/**
	 * For a system profile: whether it connects at start for a user who has not chosen yet.
	 */
	boolean isFirstTimeStart() {
		Boolean value = _key.getBooleanValue(FIRST_TIME_START);
		// An unset value counts as false here, unlike the flags in Configuration.
		return (value != null) && value.booleanValue();
	}

	/**
	 * The plug-in's settings of the connection.
	 */
	SCProfile getDataProfilesKey() {
		// A new ProfilesKey over the "Data" sub-key on each call.
		return new ProfilesKey(_key, DATA);
	}
}
