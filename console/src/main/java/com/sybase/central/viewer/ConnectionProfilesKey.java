/*
 * Holds one in-memory list of ConnectionProfile objects, read first from the shared repository and
 * then from the user's preferences, and keeps that list and the repository keys in step on create,
 * rename, description change and removal. Each change writes its repository's key and then saves
 * that repository. Lookups by name scan the list in order, so a system profile is found before a
 * user profile of the same name. Whether the current user connects with a profile at start is not
 * stored in the profile but in UserPrefRepositoryInfo, under the profile's name.
 */
package com.sybase.central.viewer;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The connection profiles: the system ones from the shared repository and the user's own from
 * the user's preferences, both under "ConnectionProfiles/<name>".
 */
class ConnectionProfilesKey {

	static final String CONNECTION_PROFILES_KEY = "ConnectionProfiles";

	private SCRepository _scRepository;
	private UserPrefRepository _upRepository;
	private UserPrefRepositoryInfo _upRepositoryInfo;
	/**
	 * System profiles come first and user profiles second, and new ones are appended;
	 * ConnProfileDlg maps table rows through this order.
	 */
	private Vector<ConnectionProfile> _profiles = new Vector<ConnectionProfile>();

	ConnectionProfilesKey(SCRepository scRepository, UserPrefRepository upRepository,
		UserPrefRepositoryInfo upRepositoryInfo) {
		_scRepository = scRepository;
		_upRepository = upRepository;
		_upRepositoryInfo = upRepositoryInfo;
		readProfiles(_scRepository, true);
		readProfiles(_upRepository, false);
	}

	private void readProfiles(BaseRepository repository, boolean system) {
		// A repository with no profiles key gives null here and adds nothing to the list.
		RepositoryKey profilesKey = repository.openKey(CONNECTION_PROFILES_KEY, true);
		if (profilesKey == null) {
			return;
		}
		Enumeration<String> names = profilesKey.getKeyNames();
		while (names.hasMoreElements()) {
			RepositoryKey key = profilesKey.openKey(names.nextElement(), true);
			// Sub-keys without a Name value are not taken as profiles.
			if (key.getStringValue(ConnectionProfile.NAME) != null) {
				_profiles.addElement(new ConnectionProfile(key, system));
			}
		}
	}

	Enumeration<ConnectionProfile> getConnectionProfiles() {
		return _profiles.elements();
	}

	/**
	 * Returns the first match in list order; null when no profile has the name.
	 */
	ConnectionProfile getConnectionProfileByName(String name) {
		for (int i = 0; i < _profiles.size(); i++) {
			if (_profiles.elementAt(i).getName().equals(name)) {
				return _profiles.elementAt(i);
			}
		}
		return null;
	}

	boolean hasConnectionProfile(String name) {
		return getConnectionProfileByName(name) != null;
	}

	/**
	 * A profile for all users, in the shared repository; firstTimeStart makes it connect at
	 * start for users who have not chosen otherwise.
	 */
	ConnectionProfile createSystemConnectionProfile(String name, String description,
		boolean autostart, String providerName, String providerId, ConnectionProfile copyFrom,
		boolean firstTimeStart) {
		ConnectionProfile profile = createProfile(_scRepository, true, name, description,
			autostart, providerName, providerId, copyFrom);
		profile.getKey().setBooleanValue(ConnectionProfile.FIRST_TIME_START, firstTimeStart);
		save(_scRepository);
		return profile;
	}

	/**
	 * A profile of the current user, in the user's preferences.
	 */
	ConnectionProfile createUserConnectionProfile(String name, String description,
		boolean autostart, String providerName, String providerId, ConnectionProfile copyFrom) {
		ConnectionProfile profile = createProfile(_upRepository, false, name, description,
			autostart, providerName, providerId, copyFrom);
		save(_upRepository);
		return profile;
	}

	/**
	 * Writes the profile's entries; a copy takes the settings of copyFrom. Whether the current
	 * user connects with it at start is kept with the user's preferences.
	 */
	private ConnectionProfile createProfile(BaseRepository repository, boolean system,
		String name, String description, boolean autostart, String providerName,
		String providerId, ConnectionProfile copyFrom) {
		RepositoryKey profilesKey = repository.openKey(CONNECTION_PROFILES_KEY, false);
		// Only an entry of the same kind with this name is replaced, so a system profile and a
		// user profile may share a name. The old key is then removed before rewriting, so none of
		// its earlier values remain.
		for (int i = _profiles.size() - 1; i >= 0; i--) {
			ConnectionProfile old = _profiles.elementAt(i);
			if (old.isSystemProfile() == system && old.getName().equals(name)) {
				_profiles.removeElementAt(i);
			}
		}
		profilesKey.removeKey(name);
		RepositoryKey key = profilesKey.openKey(name, false);
		key.setStringValue(ConnectionProfile.NAME, name);
		key.setStringValue(ConnectionProfile.PROVIDER_ID, providerId);
		key.setStringValue(ConnectionProfile.PROVIDER, providerName);
		key.setStringValue(ConnectionProfile.DESCRIPTION, description);
		// With copyFrom, the whole Data sub-tree is copied into the new key.
		if (copyFrom != null) {
			copyKey(copyFrom.getKey().openKey(ConnectionProfile.DATA, false),
				key.openKey(ConnectionProfile.DATA, false));
		}
		ConnectionProfile profile = new ConnectionProfile(key, system);
		_profiles.addElement(profile);
		// The start-up choice is stored by name in the user's preferences, for system and user
		// profiles alike.
		_upRepositoryInfo.setConnProfAutostart(name, autostart);
		return profile;
	}

	/**
	 * Copies every value of from as a string, then recurses into each sub-key, creating the
	 * matching key under to.
	 */
	private static void copyKey(RepositoryKey from, RepositoryKey to) {
		Enumeration<String> values = from.getValues();
		while (values.hasMoreElements()) {
			String value = values.nextElement();
			to.setStringValue(value, from.getStringValue(value));
		}
		Enumeration<String> keys = from.getKeyNames();
		while (keys.hasMoreElements()) {
			String key = keys.nextElement();
			copyKey(from.openKey(key, false), to.openKey(key, false));
		}
	}

	/**
	 * Gives the profile a new name: a copy under the name takes its place, with the user's
	 * choice of connecting with it at start.
	 */
	ConnectionProfile renameConnectionProfile(ConnectionProfile profile, String newName) {
		// Read under the old name, so the renamed profile keeps the start-up choice the user saw,
		// including the first-time default.
		boolean autostart = _upRepositoryInfo.isConnProfAutostart(profile.getName(),
			profile.isFirstTimeStart());
		ConnectionProfile renamed;
		if (profile.isSystemProfile()) {
			renamed = createSystemConnectionProfile(newName, profile.getDescription(), autostart,
				profile.getProviderName(), profile.getProviderId(), profile,
				profile.isFirstTimeStart());
		} else {
			renamed = createUserConnectionProfile(newName, profile.getDescription(), autostart,
				profile.getProviderName(), profile.getProviderId(), profile);
		}
		// Removal comes after the copy, because the copy reads the old profile's Data key.
		removeConnectionProfile(profile);
		return renamed;
	}

	void setDescription(ConnectionProfile profile, String description) {
		profile.getKey().setStringValue(ConnectionProfile.DESCRIPTION, description);
		// Saves only the repository that holds this profile.
		save(profile.isSystemProfile() ? (BaseRepository) _scRepository : _upRepository);
	}

	void removeConnectionProfile(ConnectionProfile profile) {
		// Removes the profile from the list, then its key from the repository it belongs to.
		_profiles.removeElement(profile);
		BaseRepository repository = profile.isSystemProfile() ? (BaseRepository) _scRepository
			: _upRepository;
		RepositoryKey profilesKey = repository.openKey(CONNECTION_PROFILES_KEY, true);
		if (profilesKey != null) {
			profilesKey.removeKey(profile.getName());
		}
		save(repository);
	}

	private void save(BaseRepository repository) {
		try {
			repository.save();
		} catch (IOException e) {
			// the caller's next save reports it
		}
	}
}
