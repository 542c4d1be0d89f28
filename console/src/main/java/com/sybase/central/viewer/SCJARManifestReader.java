/*
 * Reads plug-in settings from a JAR's manifest. The startup class is found by scanning per-entry
 * sections for a flag attribute; every other setting is a single attribute value fetched through
 * JARManifestReader. Each method takes the JAR path and passes on any exception from opening or
 * reading it.
 */
package com.sybase.central.viewer;

import com.sybase.util.JARManifestReader;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

class SCJARManifestReader {
	/**
	 * Manifest attribute names; the first marks an entry section as the plug-in class, the rest
	 * name values read by the getters below.
	 */
	private static final String MANIFEST_CLASS = "SybaseCentral-PluginClass";
	private static final String MANIFEST_VERSION = "SybaseCentral-RequiredVersion";
	private static final String MANIFEST_PLUGIN_NAME = "SybaseCentral-PluginName";
	private static final String MANIFEST_PLUGIN_ID = "SybaseCentral-PluginId";
	private static final String MANIFEST_CLASSLOADER_ID = "SybaseCentral-ClassloaderId";
	private static final String MANIFEST_ADDITIONAL_JARS = "SybaseCentral-AdditionalJARs";

	/**
	 * Returns the name of the first per-entry manifest section, in the entry map's iteration
	 * order, whose SybaseCentral-PluginClass attribute is true in any letter case, turned into a
	 * class name: com/x/Plugin.class becomes com.x.Plugin. Main attributes are not searched, and
	 * the result is an empty string when no section matches or the JAR has no manifest.
	 */
	public static String getStartupClassFromJARManifest(String sPath) throws Exception {

		JarFile pluginJAR = null;
		Manifest theManifest = null;

		Attributes anEntry = null;
		Object aName = null;
		String key = null;
		String entryName = "";
		String value = null;
		Iterator<Object> entriesIterator = null;

		pluginJAR = new JarFile(sPath);
		theManifest = pluginJAR.getManifest();
		if (theManifest != null) {
			Map<String, Attributes> attribsMap = theManifest.getEntries();
			for (Iterator<String> j = attribsMap.keySet().iterator(); j.hasNext();) {
				key = j.next();
				anEntry = theManifest.getAttributes(key);
				Set<Object> entries = anEntry.keySet();
				if (entries == null)
					continue;
				entriesIterator = entries.iterator();
				if (entriesIterator == null)
					continue;
				while (entriesIterator.hasNext()) {
					aName = entriesIterator.next();
					if (aName == null)
						continue;
					value = anEntry.getValue(aName.toString());
					if (value != null) {
						if (aName.toString().equals(MANIFEST_CLASS)) {
							if (value.toLowerCase().equals("true")) {
								entryName = key.toString();
								break;
							}
						}
					}
				}
				if (entryName.length() != 0)
					break;
			}
		} // if the manifest is not null

		// idx is taken before slashes become dots; replace keeps the length, so it still marks
		// where the .class suffix starts.
		int idx = entryName.lastIndexOf(".class");
		if (idx != -1)
			entryName = entryName.replace('/', '.').substring(0, idx);
		else
			entryName = entryName.replace('/', '.');

		pluginJAR.close();

		return (entryName);
	}

	public static String getRequiredViewerVersionFromJARManifest(String sPath) throws Exception {
		return (JARManifestReader.getValueFromManifest(sPath, MANIFEST_VERSION));
	}

	public static String getPluginNameFromJARManifest(String sPath) throws Exception {
		return (JARManifestReader.getValueFromManifest(sPath, MANIFEST_PLUGIN_NAME));
	}

	public static String getPluginIdFromJARManifest(String sPath) throws Exception {
		return (JARManifestReader.getValueFromManifest(sPath, MANIFEST_PLUGIN_ID));
	}

	public static String getClassloaderIdFromJARManifest(String sPath) throws Exception {
		return (JARManifestReader.getValueFromManifest(sPath, MANIFEST_CLASSLOADER_ID));
	}

	public static String getAdditionalJARsFromJARManifest(String sPath) throws Exception {
		return (JARManifestReader.getValueFromManifest(sPath, MANIFEST_ADDITIONAL_JARS));
	}
}
