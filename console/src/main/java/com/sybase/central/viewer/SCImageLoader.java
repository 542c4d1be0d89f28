/*
 * Static wrappers that pass this class to the inherited ImageLoader methods as the anchor, with
 * the name and style flag passed through unchanged.
 */
package com.sybase.central.viewer;

import com.sybase.util.ImageLoader;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Loads the viewer's images, relative to this package.
 */
public class SCImageLoader extends ImageLoader {

	public static ImageIcon getImageIcon(String name, int styleFlag) {
		return ImageLoader.getImageIcon(SCImageLoader.class, name, styleFlag);
	}

	public static Image getImage(String name, int styleFlag) {
		return ImageLoader.getImage(SCImageLoader.class, name, styleFlag);
	}
}
