package com.sybase.central.viewer;

import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The registered plug-ins, read from the shared repository's "Providers" key: one sub-key a
 * plug-in id, with the values Register writes. They are listed by their initial load order
 * (plug-ins without one last), then by id.
 */
class Providers {

	static final String PROVIDERS_KEY = "Providers";
	static final String PLUGIN_VERSION = "PluginVersion";

	private SCRepository _repository;
	private UserPrefRepository _upRepository;
	private UserPrefRepositoryInfo _upRepositoryInfo;
	private Vector<ProviderEntry> _entries = new Vector<ProviderEntry>();

	Providers(SCRepository repository, UserPrefRepository upRepository,
		UserPrefRepositoryInfo upRepositoryInfo) {
		_repository = repository;
		_upRepository = upRepository;
		_upRepositoryInfo = upRepositoryInfo;

		// A missing Providers key leaves the list empty.
		RepositoryKey providersKey = _repository.openKey(PROVIDERS_KEY, true);
		if (providersKey != null) {
			Enumeration<String> ids = providersKey.getKeyNames();
			while (ids.hasMoreElements()) {
				String id = ids.nextElement();
				RepositoryKey key = providersKey.openKey(id, true);
				// an entry without a class cannot be loaded
				if (key.getStringValue(Register.PLUGIN_CLASS) != null) {
					_entries.addElement(new ProviderEntry(this, id, key));
				}
			}
		}
		sort();
	}

	private void sort() {
		Collections.sort(_entries, new Comparator<ProviderEntry>() {
			public int compare(ProviderEntry a, ProviderEntry b) {
				int oa = loadOrder(a);
				int ob = loadOrder(b);
				if (oa != ob) {
					// This compares rather than subtracts, since MAX_VALUE minus a negative order
					// would overflow.
					return (oa < ob) ? -1 : 1;
				}
				return a.getProviderId().compareTo(b.getProviderId());
			}
		});
	}

	private static int loadOrder(ProviderEntry entry) {
		try {
			// A blank or non-numeric order sorts last, so the orders "2", "10" and "" come out as
			// 2, 10 and then MAX_VALUE.
			return Integer.parseInt(entry.getInitialLoadOrder().trim());
		} catch (NumberFormatException e) {
			return Integer.MAX_VALUE;
		}
	}

	UserPrefRepository getUserPrefRepository() {
		return _upRepository;
	}

	Enumeration<ProviderEntry> getProviderList() {
		return _entries.elements();
	}

	/**
	 * The plug-ins asked for context menu extensions, in the same order.
	 */
	Enumeration<ProviderEntry> getProviderExtensionList() {
		return _entries.elements();
	}

	int getProviderCount() {
		return _entries.size();
	}

	ProviderEntry getProviderEntry(int index) {
		return _entries.elementAt(index);
	}

	/**
	 * Registers a plug-in in the repository (the caller saves it), replacing one of the same id,
	 * and sets whether it is loaded at start. Returns null when the id exists and replace is
	 * false.
	 */
	ProviderEntry createProviderEntry(String providerId, String className, String name,
		String version, String classpath, String additionalClasspath, String classloaderId,
		String grantStatements, String initialLoadOrder, boolean autoload, boolean replace) {
		// Ids match exactly and case-sensitively.
		for (int i = 0; i < _entries.size(); i++) {
			if (_entries.elementAt(i).getProviderId().equals(providerId)) {
				if (!replace) {
					return null;
				}
				// The old entry leaves the list and the repository before the new key is written,
				// so none of its old values carry over.
				removeProviderEntry(_entries.elementAt(i));
				break;
			}
		}
		RepositoryKey key = _repository.openKey(PROVIDERS_KEY + BaseRepository.REP_SEPARATOR
			+ providerId, false);
		// A null value removes that value from the key.
		setValue(key, Register.PLUGIN_ID, providerId);
		setValue(key, Register.PLUGIN_CLASS, className);
		setValue(key, Register.PLUGIN_NAME, name);
		setValue(key, PLUGIN_VERSION, version);
		setValue(key, Register.PLUGIN_FILE, classpath);
		setValue(key, Register.ADDITIONAL_CLASSPATH, additionalClasspath);
		setValue(key, Register.CLASSLOADER_ID, classloaderId);
		setValue(key, Register.GRANT_STATEMENTS, grantStatements);
		setValue(key, Register.INITIAL_LOAD_ORDER, initialLoadOrder);

		ProviderEntry entry = new ProviderEntry(this, providerId, key);
		_entries.addElement(entry);
		// Sorting again puts the new entry in its load-order place.
		sort();
		_upRepositoryInfo.setProviderAutoload(providerId, autoload);
		return entry;
	}

	private static void setValue(RepositoryKey key, String name, String value) {
		if (value != null) {
			key.setStringValue(name, value);
		} else {
			key.removeValue(name);
		}
	}

	/**
	 * Takes the plug-in out of the list and the repository (the caller saves it).
	 */
	void removeProviderEntry(ProviderEntry entry) {
		_entries.removeElement(entry);
		RepositoryKey providersKey = _repository.openKey(PROVIDERS_KEY, true);
		if (providersKey != null) {
			providersKey.removeKey(entry.getProviderId());
		}
	}

	/**
	 * The class loader of a loaded plug-in with the same class loader id, or null.
	 */
	SCClassLoader getSharedClassLoader(ProviderEntry entry) {
		String id = entry.getClassloaderId();
		// A plug-in without a class loader id never shares.
		if (id.length() == 0) {
			return null;
		}
		for (int i = 0; i < _entries.size(); i++) {
			ProviderEntry other = _entries.elementAt(i);
			// Only a loaded plug-in can lend its loader, and the first match in sorted order wins.
			if (other != entry && other.isLoaded() && id.equals(other.getClassloaderId())) {
				return other.getClassLoader();
			}
		}
		return null;
	}

	/**
	 * Only the in-memory list is cleared; the repository is untouched.
	 */
	void releaseResources() {
		_entries.removeAllElements();
	}
}
