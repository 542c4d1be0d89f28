package com.sybase.logon;

import com.sybase.asa.common.ASAComponentsImageLoader;
import com.sybase.util.ImageLoader;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * User interface images for the logon components.
 */
public class LogonImages extends ASAComponentsImageLoader
{
    public static final String DATABASE32X32 = "";

    public static final String DATABASE16 = "database16";

    public static final String IDENTIFICATION = "identification";

    public static final String FINDSERVER = "findServer";

    public static final String PROFILE = "profile";

    public static final String HOST = "host";

    public static final String HOST32X32 = "";

    /** 
     * odbc
     */
    public static final String ODBC = "";

    /** 
     * ASE
     */
    public static final String ASE = "";

    /** 
     * ase
     */
    public static final String ASERUNNING = "aserunning";
    public static final String ASESTOPPED = "asestopped";

    /** 
     * UltraLite
     */
    public static final String ULTRALITE = "ultralite";
    public static final String ULTRALITE32 = "ultralite32";

    /** 
     * ASA
     */
    public static final String ASA32 = "";
    public static final String CONNECT32 = "connect32";
    public static final String DISCONNECT32 = "disconnect32";

    /** 
     * IQ
     */
    public static final String IQ16 = "";
    public static final String IQ32 = "";

    /** 
     * get an image from a file
     * @param name the name of the image to get
     * @return Image
     */

    public static Image getImage(String name)
    {
        // Looks the name up relative to LogonImages as TYPE_MISC; getImageIcon does the same, and
        // the two helpers below differ only in the image type passed.
        return ImageLoader.getImage(com.sybase.logon.LogonImages.class, name,
            ImageLoader.TYPE_MISC);
    }

    /**
     * get an image icon from a file
     * @param name the name of the image to get
     * @return ImageIcon
     */
    public static ImageIcon getImageIcon(String name)
    {
        return ImageLoader.getImageIcon(com.sybase.logon.LogonImages.class,
            name, ImageLoader.TYPE_MISC);
    }

    /**
     * Visible only inside com.sybase.logon; looks the same name up as TYPE_TOOLBAR instead of
     * TYPE_MISC.
     */
    static ImageIcon getToolbarIcon(String name)
    {
        return ImageLoader.getImageIcon(com.sybase.logon.LogonImages.class,
            name, ImageLoader.TYPE_TOOLBAR);
    }

    /**
     * Visible only inside com.sybase.logon; looks the same name up as TYPE_PUSH_BUTTON instead of
     * TYPE_MISC.
     */
    static ImageIcon getButtonIcon(String name)
    {
        return ImageLoader.getImageIcon(com.sybase.logon.LogonImages.class,
            name, ImageLoader.TYPE_PUSH_BUTTON);
    }
}
