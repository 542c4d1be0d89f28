package com.sybase.util.win32;

import com.sybase.util.DLLLoader;
import com.sybase.util.Platform;

import java.awt.Font;

/**
 * Describes one of the Windows system fonts.  The font information is fetched
 * from Windows via JNI and can be turned into a java.awt.Font.
 */
public class WindowsSystemFont {
	/**
	 * A System fixed-width (monospaced) font for ANSI text.
	 */
	public  final static int ANSI_FIXED_FONT = 0;
	/**
	 * A System variable-width (proportional) font for ANSI text.
	 */
	public final static int ANSI_VAR_FONT = 1;	
	/**
	 * The default Windows system GUI font
	 */
	public final static int DEFAULT_GUI_FONT = 2;
	/**
	 * A System fixed-width (monospaced) font for OEM extended (DOS) text.
	 */
	public final static int OEM_FIXED_FONT = 3;
	/**
	 * The System font.
	 */
	public final static int SYSTEM_FONT = 4;
	/**
	 * A fixed-pitch (monospace) system font.
	 */
	public final static int SYSTEM_FIXED_FONT = 5;	
	/**
	 * The font used in window captions
	 */
	public final static int CAPTION_FONT = 10;
	/**
	 * The font used in small caption text and tool tips
	 */
	public final static int SMALL_CAPTION_FONT = 11;
	/**
	 * The font used in menu text
	 */
	public final static int MENU_FONT = 12;
	/**
     * The font used in status bar text
     */
	public final static int STATUS_FONT = 13;
	/**
     * The font used in message box text
     */
	public final static int MESSAGE_FONT = 14;
	/**
     * The font used in icon titles
     */
	public final static int ICON_FONT = 15;
	/**
     * Font name as reported by Windows.
     */
    public String fontName;
    /**
     * Font size as reported by Windows.
     */
    public int size;
    /**
     * Font style, already decoded into java.awt.Font style.
     */
    public int style;   
    /**
     * Simple real Font Object representing me.
     */
    protected Font _font;
    
	/**
	 * Creates an object containing a description of a System Font.
     * 
	 * @param index
	 * One of the constants in this class that indicates the System Font
	 * To use.
	 */
	public WindowsSystemFont (int index) {
		// The native call fills fontName, size and style directly on this object.
		getFontInfo (index);
	}
	
	/**
     * Create a real Java Font.  The JNI method getFontInfo fetches
     * the raw Windows Font Info.  Then the Java Font is built from these
     * members, with the size scaled by 4/3.
     * 
     * @return
     * Solved font.
     */
    public Font getFont () {
        // Cached on first call; later changes to fontName, size or style do not reach the cached
        // Font.
        if (_font == null) {
            // Scales by 4/3 and rounds, so a reported size of 9 gives a 12 point Font and 8 gives
            // 11.
            _font = new Font (fontName, style, (int)Math.round (size * 4.0 / 3.0));
        }
        return _font;
    }

    public static boolean isInstalled () {
    	return Platform.isWindows () && DLLLoader.isInstalled ();
    }

    @Override
    public String toString () {
        // The format is size, a dot, then the name, e.g. "9.Tahoma (Bold)"; it uses the unscaled
        // size, not the Font's point size.
        StringBuffer fontString = new StringBuffer (64);
        fontString.append (size);
        fontString.append (".");
        fontString.append (fontName);
        if ((style & Font.BOLD) != 0) {
            fontString.append (" (Bold)");
        }
        if((style & Font.ITALIC) != 0) {
            fontString.append (" (Italic)");
        }
        return fontString.toString ();
    }

    /**
     * Filled per index; values other than the constants in this class are passed through unchanged
     * to native code.
     */
    private native void getFontInfo (int index);
}
