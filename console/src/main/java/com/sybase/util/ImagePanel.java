package com.sybase.util;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;

import javax.swing.JPanel;

/**
 * This class represents a transparent panel with a background image.
 * <p>
 *
 */
class ImagePanel extends JPanel implements ImageObserver {
	/*
	 * Instance variables
	 */
	private BufferedImage _image;
	private int           _imageWidth;
	private int           _imageHeight;
	private Insets        _sizingMargins;

	/**
	 * Setup image.
	 */
	ImagePanel(BufferedImage bufferedImage, Insets sizingMargins) {
		// Initialize
		_image = bufferedImage;
		_imageWidth = _image.getWidth(this);
		_imageHeight = _image.getHeight(this);
		// All-zero margins are treated like no margins so the whole image is scaled instead of
		// being cut into nine pieces.
		if ((sizingMargins != null) && (sizingMargins.top == 0) && (sizingMargins.bottom == 0) && (sizingMargins.left == 0) && (sizingMargins.right == 0)) {
			sizingMargins = null;
		}
		_sizingMargins = sizingMargins;
		
		// Properties
		setOpaque(false);
	}

	/**
	 * Catch image loading and setup image dimensions.  Should catch images
	 * that need to load sometime after this panel is created.
	 */
	public boolean imageUpdate(Image img, int infoFlags, int x, int y, int width, int height) {
		// Set image dimensions
		_imageWidth = width;
		_imageHeight = height;

		// Exit
		return false;
	}

	/**
	 * Overridden method that draws background image.
	 *
	 * @param g Graphics object.
	 */
	public void paintComponent(Graphics g) {
		// Ensure image is of valid width/height
		if (_imageWidth > 0) {
			Graphics2D g2 = (Graphics2D) g;
			int width = getWidth();
			int height = getHeight();
			
			// Check for sizing margins
			if (_sizingMargins == null) {
				// Scale image within component
				AffineTransform at = AffineTransform.getScaleInstance(((double) width) / ((double) _imageWidth), ((double) height) / ((double) _imageHeight));
				g2.drawImage(_image, at, null);
			} else {
				// Corners
				if ((_sizingMargins.top > 0) && (_sizingMargins.left > 0)) { 
					g.drawImage(_image,  0, 0,                            _sizingMargins.left, _sizingMargins.top, 0, 0,                            _sizingMargins.left, _sizingMargins.top, null);	// top left
				}
				if ((_sizingMargins.top > 0) && (_sizingMargins.right > 0)) {
					g.drawImage(_image,  width - _sizingMargins.right, 0,  width, _sizingMargins.top, _imageWidth - _sizingMargins.right, 0,  _imageWidth, _sizingMargins.top, null);	// top right
				}
				if ((_sizingMargins.bottom > 0) && (_sizingMargins.left > 0)) {
					g.drawImage(_image,  0, height - _sizingMargins.bottom,  _sizingMargins.left, height, 0, _imageHeight - _sizingMargins.bottom,  _sizingMargins.left, _imageHeight, null);	// bottom left
				}
				if ((_sizingMargins.bottom > 0) && (_sizingMargins.right > 0)) {
					g.drawImage(_image,  width - _sizingMargins.right, height - _sizingMargins.bottom, width, height, _imageWidth - _sizingMargins.right, _imageHeight - _sizingMargins.bottom, _imageWidth, _imageHeight, null);	// bottom right
				}

				// Margins
				if (_sizingMargins.top > 0) {
					g.drawImage(_image,  _sizingMargins.left, 0,  width - _sizingMargins.right, _sizingMargins.top, _sizingMargins.left, 0, _imageWidth - _sizingMargins.right, _sizingMargins.top, null);	// top
				}
				if (_sizingMargins.bottom > 0) {
					g.drawImage(_image,  _sizingMargins.left, height - _sizingMargins.bottom,  width - _sizingMargins.right, height, _sizingMargins.left, _imageHeight - _sizingMargins.bottom,  _imageWidth - _sizingMargins.right, _imageHeight, null);	// bottom
				}
				if (_sizingMargins.left > 0) {
					g.drawImage(_image,  0, _sizingMargins.top,  _sizingMargins.left, height - _sizingMargins.bottom, 0, _sizingMargins.top,  _sizingMargins.left, _imageHeight - _sizingMargins.bottom, null);	// left
				}
				if (_sizingMargins.right > 0) {
					g.drawImage(_image,  width - _sizingMargins.right, _sizingMargins.top,  width, height - _sizingMargins.bottom, _imageWidth - _sizingMargins.right, _sizingMargins.top,  _imageWidth, _imageHeight - _sizingMargins.bottom, null);	// right
				}

				// Center 
				g.drawImage(_image,  _sizingMargins.left, _sizingMargins.top,  width - _sizingMargins.right, height - _sizingMargins.bottom, _sizingMargins.left, _sizingMargins.top,  _imageWidth - _sizingMargins.right, _imageHeight - _sizingMargins.bottom, null);
			}
		}
	}
}
