package com.sybase.console;

import com.welredex.errorreporting.ExceptionHandler;
import com.welredex.errorreporting.ExceptionHandlerClient;
import com.sybase.util.ImageUtils;

import welredex.updateService.ASAUpdateServiceClientFactory;
import welredex.updateService.UpdateServiceClient;

import java.awt.Image;
import java.util.Calendar;

import javax.swing.JFrame;

/**
 * Supplies the exception handler with the application name, version, parent frame and icon for
 * error reports.
 */
class DBConsoleExceptionHandlerClient
implements ExceptionHandlerClient
{
	/**
	 *	Constructor, initializes the parent
	 *
	 *	@param parent the parent object
	 */
	DBConsoleExceptionHandlerClient(DBConsole parent)
	{
		_parent = parent;
	}
	
	/**
	 *	@return <code>true</code> to indicate a GUI message should be used
	 * 	to report the exception
	 */
	public boolean useGUI()
	{
    return true;
	}

	/**
	 * @return the default file name to be used in base names
	 */
	public String getDefaultFileName()
	{
		return  "DBConsoleInternalError";
	}

	/**
	 * @return the top level frame or <code>null</code>.
	 */
	public JFrame getParent()
	{
		// Null until the main frame has been built, so early failures are reported without a
		// parent window.
		return _parent._frame;
	}
	
	/**
	 * 	@return the application specific information
	 */
	public String getApplicationInformation()
	{
		StringBuffer buffer = new StringBuffer(512);
		
		// A boxed title 80 characters wide heads the report, followed by the current time and the
		// version.
		buffer.append(ExceptionHandler.printBox("DBConsole", 80)).append("\n");
		buffer.append(Calendar.getInstance().getTime()).append("\n");
		buffer.append("Version = ").append(16).append(".");
		buffer.append(0).append(".");
		buffer.append(0).append(".");
    buffer.append(2798).append("\n");
		return buffer.toString();
	}

	/**
	 *	@return the name of the application
	 */
	public String getApplicationName()
	{
		return DBConsole.getI18NMessage("dbconsoleframe.title");
	}

	/**
	 *	@return the major version number
	 */
	public int getApplicationVersionMajor()
	{
		// These four numbers must match the version shown in the About box and the syntax dialog.
		return 16;
	}

	/**
	 *	@return the minor version number
	 */
	public int getApplicationVersionMinor()
	{
		return 0;
	}

	/**
	 *	@return the patch version number
	 */
	public int getApplicationVersionPatch()
	{
		return 0;
	}

	/**
	 *	@return the build number
	 */
	public int getApplicationVersionBuild()
	{
		return 2798;
	}

	/**
	 * @return the icon image
	 */
	public Image getIconImage()
	{
		return ImageUtils.loadImage(this, DBConsoleImageLoader.CONSOLE64);
	}

  /**
   * The URL used to check for updates
   */
  public String getCheckForUpdatesURL ()
  {
    // The update client is released right after the URL has been read.
    UpdateServiceClient usc = ASAUpdateServiceClientFactory.getInstance("DBConsole");
    String result = usc.getUpdateURL();
    usc.destroy();
    return result;
  }

	private DBConsole _parent;
}
