package com.sybase.util;

import com.sybase.util.win32.Win32Util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * Hands the command line over to an already running launcher that listens on
 * a local port, and asks that launcher to terminate.
 */
public class Loader
{
	/** NO_TIMEOUT */
	public static final int NO_TIMEOUT = 0;

	/**
	 * Passes the working directory and the arguments to the launcher listening
	 * on the given local port.
	 * 
	 * @param port
	 *          port of the launcher
	 * @param args
	 *          command line arguments
	 * @return true if the arguments were handed over
	 */
	public static boolean launch (int port, String[] args)
	{
		boolean result = false;

		// Under Windows Remote Desktop the arguments are never handed over, and the caller sees
		// false.
		if (Platform.isUsingWindowsRemoteDesktop()) {
			return result;
		}

		BufferedWriter writer = null;
		BufferedReader reader = null;
		int i;
		Socket sckLauncherClient = null;

		try
		{
			sckLauncherClient = new Socket(Proxy.NO_PROXY);
			InetAddress localhost = InetAddress.getLoopbackAddress();
			// The 500 ms connect timeout and the 1500 ms read timeout keep a missing or stuck
			// launcher from blocking start-up for long.
			sckLauncherClient.connect(new InetSocketAddress(localhost, port), 500);
			sckLauncherClient.setSoTimeout (1500);

			// Get input and output streams
			writer = new BufferedWriter(new OutputStreamWriter(sckLauncherClient
					.getOutputStream()));
			reader = new BufferedReader(new InputStreamReader(sckLauncherClient
					.getInputStream()));

			// On Windows we have to ensure that the right Launcher is running.
			boolean isInstalled = Win32Util.isInstalled();
			if (isInstalled)
			{
				boolean sameRun = false;
				// The launcher answers 'P' with two lines, its PID and its session ID. Both are
				// read before any further command is sent.
				writer.write ('P'); // call for parent PID
				writer.flush();
				String ppid = reader.readLine();
				String sessionId = reader.readLine();
				long pid = -1;
				if (ppid != null && ppid.length() > 0)
				{
					try
					{
						pid = Long.parseLong (ppid);
					}
					catch (NumberFormatException e)
					{
					}
				}
				// A PID that is missing or not numeric leaves -1, and the foreground permission is
				// skipped.
				if (pid != -1)
				{
					Win32Util.allowSetForegroundWindow (pid);
				}
				sameRun =
					Platform.getSessionID().equals(sessionId);
				// A launcher in a different session is not used. The caller gets false and
				// presumably starts its own.
				if (sameRun == false)
				{
					return result;
				}
			}
			// The message layout is 'L', then the working directory, then the argument count, then
			// one argument per line, each terminated by newLine.
			writer.write ('L');

			writer.write (System.getProperty ("user.dir"));
			writer.newLine ();
			// write number of arguments
			writer.write (Integer.toString (args.length));
			writer.newLine ();

			for (i = 0; i < args.length; i++)
			{
				writer.write (args[i]);
				writer.newLine ();
			}

			writer.flush();
			// The result becomes true only after the flush succeeds. Any IOException before this
			// point leaves it false.
			result = true;
		}
		catch (SocketTimeoutException ste)
		{
			// ignore timeouts
			// Leave result false
		}
		catch (IOException ioe)
		{
			// Leave result false
		}
		finally
		{
			if (writer != null)
			{
				try
				{
					writer.close();
				}
				catch (IOException ignore)
				{
				}
				writer = null;
			}

			if (reader != null)
			{
				try
				{
					reader.close();
				}
				catch (IOException ignore)
				{
				}
				reader = null;
			}

			if (sckLauncherClient != null)
			{
				try
				{
					sckLauncherClient.close();
				}
				catch (IOException ignore)
				{
				}
				sckLauncherClient = null;
			}
		}

		return result;
	}

	private static void writeString (OutputStream os, String s)
			throws IOException
	{
		byte[] b = s.getBytes();
		os.write (b.length);
		os.write (b);
	}

	/**
	 * Asks the launcher server to shut down.
	 */
	public static void terminate (int port)
	{
		terminate (port, 'S');
	}

	/**
	 * Sends a single command byte with no reply expected. All errors, including no listener being
	 * present, are swallowed.
	 */
	static void terminate (int port, char cmd)
	{
		OutputStream os = null;
		Socket sckLauncherClient = null;

		try
		{
			InetAddress localhost = InetAddress.getLoopbackAddress();
			sckLauncherClient = new Socket(Proxy.NO_PROXY);
			sckLauncherClient.connect(new InetSocketAddress(localhost, port), 500);

			// Send the command to the server
			os = sckLauncherClient.getOutputStream();
			os.write(cmd);
		}
		catch (IOException ioe)
		{
		}
		finally
		{
			if (os != null)
				try
				{
					os.close();
				}
				catch (IOException e)
				{
				}
			if (sckLauncherClient != null)
				try
				{
					sckLauncherClient.close();
				}
				catch (IOException e)
				{
				}
		}
	}

	/**
	 * Checks if app was launched for terminate
	 * 
	 * @param args
	 *          command line arguments
	 * @return boolean value
	 */
	public static boolean isForTerminate (String[] args)
	{
		return argListContains (args, "-terminate");
	}

	private static boolean argListContains (String[] list, String key)
	{
		boolean result = false;
		int i = 0;
		while (i < list.length)
		{
			// The comparison ignores case, so "-TERMINATE" also matches.
			result = key.equalsIgnoreCase (list[i]);
			if (result)
				break;

			++i;
		}
		return result;
	}

	private static boolean dbgEnabled()
	{
		return false;
	}
}
