package com.sybase.odata.producer.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * ProducerMessage class is used to pick strings from resources file and extract
 * the corresponding give code.
 */
public class ProducerMessage {
	public static final String RESOURCE_STR = "com.sybase.odata.producer.resource.msgs";
	/**
	 * Message files for these languages are read in the encoding listed here; any other language
	 * falls back to UTF-8 in newBundle.
	 */
	private static Map<String,String> LANGUAGE_TO_ENCODING = new HashMap<String,String>();
	static {
		LANGUAGE_TO_ENCODING.put(java.util.Locale.CHINESE.getLanguage(), "GB18030");
		LANGUAGE_TO_ENCODING.put("", "UTF-8"); // fallback
		LANGUAGE_TO_ENCODING.put(java.util.Locale.ENGLISH.getLanguage(), "UTF-8");
		LANGUAGE_TO_ENCODING.put(java.util.Locale.FRENCH.getLanguage(), "CP1252");
		LANGUAGE_TO_ENCODING.put(java.util.Locale.GERMAN.getLanguage(), "CP1252");
		LANGUAGE_TO_ENCODING.put(java.util.Locale.JAPANESE.getLanguage(), "MS932");
	}

	private int msgCode;
	private String msg;
	protected final static ResourceBundle msgs;
	static {
		msgs = ResourceBundle.getBundle(RESOURCE_STR, new ODataResourceControl());
	}
	
	public ProducerMessage(int messageCode, Object... parameters) {
		this.msgCode = messageCode;
		this.msg = message(messageCode, parameters);
	}

	/**
	 * Get message code for current exception.
	 * 
	 * @return int the current exception code
	 */
	public int getCode() {
		return this.msgCode;
	}

	/**
	 * Get the exception message string that is retrieved from resources file
	 * 
	 * @return String the exception message string
	 */
	public String getLocalizedMessage() {
		return this.msg;
	}

	public String getMessage() {
		return getLocalizedMessage();
	}
	
	/**
	 * Get the exception message string that is retrieved from resources file
	 * 
	 * @return String the exception message string
	 */
	public String toString() {
		return getLocalizedMessage();
	}

	public static String message(Object code, Object... arguments) {
		String message = null;
		String value = null;
		try {
			if (null != msgs) {
				value = msgs.getString(String.valueOf(code));
				if (value != null) {
					// Escape single quotes for MessageFormat.
					value = value.replaceAll("'", "''");
				}
				message = MessageFormat.format(value, arguments);
			} else {
				message = Arrays.toString(arguments);
			}
		} catch (MissingResourceException e) {
			// When the code has no entry, the raw arguments are returned so the details are not
			// lost.
			message = Arrays.toString(arguments);
		}
		return message;
	}
	
	/**
	 * Loads resource bundles, where each language can be read with its own
	 * encoding, to provide the appropriate messages.
	 */
	private static class ODataResourceControl extends ResourceBundle.Control {

		@Override
		public ResourceBundle newBundle(String baseName, Locale locale,
				String format, ClassLoader loader, boolean reload)
				throws IllegalAccessException, InstantiationException,
				IOException {
			
			ResourceBundle bundle = null;
			String bundleName = toBundleName(baseName, locale);
			String resourceName = toResourceName(bundleName, "properties");

			// Try to find the encoding for this language.  If none found, we'll
			// be strict and use UTF-8.
			InputStream stream = null;
			URLConnection connection = null;
			String encoding = null;
	
			encoding = LANGUAGE_TO_ENCODING.get(locale.getLanguage());
			if (encoding == null)
			{
				encoding = "UTF-8";
			}
				
			// On reload, caching is turned off on the URL connection so an edited file is read
			// fresh.
			if (reload) {
				URL url = loader.getResource(resourceName);
				if (url != null) {
					connection = url.openConnection();
					if (connection != null) {
						connection.setUseCaches(false);
						stream = connection.getInputStream();
					}
				}
			} else {
				stream = loader.getResourceAsStream(resourceName);
			}
			
			if (stream != null) {
				// Returning null when no file exists lets ResourceBundle fall back to the parent
				// locale.
				bundle = new PropertyResourceBundle(new InputStreamReader(stream, encoding));
			}
			return bundle;
		}
	
	}
}
