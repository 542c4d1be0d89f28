package com.sybase.mobilink.plugin;

/**
 * The resource keys of the plug-in's resource bundles. Like the other resource constant
 * interfaces of the console, a key constant holds its own name, so the bundles and their callers
 * look texts up by the same string. The classes that implement it name their keys as string
 * literals, so it declares none.
 */
public interface MLResourceConstants {
}
