package com.sybase.util;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.RGBImageFilter;

/**
 * Class to change an image to a single color.
 */
public class MonochromeImageFilter extends RGBImageFilter
{
	/**
	 * Every pixel becomes monoColor while keeping its own alpha, so the result is a one-color
	 * silhouette of the image.
	 */
	public static Image createImage(Image image, Color monoColor)
	{
    	MonochromeImageFilter filter = new MonochromeImageFilter(monoColor);
    	return (Toolkit.getDefaultToolkit().createImage(
        		new FilteredImageSource(image.getSource(), filter)));
	}


	protected MonochromeImageFilter(Color monoColor)
	{
    	_rgb = monoColor.getRGB();
    	// The result does not depend on x and y, so recoloring the palette of an indexed image is
    	// enough.
    	this.canFilterIndexColorModel = true;
	}

	public int filterRGB(int x, int y, int rgb)
	{
		return (rgb & 0xff000000) | (_rgb & 0x00ffffff);
	}


	protected int _rgb;
}
