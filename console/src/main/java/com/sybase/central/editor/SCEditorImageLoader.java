package com.sybase.central.editor;

import com.sybase.util.ImageLoader;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
*
* This class is used to load images for the SQL Central's editor.
* The base class image loader mechanism is used to load the images.
*
*/

public class SCEditorImageLoader extends ImageLoader {

    //
    // Public Static Constants.
    //

    public static final String EDITOR                   = "editor16"; // NOI18N
    /**
     * Image names without extension, resolved relative to this class's package by the base loader;
     * the 16 suffix marks the small variants.
     */
    public static final String BREAKPOINT               =
        "breakpoint"; // NOI18N
    public static final String DISABLED_BREAKPOINT      =
        "disabledbreakpoint"; // NOI18N
    public static final String INSERT_BREAKPOINT        =
        "insertbreakpoint"; // NOI18N
    public static final String REMOVE_BREAKPOINT        =
        "removebreakpoint"; // NOI18N
    public static final String ABOUT                    =
        "about"; // NOI18N

    // The names of the images used by the SQL Script Editor UI classes.
    public static final String ABOUT16                  =
        "about16"; // NOI18N
    public static final String BREAKPOINT16             =
        "breakpoint16"; // NOI18N
    public static final String BREAKPOINT_CURRENT_STATEMENT16 =
        "breakpointcurrentstatement16"; // NOI18N
    public static final String CURRENT_STATEMENT16      =
        "currentstatement16"; // NOI18N
    public static final String DISABLED_BREAKPOINT16          =
        "disabledbreakpoint16"; // NOI18N
    public static final String DISABLED_BREAKPOINT_CURRENT_STATEMENT16  =
        "disabledbreakpointcurrentstatement16"; // NOI18N
    public static final String INSERT_BREAKPOINT16      =
        "insertbreakpoint16"; // NOI18N
    public static final String REMOVE_BREAKPOINT16      =
        "removebreakpoint16"; // NOI18N

    /**
    *
    * Returns an ImageIcon for the specified image, relative to the package
    * location for classes in this folder.
    *
    * @param  name  the name of the image file, without the extension, to get
    *               an icon for.
    * @param  styleFlag  the colour style flag passed on to the base image
    *                    loader.
    * @return  an image icon created from the specified image.
    *
    */

    public static ImageIcon getImageIcon(String name, int styleFlag) {
        // Passing this class makes the lookup relative to this package rather than the base
        // loader's.
        return ImageLoader.getImageIcon(SCEditorImageLoader.class, name,
            styleFlag);
    }

    /**
    *
    * Retrieves an Image object for the specified image, relative to the
    * package location for classes in this folder.
    *
    * @param  name  the name of the image file, without the extension, to get
    *               an image for.
    * @param  styleFlag  the colour style flag passed on to the base image
    *                    loader.
    * @return  an image object created from the specified image.
    *
    */

    public static Image getImage(String name, int styleFlag) {
        // Same lookup as getImageIcon but returns the plain Image.
        return ImageLoader.getImage(SCEditorImageLoader.class, name, styleFlag);
    }
}
