package com.sybase.mobilink.plugin;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * BundleManager loads a resource bundle from the com.sybase.mobilink.plugin
 * package and returns the values of its keys.
 */
class BundleManager
{
  private ResourceBundle _bundle = null;

  public BundleManager(String bundleName) throws Exception
  {
    // Bundle names are resolved relative to this package; a missing bundle throws from here rather
    // than returning null later.
    _bundle = ResourceBundle.getBundle("com.sybase.mobilink.plugin." + bundleName);
  }

  /**
   * @param key property name
   * @return value of the property name, (key), null if not found.
   */
  String getString(String key)
  {
    try {
      // A missing key yields null instead of an exception, so callers must allow for null text.
      return _bundle != null ? _bundle.getString(key) : null;
    } catch (MissingResourceException ex) {
      return null;
    }
  }
}
