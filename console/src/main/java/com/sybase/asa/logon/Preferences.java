package com.sybase.asa.logon;

import com.sybase.util.FileUtil;
import com.sybase.util.Platform;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Preferences is a super-simple way for jLogon to store persistent data across
 * multiple invocations. It's a very simple string-based name-value storage
 * engine. The pairs are organized by namespace so that if a simple name (like
 * "filename") is needed it can be stored in a useful way without worrying about
 * creating unique names.
 * 
 */
public class Preferences
{
	/**
	 * The settings are loaded lazily on first access. Changes stay in memory until makePermanent
	 * writes them out.
	 */
	static Properties _settings = null;
	static boolean _needsSaving = false;

	private static String getKey( String nameSpace, String key )
	{
		// For example, namespace "dlg" with key "file" is stored as "dlg.file".
		return nameSpace + "." + key; // NOI18N
	}

	public static String load( String ns, String key )
	{
		if( _settings == null )
			loadSettingsFile();
		return _settings.getProperty( getKey( ns, key ) );
	}

	public static void save( String ns, String key, String val )
	{
		if( _settings == null )
			loadSettingsFile();
		_settings.setProperty( getKey( ns, key ), val );
		_needsSaving = true;
	}

	public static void remove( String ns, String key )
	{
		if( _settings == null )
			loadSettingsFile();
		_settings.remove( getKey( ns, key ) );
		_needsSaving = true;
	}

	public static void makePermanent()
	{
		// Nothing is written if the settings were never loaded or have not changed since the last
		// load or save.
		if( _settings == null || !_needsSaving )
			return;

		try
		{
			File file = new File( getSettingsFileName() );
			FileOutputStream fos = new FileOutputStream( file );
			BufferedOutputStream bos = new BufferedOutputStream( fos );
			_settings.store( bos, "" );
			bos.close();
			FileUtil.limitAccessToCurrentUser(file);
		}
		catch( IOException ioe )
		{
		}

		_needsSaving = false;

	}

	private static void loadSettingsFile()
	{
		_settings = new Properties();
		try
		{
			FileInputStream fis = new FileInputStream( getSettingsFileName() );
			BufferedInputStream bis = new BufferedInputStream( fis );
			_settings.load( bis );
			bis.close();
		}
		catch( FileNotFoundException fnfe )
		{

		}
		catch( IOException ioe )
		{

		}
		//
		// freshly loaded, nothing to save yet.
		//
		_needsSaving = false;
	}

	private static String getSettingsFileName()
	{
		String jrtVersion = Integer.toString( 16 );
		
		// The file name ends in "16", so each version keeps a separate settings file.
		return Platform.getUserConfigurationDirectory( null ) + ".jlogon" + jrtVersion;
	}
}
