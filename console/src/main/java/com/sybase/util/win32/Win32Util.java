/*
 * Wraps Windows-only native calls for windows, processes, folders, code pages and system icons,
 * adding Java-side logic where a raw native result needs more work. getHWND reduces an AWT window
 * to its bounds and title before asking native code for the handle. getCharsetNameForCodePage
 * builds a static code-page table on first use and tests each hit against the running JVM. The
 * icon helpers turn a native icon handle into ARGB pixels and rescale them, and on Vista they
 * overlay the shield onto the ODBC administrator icon.
 */
package com.sybase.util.win32;

import com.sybase.util.DLLLoader;
import com.sybase.util.Fortify;
import com.sybase.util.Platform;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileSystemView;

/**
 * Various Win32 specific methods to be called via JNI
 */
public class Win32Util {
	/**
	 * Get HWND from an Object of type Window.
	 * 
	 * This is only implemented for java.awt.Frame and java.awt.Dialog.
	 * 
	 * @param window
	 * 	get HWND of this object
	 * @return native HWND of Window if a Frame or Dialog otherwise 0.
	 */
    public static long getHWND(Window window) {
    	// The native lookup receives only position, size and title, so a Frame or Dialog is
    	// identified by those values alone; any other Window subtype leaves the result at 0.
    	long hwnd = 0;
		if (window instanceof Frame) {
			Frame frame = (Frame)window;
			hwnd = getHWND(frame.getX(), frame.getY(), frame.getWidth(), frame.getHeight(), frame.getTitle());
		} else if (window instanceof Dialog) {
			Dialog dialog = (Dialog)window;
			hwnd = getHWND(dialog.getX(), dialog.getY(), dialog.getWidth(), dialog.getHeight(), dialog.getTitle());
		}
		
		return hwnd;
    }
    
    /**
     * Private native overload that takes the window's screen bounds and title; callers reach it
     * through the Window overload above.
     */
    private static native long getHWND(int x, int y, int w, int h, String title);

	public static native void setForegroundWindow (long hwnd, boolean allowFlashing);
	public static native boolean allowSetForegroundWindow (long pid);
	public static native long getCurrentProcessID ();
	public static native String getCurrentProcessFileName ();

	public static native Rectangle getWorkArea (int hmonitor, int which);
	public static native void setCurrentWorkingDirectory (String currentDirectory);
	public static native int getANSICodePage ();
	public static native int getConsoleCodePage ();
	
	/**
	 * Translates Codepages (a Windows term) into Java Charset names.
	 * If a hit is found in the table compatible with the system, then
	 * return the found name.  Otherwise return null;
	 * 
	 * @param codepage
	 * 	A Windows codepage ID
	 * @return
	 * 	Matching Charset name or null
	 */
	public static String getCharsetNameForCodePage (int codepage) {
		// Example: 1252 maps to windows-1252, and that name is returned if this JVM supports it; a
		// code page absent from the table, such as 99, returns null with no probe.
		String name;
		// The table is built on first use and then kept as static state for the life of the class.
		if (CodepageToCharsetTable == null)
			initializeCodepageToCharsetTable ();

		name = CodepageToCharsetTable.get (codepage);
		if (name != null) {
			try {
				// Encoding a single space with the name acts as a probe that throws when this JVM
				// lacks the charset, so any name returned has already worked in a String
				// constructor.
				new String (new byte[] {' '}, name);
			} catch (UnsupportedEncodingException e) {
				// name is not usable so set to null
				name = null;
			}
		}
		return name;
	}

	/**
	 * Keyed by Windows code page ID; it stays null until initializeCodepageToCharsetTable fills
	 * it.
	 */
	private static Hashtable<Integer,String> CodepageToCharsetTable = null;
	/**
	 * Several IDs share one Java name, for example 50220, 50221 and 50222 all give ISO-2022-JP, so
	 * the mapping is many-to-one and cannot be reversed to recover the code page.
	 */
	private static void initializeCodepageToCharsetTable () {
		CodepageToCharsetTable = new Hashtable<Integer,String> ();

		CodepageToCharsetTable.put (37, "IBM037");
		CodepageToCharsetTable.put (437, "IBM437");
		CodepageToCharsetTable.put (500, "IBM500");
		CodepageToCharsetTable.put (708, "ISO-8859-6");
		CodepageToCharsetTable.put (709, "ISO-8859-6");
		CodepageToCharsetTable.put (710, "ISO-8859-6");
		CodepageToCharsetTable.put (720, "ISO-8859-6");
		CodepageToCharsetTable.put (737, "x-IBM737");
		CodepageToCharsetTable.put (775, "IBM775");
		CodepageToCharsetTable.put (850, "IBM850");
		CodepageToCharsetTable.put (852, "IBM852");
		CodepageToCharsetTable.put (855, "IBM855");
		CodepageToCharsetTable.put (857, "IBM857");
		CodepageToCharsetTable.put (858, "IBM00858");
		CodepageToCharsetTable.put (860, "IBM860");
		CodepageToCharsetTable.put (861, "IBM861");
		CodepageToCharsetTable.put (862, "IBM862");
		CodepageToCharsetTable.put (863, "IBM863");
		CodepageToCharsetTable.put (864, "IBM864");
		CodepageToCharsetTable.put (865, "IBM865");
		CodepageToCharsetTable.put (866, "IBM866");
		CodepageToCharsetTable.put (869, "IBM869");
		CodepageToCharsetTable.put (870, "IBM870");
		CodepageToCharsetTable.put (874, "x-IBM874");
		CodepageToCharsetTable.put (875, "x-IBM875");
		CodepageToCharsetTable.put (932, "windows-31j");
		CodepageToCharsetTable.put (936, "GBK");
		CodepageToCharsetTable.put (949, "x-windows-949");
		CodepageToCharsetTable.put (950, "x-IBM950");
		CodepageToCharsetTable.put (1026, "IBM1026");
		CodepageToCharsetTable.put (1047, "IBM1047");
		CodepageToCharsetTable.put (1140, "IBM01140");
		CodepageToCharsetTable.put (1141, "IBM01141");
		CodepageToCharsetTable.put (1142, "IBM01142");
		CodepageToCharsetTable.put (1143, "IBM01143");
		CodepageToCharsetTable.put (1144, "IBM01144");
		CodepageToCharsetTable.put (1145, "IBM01145");
		CodepageToCharsetTable.put (1146, "IBM01146");
		CodepageToCharsetTable.put (1147, "IBM01147");
		CodepageToCharsetTable.put (1148, "IBM01148");
		CodepageToCharsetTable.put (1149, "IBM01149");
		CodepageToCharsetTable.put (1200, "utf-16le");
		CodepageToCharsetTable.put (1201, "utf-16be");
		CodepageToCharsetTable.put (1250, "windows-1250");
		CodepageToCharsetTable.put (1251, "windows-1251");
		CodepageToCharsetTable.put (1252, "windows-1252");
		CodepageToCharsetTable.put (1253, "windows-1253");
		CodepageToCharsetTable.put (1254, "windows-1254");
		CodepageToCharsetTable.put (1255, "windows-1255");
		CodepageToCharsetTable.put (1256, "windows-1256");
		CodepageToCharsetTable.put (1257, "windows-1257");
		CodepageToCharsetTable.put (1258, "windows-1258");
		CodepageToCharsetTable.put (1361, "x-Johab");
		CodepageToCharsetTable.put (10000, "x-MacRoman");
		CodepageToCharsetTable.put (10004, "x-MacArabic");
		CodepageToCharsetTable.put (10005, "x-MacHebrew");
		CodepageToCharsetTable.put (10006, "x-MacGreek");
		CodepageToCharsetTable.put (10007, "x-MacCyrillic");
		CodepageToCharsetTable.put (10010, "x-MacRomania");
		CodepageToCharsetTable.put (10017, "x-MacUkraine");
		CodepageToCharsetTable.put (10021, "x-MacThai");
		CodepageToCharsetTable.put (10079, "x-MacIcelandic");
		CodepageToCharsetTable.put (10081, "x-MacTurkish");
		CodepageToCharsetTable.put (10082, "x-MacCroatia");
		CodepageToCharsetTable.put (20127, "US-ASCII");
		CodepageToCharsetTable.put (20273, "IBM273");
		CodepageToCharsetTable.put (20277, "IBM277");
		CodepageToCharsetTable.put (20278, "IBM278");
		CodepageToCharsetTable.put (20280, "IBM280");
		CodepageToCharsetTable.put (20284, "IBM284");
		CodepageToCharsetTable.put (20285, "IBM285");
		CodepageToCharsetTable.put (20297, "IBM297");
		CodepageToCharsetTable.put (20420, "IBM420");
		CodepageToCharsetTable.put (20424, "IBM424");
		CodepageToCharsetTable.put (20838, "IBM-Thai");
		CodepageToCharsetTable.put (20866, "KOI8-R");
		CodepageToCharsetTable.put (20871, "IBM871");
		CodepageToCharsetTable.put (20924, "IBM01147");
		CodepageToCharsetTable.put (20932, "x-JIS0208");
		CodepageToCharsetTable.put (20936, "GB2312");
		CodepageToCharsetTable.put (28591, "ISO-8859-1");
		CodepageToCharsetTable.put (28592, "ISO-8859-2");
		CodepageToCharsetTable.put (28593, "ISO-8859-3");
		CodepageToCharsetTable.put (28594, "ISO-8859-4");
		CodepageToCharsetTable.put (28595, "ISO-8859-5");
		CodepageToCharsetTable.put (28596, "ISO-8859-6");
		CodepageToCharsetTable.put (28597, "ISO-8859-7");
		CodepageToCharsetTable.put (28598, "ISO-8859-8");
		CodepageToCharsetTable.put (28599, "ISO-8859-9");
		CodepageToCharsetTable.put (28605, "ISO-8859-15");
		CodepageToCharsetTable.put (38598, "ISO-8859-8");
		CodepageToCharsetTable.put (50220, "ISO-2022-JP");
		CodepageToCharsetTable.put (50221, "ISO-2022-JP");
		CodepageToCharsetTable.put (50222, "ISO-2022-JP");
		CodepageToCharsetTable.put (50225, "ISO-2022-KR");
		CodepageToCharsetTable.put (50227, "ISO-2022-CN");
		CodepageToCharsetTable.put (50229, "ISO-2022-CN");
		CodepageToCharsetTable.put (50930, "x-IBM930");
		CodepageToCharsetTable.put (50933, "x-IBM933");
		CodepageToCharsetTable.put (50935, "x-IBM935");
		CodepageToCharsetTable.put (50936, "GBK");
		CodepageToCharsetTable.put (50937, "x-IBM937");
		CodepageToCharsetTable.put (50939, "x-IBM939");
		CodepageToCharsetTable.put (51932, "EUC-JP");
		CodepageToCharsetTable.put (51936, "GBK");
		CodepageToCharsetTable.put (51949, "EUC-KR");
		CodepageToCharsetTable.put (51950, "GB2312");
		CodepageToCharsetTable.put (52936, "GB2312");
		CodepageToCharsetTable.put (54936, "GB18030");
		CodepageToCharsetTable.put (65001, "UTF-8");
	}


	public static native String getPersonalDocumentsFolder ();
	/**
	 * The native lookup runs only when DLLLoader reports the library installed; otherwise path
	 * stays null and the environment fallback below supplies the result.
	 */
	public static String getApplicationDataFolder () {
		String path = null;
		
        if (DLLLoader.isInstalled ())
        	path = getApplicationDataFolder2 ();
        else if (DLLLoader.isMismatchedVersion ()) {
        }
        
        // A null or an empty native result both count as failure here; System.getenv itself
        // returns null when APPDATA is not set, so callers can still receive null.
        if (path == null || path.isEmpty ()) {
			// Fall back to the environment variable
			final String CSIDL_APPDATA = "APPDATA";
			path = System.getenv (CSIDL_APPDATA);
		}
        return path;
	}
	
	private static native String getApplicationDataFolder2 ();

	public static native String getAllUsersDocumentsFolder ();
	public static native int shellExecute (String file);
	
	private static native int[] getIconBits (long hicon, int size);
	private static native long getSystemIcon (int id);
	private static native long getSystemIcon (int id, int size);
	private static native int getIconSize (long hicon);

	/**
	 * Produces a square ARGB image iconSize pixels wide from a system icon ID, or null when
	 * neither native lookup returns a handle.
	 */
	private static Image getSystemIconAsImage (int id, int iconSize) {
		Image img = null;
		long hicon = getSystemIcon (id, iconSize);
		// If the sized query fails, fall back to the unsized icon
		if (hicon == 0)
			hicon = getSystemIcon (id);
		if (hicon != 0) {
			// The icon's own edge length sizes the pixel buffer; setRGB reads it row by row with a
			// scan width of size, so the native buffer is read as size*size ARGB ints.
			int size = getIconSize (hicon);
			int[] buffer = getIconBits (hicon, size);
			if (buffer != null) {
				 BufferedImage bimg = new BufferedImage	(size, size, BufferedImage.TYPE_INT_ARGB);
				 bimg.setRGB (0, 0, size, size, buffer, 0, size);
				 img = bimg;
			}
			// Example: a 32-pixel icon requested at 16 is first copied into a 32x32 image and then
			// redrawn into a 16x16 one with bicubic interpolation and quality hints; equal sizes
			// skip this step.
			if (size != iconSize) {
				// Scaling of icon required
				BufferedImage simg = new BufferedImage (iconSize, iconSize, BufferedImage.TYPE_INT_ARGB);
				Graphics2D g2d = simg.createGraphics ();
				g2d.setRenderingHint (RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g2d.setRenderingHint (RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
				g2d.setRenderingHint (RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
				g2d.setRenderingHint (RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
				g2d.setRenderingHint (RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
				g2d.drawImage (img, 0, 0, iconSize, iconSize, null);
				// Disposing frees the graphics context once drawing is done, and the scaled image
				// then replaces the unscaled one as the result.
				g2d.dispose ();
				img = simg;
			}
		}
		return img;
	}

	/**
	 * Wraps the image in an ImageIcon, or returns null when no icon handle was found for the
	 * requested size.
	 */
	public static ImageIcon getVistaShieldIcon (int size) {
		ImageIcon shield = null;
		// 0x00007F06 is the IDI_SHIELD icon
		Image i = getSystemIconAsImage (0x00007F06, size);
		if (i != null)
			shield = new ImageIcon (i);
		return shield;
	}

	/**
	 * Attempt to load the icon of the Windows system program odbcad32.exe,
	 * the ODBC admin utility.  When running on Vista the UAC shield icon
	 * is drawn over it.  Otherwise the plain icon from the Windows system
	 * is returned.
	 * @return
	 * 	The ODBCAdministrator icon or null
	 */
	public static Icon getODBCAdministratorIcon () {
		Icon img = null;
		// The executable path comes from the SystemRoot value read through Fortify.checkedGetenv;
		// when that file does not exist the method returns null.
		File odbcAdmin = new File (Fortify.checkedGetenv ("SystemRoot"), "system32\\odbcad32.exe");
		if (odbcAdmin.exists ()) {
			// FileSystemView supplies the shell's own icon for the file.
			FileSystemView fsv = FileSystemView.getFileSystemView ();
			img = fsv.getSystemIcon (odbcAdmin);
			if (Platform.isVista ()) {
				// On Vista an 8-pixel shield is drawn at (8, 8) on a copy of the icon; for a 16x16
				// icon that fills the lower-right quarter, from 8 to 16 on each axis.
				ImageIcon shield = getVistaShieldIcon (8);
				// The canvas takes the icon's own width and height, so the original is painted
				// unscaled and the shield is layered on top.
				BufferedImage shieldedImage = new BufferedImage (img.getIconWidth (), img.getIconHeight (), BufferedImage.TYPE_INT_ARGB);
				Graphics2D g = shieldedImage.createGraphics ();
				img.paintIcon (null, g, 0, 0);
				g.drawImage (shield.getImage (), 8, 8, null);
				g.dispose ();
				img = new ImageIcon (shieldedImage);
			}
		}
		return img;
	}

	/**
	 * Same test as Registry.isInstalled: true on Windows when DLLLoader reports the library
	 * installed, and the native methods in this class rely on that library.
	 */
	public static boolean isInstalled () {
		return Platform.isWindows () && DLLLoader.isInstalled ();
	}

}
