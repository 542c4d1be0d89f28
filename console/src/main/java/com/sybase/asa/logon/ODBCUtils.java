package com.sybase.asa.logon;

import com.sybase.util.Fortify;
import com.sybase.util.Platform;
import com.sybase.util.SybOptionPane;
import com.sybase.util.win32.Registry;
import com.sybase.util.win32.Win32Util;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Registry-backed helpers for ODBC data sources.
 */
public class ODBCUtils
{

	static public class ODBCUtilsException extends Exception
	{
		ODBCUtilsException( String msg )
		{
			super( msg );
		}

		ODBCUtilsException( String msg, Throwable cause )
		{
			super( msg, cause );
		}
	}

	static final public int USER_DSN = 0;
	static final public int SYSTEM_DSN = 1;

	/**
	 * The system registration is checked first, then the user one. The result is true if either
	 * one lists the name.
	 */
	static public boolean isValidDSN( String dsn_name )
	{
		if( isValidDSN( dsn_name, SYSTEM_DSN )
				|| isValidDSN( dsn_name, USER_DSN ) )
			return true;
		return false;
	}

	static public boolean isValidDSN( String dsn_name, int type )
	{
		if( type == SYSTEM_DSN )
		{
			return isValidDSN( Registry.HKEY_LOCAL_MACHINE,
					"SOFTWARE\\ODBC\\ODBC.INI\\ODBC Data Sources", dsn_name );
		}
		else
		{
			return isValidDSN( Registry.HKEY_CURRENT_USER,
					"SOFTWARE\\ODBC\\ODBC.INI\\ODBC Data Sources", dsn_name );
		}
	}

	/**
	 * Checks whether the 32-bit version of the SA 16.0 ODBC driver is installed.
	 * Only meaningful on 64-bit Windows.
	 */
	static boolean is32BitSADriverInstalled()
	{
		assert Platform.is64BitWindows();
		boolean installed = false;
		// Without registry access the driver is reported as not installed. An empty Driver value
		// also counts as not installed.
		if( Registry.isInstalled() )
		{
			final String subkey = "SOFTWARE\\Wow6432Node\\ODBC\\ODBCINST.INI\\SQL Anywhere 16";
			final String value = Registry.getValue( Registry.HKEY_LOCAL_MACHINE, subkey, "Driver" );
			installed = ( value != null && !value.isEmpty() );
		}
		return installed;
	}

	/**
	 * Copies a 64-bit system DSN to the 32-bit registry view so that 32-bit
	 * components can connect through it.
	 * @param type {@link #SYSTEM_DSN} or {@link #USER_DSN}
	 * @param dsnName
	 */
	static public void copy64BitDSNTo32BitDSN( int type, String dsnName )
		throws ODBCUtilsException
	{
		assert Platform.is64BitWindows();
		if( type == USER_DSN )
		{
			// user DSNs are not copied
			return;
		}

		if( !Registry.isInstalled() )
			throw new ODBCUtilsException( LogonResourcesBase.getBundle().get( "DamagedInstall" ) );

		final String dsnRegKey64  = "SOFTWARE\\ODBC\\ODBC.INI\\";
		final String dsnRegKey32  = "SOFTWARE\\Wow6432Node\\ODBC\\ODBC.INI\\";
		
		/*
		 * Delete all values under the existing copy of the DSN in the 32-bit registry
		 * so that values no longer present in the 64-bit DSN are not left behind.
		 */
		Vector<String> values = Registry.enumerateValues( Registry.HKEY_LOCAL_MACHINE,
					dsnRegKey32 + dsnName );
		for( String name : values )
		{
			Registry.deleteValue( Registry.HKEY_LOCAL_MACHINE, dsnRegKey32 + dsnName, name );
		}
		// The key is recreated here because the 32-bit copy may not exist yet on the first copy.
		Registry.createKey( Registry.HKEY_LOCAL_MACHINE, dsnRegKey32 + dsnName );

		/*
		 * Copy values of DSN entries from 64-bit registry to 32-bit registry
		 */
		values = Registry.enumerateValues( Registry.HKEY_LOCAL_MACHINE, dsnRegKey64 + dsnName );
		for( String name : values )
		{
			String value = Registry.getValue( Registry.HKEY_LOCAL_MACHINE, dsnRegKey64 + dsnName, name );
			// Null or empty 64-bit values are skipped, so they end up absent rather than empty in
			// the 32-bit copy.
			if( value != null && !value.isEmpty() )
				Registry.setValue( Registry.HKEY_LOCAL_MACHINE, dsnRegKey32 + dsnName, name, value );
		}

		/*
		 * And finally, copy the value under "ODBC Data Sources" subkey in
		 * the 32-bit registry.
		 */
		String value = Registry.getValue( Registry.HKEY_LOCAL_MACHINE,
						dsnRegKey64 + "ODBC Data Sources", dsnName );
		// The name is always registered in the 32-bit list, with an empty description if the
		// 64-bit list has none.
		if( value == null )
			value = "";
		Registry.setValue( Registry.HKEY_LOCAL_MACHINE, dsnRegKey32 + "ODBC Data Sources",
					dsnName, value );
	}
	
	/**
	 * Without registry access every name is accepted as valid, so callers on non-Windows platforms
	 * are not blocked.
	 */
	static private boolean isValidDSN( int root, String path, String dsn )
	{
		if( Registry.isInstalled() )
		{
			String sval = Registry.getValue( root, path, dsn );
			return ( sval != null );
		}
		else
		{
			return true;
		}
	}

	/**
	 * The user list is checked before the system list, so a user DSN wins when both define the
	 * same name. The result is null when the name is in neither list or the registry is
	 * unavailable.
	 */
	static public String getDSNType( String dsn_name )
	{
		if( Registry.isInstalled() )
		{
			String dsn_type = Registry.getValue( Registry.HKEY_CURRENT_USER,
					"SOFTWARE\\ODBC\\ODBC.INI\\ODBC Data Sources", dsn_name );
			if( dsn_type == null )
				dsn_type = Registry.getValue( Registry.HKEY_LOCAL_MACHINE,
						"SOFTWARE\\ODBC\\ODBC.INI\\ODBC Data Sources", dsn_name );
			return dsn_type;
		}
		else
			return null;
	}

	/**
	 * Create a Datasource Name (DSN), using information passed in through the
	 * properties.
	 * 
	 * @param type
	 *            DSN type.
	 * @param dsn_name
	 *            Name of the DSN.
	 * @param dsn_type
	 *            String describing the type of DSN, eg. 'SQL Anywhere 16'.
	 * @param dsn_driver
	 *            Driver file.
	 * @param properties
	 *            List of properties in name=value format.
	 * 
	 */
	static void createDSN( int type, String dsn_name, String dsn_type, File dsn_driver, Properties properties )
	{
		int reg_type;

		// The type is validated before the platform check, so a bad type throws even where nothing
		// would be written.
		if( type != USER_DSN && type != SYSTEM_DSN )
			throw new IllegalArgumentException( "Invalid value for type: "
					+ type );

		if( !Platform.isWindows() )
			return;

		// The DSN type is mapped to a registry root here. USER_DSN writes under the current user,
		// and SYSTEM_DSN writes under the local machine.
		if( type == USER_DSN )
			reg_type = Registry.HKEY_CURRENT_USER;
		else
			reg_type = Registry.HKEY_LOCAL_MACHINE;

		if( Registry.isInstalled() == false )
			return;

		// Any existing DSN of the same name is removed first, so properties from an older
		// definition do not linger.
		deleteDSN( dsn_name, reg_type );

		String odbc_init = "Software\\ODBC\\ODBC.INI\\ODBC Data Sources";
		Registry.createKey( reg_type, odbc_init );
		// The entry's value in "ODBC Data Sources" is the driver description, for example 'SQL
		// Anywhere 16'.
		Registry.setValue( reg_type, odbc_init, dsn_name, dsn_type );

		String dsn_base = "Software\\ODBC\\ODBC.INI\\" + dsn_name;
		Registry.createKey( reg_type, dsn_base );

		Registry.setValue( reg_type, dsn_base, "Driver", dsn_driver.getAbsolutePath() );

		// Only keys stored directly in the Properties are enumerated. Defaults of the Properties
		// object are not written.
		Enumeration<?> e = properties.keys();
		for( ; e.hasMoreElements(); )
		{

			String key = e.nextElement().toString();
			Registry.setValue( reg_type, dsn_base, key,
					properties.getProperty( key ) );
		}
	}

	//
	// Delete the DSN: <name> from the Registry.
	//
	static void deleteDSN( String dsn_name, int root )
	{
		// The root parameter is a registry root, not USER_DSN or SYSTEM_DSN. A DSN
		// whose list entry is empty or absent is left untouched, including its key.
		String reg = Registry.getValue( root,
				"Software\\ODBC\\ODBC.INI\\ODBC Data Sources", dsn_name );
		if( reg != null ) {
			if( reg.length() > 0 )
			{
				Registry.deleteValue( root,
						"Software\\ODBC\\ODBC.INI\\ODBC Data Sources", dsn_name );
				Registry.deleteKey( root, "Software\\ODBC\\ODBC.INI\\"
						+ dsn_name );
			}
		}
	}

	// odbcad32 is looked up in %SystemRoot%\System32 or %SystemRoot%\SysWOW64
	// depending on whether a 32-bit process runs on 64-bit Windows.
	public static void openODBCAdministrator(Window parent) 
	{
		boolean error = false;
		String errorMsg = "";
		File targetFile = null;
		if( !Platform.isWindows() )
			return;
		LogonResourcesBase rb = LogonResourcesBase.getBundle();
		// Without registry access there is no target file, and the "not found" error path below is
		// taken.
		if( Registry.isInstalled() )
		{
			String systemRoot = Registry.getValue(Registry.HKEY_LOCAL_MACHINE, "SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion", "SystemRoot");
			if( systemRoot != null && !systemRoot.isEmpty() )
			{
				// we have pathname of Windows folder
				if( Platform.is64Bit() )
				{
					// running 64-bit, which means 64-bit Windows
					targetFile = new File(systemRoot, "System32\\odbcad32.exe"); 
				}
				else
				{
					// need to determine underlying Windows OS
					String windows32Key = "SOFTWARE\\Wow6432Node\\Microsoft\\Windows NT\\CurrentVersion";
					String systemRootWow6432Node = Registry.getValue(Registry.HKEY_LOCAL_MACHINE, windows32Key, "SystemRoot");
					// The Wow6432Node key exists only on 64-bit Windows. So its absence here means
					// a 32-bit OS.
					if( systemRootWow6432Node == null || systemRootWow6432Node.isEmpty() )
					{
						// running 32-bit Windows
						targetFile = new File(systemRoot, "System32\\odbcad32.exe");
					}
					else
					{
						// running 32-bit JVM on 64-bit Windows
						targetFile = new File(systemRoot, "SysWOW64\\odbcad32.exe");
					}
				}
			}
		}

		if( targetFile != null )
		{
			if( !targetFile.exists() || !targetFile.isFile() )
			{
				error = true;
				errorMsg = rb.get( "ERR_COULD_NOT_FIND_ODBCD32" );
				targetFile = null;
			}
		}
		else
		{
			error = true;
			errorMsg = rb.get( "ERR_COULD_NOT_FIND_ODBCD32" );
		}
		
		if( targetFile != null )
		{
			if( Platform.isVista() )
			{
				
				int ret = Win32Util.shellExecute( targetFile.getAbsolutePath() );
				// ShellExecute reports failure with values of 32 or less. Larger values mean
				// success.
				if( ret <= 32 )
				{
					error = true;
					errorMsg = rb.getFormatted( "\tError code={0}", String.valueOf( ret ) );
				}
			}
			else
			{
				try
				{
					Fortify.checkedExec( targetFile.getAbsolutePath() );
				}
				catch( IOException ioe )
				{
					error = true;
					errorMsg = rb.getFormatted( "CouldNotOpenODBCAdmin", ioe.getLocalizedMessage());
				}
			}
		}
		
		// The error dialog borrows its title from the parent. So an error with a parent that is
		// not a Frame or Dialog throws instead of showing a message.
		if( error )
		{
			String title;			
			if( parent instanceof Frame )
			{
				Frame commonParent = (Frame)parent;
				title = commonParent.getTitle();
			}
			else if( parent instanceof Dialog )
			{
				Dialog commonParent = (Dialog)parent;
				title = commonParent.getTitle();
			}
			else
				throw new IllegalArgumentException( "parent window must be a Frame or Dialog" );
				
			SybOptionPane.showMessageDialog( parent, errorMsg, title, JOptionPane.ERROR_MESSAGE );
		}
	}
	
	/**
	 * Return the folder in which we should look for ODBC File DSNs.  This will either be
	 * the setting in the registry, or if not, null.
	 */
	static public String getDefaultFileDSNFolder()
	{
		String defaultDir = null;

		if( !Platform.isWindows() )
			return null;
		
		if( Registry.isInstalled() )
		{
			defaultDir = Registry.getValue(Registry.HKEY_LOCAL_MACHINE, "SOFTWARE\\ODBC\\ODBC.INI\\ODBC File DSN",
					"DefaultDSNDir");
		}
		return defaultDir;
	}
	
	/**
	 * Remove the ODBC driver INI file header for the given DSN.
	 * @param dsn
	 */
	static String stripODBCHeader( String dsn )
	{
		String stripped = dsn;

		/*
		 * Skip whitespace and bracketed sections at the start; the rest
		 * is returned.
		 */
		boolean gotBegin = false;
		int len = dsn.length();
		for( int idx = 0; idx < len; idx++ )
		{
			char c = dsn.charAt( idx );
			if( Character.isWhitespace( c ) )
			{
				continue;
			}
			
			// Everything inside brackets is skipped until the closing ']'. Nested brackets are not
			// tracked.
			if( gotBegin )
			{
				if( c == ']' )
					gotBegin = false;
			}
			else //not gotBegin
			{
				if( c == '[' )
				{
					gotBegin = true; 
				}
				else
				{
					stripped = dsn.substring( idx );
					break;
				}
			}
		}
		return stripped;
	}

	/**
	 * Return true if ODBC tracing is enabled for the current user in the registry.
	 */
	static public boolean isTracingEnabled()
	{
		boolean traceError = false;
		if ( Registry.isInstalled() ) {
			String result = Registry.getValue(Registry.HKEY_CURRENT_USER, "SOFTWARE\\ODBC\\ODBC.INI\\ODBC", "Trace");
			// Only the exact string "1" counts as enabled.
			if( (result != null) && ( result.equals("1")) ) {
				traceError = true;
			}
		}
		return traceError;
	}

	/**
	 * Return the odbc.ini file to use.
	 * 
	 * We look at $ODBCINI, $ODBC_INI, $ODBCHOME, $HOME, the user.home system
	 * property and $PATH, in that order.
	 * 
	 * @return odbc.ini file to use; null if none could be found.
	 */
	static File getODBCIniFile()
	{
		File uliConfig = null;
		String dir;

		// ODBCINI and ODBC_INI name the file itself. The later sources name directories that are
		// searched for odbc.ini.
		dir = Fortify.checkedGetenv( "ODBCINI" );

		if( dir != null && !dir.isEmpty() )
		{
			uliConfig = new File( dir );
			if( uliConfig.exists() && uliConfig.isFile()
					&& uliConfig.canRead() )
			{
				
				return uliConfig;
			}
			else
			{
				uliConfig = null;
			}
		}
		/*
		 * Take 'the other'
		 */
		dir = Fortify.checkedGetenv( "ODBC_INI" );


		if( dir != null && !dir.isEmpty() )
		{
			uliConfig = new File( dir );
			if( uliConfig.exists() && uliConfig.isFile()
					&& uliConfig.canRead() )
			{
				
				return uliConfig;
			}
			else
			{
				uliConfig = null;
			}
		}

		/*
		 * Analyze $ODBCHOME first
		 */
		dir = Fortify.checkedGetenv( "ODBCHOME" );

		if( dir != null && !dir.isEmpty() )
		{

			uliConfig = lookForODBCIniFileInPathList( dir );
			if( uliConfig != null )
			{
				return uliConfig;
			}
		}

		/*
		 * check user's homedir
		 */
		dir = Fortify.checkedGetenv( "HOME" );

		if( dir != null && !dir.isEmpty() )
		{
			uliConfig = lookForODBCIniFileInPathList( dir );

			if( uliConfig != null )
			{
				return uliConfig;
			}
		}

		/*
		 * $HOME did not help - check user.home.
		 */
		dir = System.getProperty( "user.home" );

		if( dir != null && !dir.isEmpty() )
		{
			uliConfig = new File( dir, "odbc.ini" );
			if( uliConfig.exists() && uliConfig.isFile()
					&& uliConfig.canRead() )
			{
				return uliConfig;
			}
			else
			{
				uliConfig = null;
			}
		}

		/*
		 * Analyze $PATH last
		 */
		dir = Fortify.checkedGetenv( "PATH" );

		if( dir != null && !dir.isEmpty() )
		{

			uliConfig = lookForODBCIniFileInPathList( dir );
			if( uliConfig != null )
			{
				return uliConfig;
			}
		}
		return null;
	}

	/**
	 * Looks for odbc.ini file in directories (pathList is a list of directories
	 * separated by system specific separator - e.g. on UNIX it's ':')
	 * 
	 * @param pathList
	 *            String with directory or list of directories separated by
	 *            system specific directory separator.
	 * @return File pointing to odbc.ini file, null when not found
	 */
	private static File lookForODBCIniFileInPathList( String pathList )
	{
		// Each entry is searched in order, and the first readable odbc.ini wins. Empty entries
		// resolve against the working directory.
		for( String path : pathList.split( File.pathSeparator ) )
		{
			File uliConfig = new File( path, "odbc.ini" );
			if( uliConfig.exists() && uliConfig.isFile() && uliConfig.canRead() )
			{
				return uliConfig;
			}
		}

		return null;
	}

	private static boolean dbgEnabled()
	{
		return false;
	}
}
