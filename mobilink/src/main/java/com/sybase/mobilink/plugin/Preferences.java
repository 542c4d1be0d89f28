/*
 * Keeps one process-wide set of string preferences, keyed "group.name", that is read lazily from a
 * properties file in the user configuration directory. load, save, delete and enumerate each call
 * ensureSettings first, so the file is read on the first access only. save and delete change
 * memory alone and mark the set dirty. Nothing reaches disk until makePermanent writes the whole
 * set back to the file.
 */
package com.sybase.mobilink.plugin;

import com.sybase.util.Dbg;
import com.sybase.util.Platform;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Properties;

public class Preferences {

	/**
	 * Null until the first access; loadSettingsFile then replaces it with a new Properties, even
	 * when reading the file fails.
	 */
	private static Properties _settings = null;
	/**
	 * Set by save and delete, and cleared after a load or a write attempt; makePermanent writes
	 * only while it is set.
	 */
	private static boolean _needsSaving = false;

	public static void delete(String group, String name) {

		ensureSettings();

		// remove the specified entry
		final String propertyName = getPropertyName(group, name);
		_settings.remove(propertyName);
		_needsSaving = true;
	}

	public static String load(String group, String name) {

		ensureSettings();

		// get the property for the specified group and name
		final String propertyName = getPropertyName(group, name);
		return _settings.getProperty(propertyName);
	}

	private static String getPropertyName(String group, String name) {

		// The capacity fits group, dot and name exactly, so group "ui" and name "width" give key
		// "ui.width"; a null group or name throws NullPointerException here.
		StringBuilder sb = new StringBuilder(group.length() + name.length() + 1);
		sb.append(group);
		sb.append(".");
		sb.append(name);

		return sb.toString();
	}

	public static void save(String group, String name, String value) {

		ensureSettings();

		// set the property to the specified value
		final String propertyName = getPropertyName(group, name);
		_settings.setProperty(propertyName, value);
		_needsSaving = true;
	}

	/**
	 * This method enumerates the settings within the specified section.
	 */
	public static Enumeration<String> enumerate(String group) {

		ensureSettings();

		final String _prefix = group + ".";
		final Enumeration _keys = _settings.keys();
		return new Enumeration<String>() {

			// Fetched ahead at construction, so hasMoreElements only needs a null check.
			private String _next = getNext();

			public String nextElement() {

				if (_next == null)
					throw new NoSuchElementException();

				String next = _next;
				_next = getNext();
				return next;
			}

			public boolean hasMoreElements() {

				return (_next != null);
			}

			private String getNext() {

				String value = null;

				// Skips keys that are not Strings or lie outside the group, and returns the part
				// after the prefix, or null when keys run out; prefix "ui." with key "ui.width"
				// yields "width".
				while (value == null && _keys.hasMoreElements()) {

					Object element = _keys.nextElement();
					if (!(element instanceof String))
						continue;

					String key = (String) element;

					if (key.startsWith(_prefix))
						value = key.substring(_prefix.length());
				}

				return value;
			}
		};
	}

	private static void ensureSettings() {

		if (_settings == null)
			loadSettingsFile();
	}

	public static void makePermanent() {

		if (_settings != null && _needsSaving) {

			try {

				FileOutputStream fileStream = new FileOutputStream(getSettingsFileName());

				BufferedOutputStream bufferedStream = new BufferedOutputStream(fileStream);

				_settings.store(bufferedStream, "");

				bufferedStream.close();
			} catch (IOException e) {
				Dbg.diagnose(e);
			}

			// Cleared even when the write failed, so it is retried only after another change.
			_needsSaving = false;
		}
	}

	private static void loadSettingsFile() {

		_settings = new Properties();

		try {

			FileInputStream fileStream = new FileInputStream(getSettingsFileName());

			BufferedInputStream bufferedStream = new BufferedInputStream(fileStream);

			_settings.load(bufferedStream);

			bufferedStream.close();
		} catch (FileNotFoundException e) {} // not an error
		catch (IOException e) {
		}

		_needsSaving = false;
	}

	private static String getSettingsFileName() {

		// The file name is appended directly, with no separator added.
		return Platform.getUserConfigurationDirectory(null) + ".MobiLink16";
	}

}
