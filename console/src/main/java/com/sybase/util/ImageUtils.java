package com.sybase.util;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Class for loading images such as PNG and GIF resources, adding overlays to them
 * and generating simple status icons.<p>
 */
public class ImageUtils  {

	/**
	 * Resource loading functionality for the specified object and
	 * resource.
	 * 
	 * @param  caller Reference to object from which loader can take package 
	 *               information from
	 * @param  resource The file to load the image from.  it is required.
	 * 
	 * @return The loaded image.
	 * 
	 * @throws IllegalArgumentException if the object or resource parameters are
	 *            invalid.
	 *            
	 * @see loadImage(Class otherClass, String resource)
	 */
	public static Image loadImage(Object caller, String resource) {
		// Get class to load from and pass
		if (caller == null) {
			throw new IllegalArgumentException("Caller class can't be null");
		}

		// Pass request onto main routine
		return loadImage(caller.getClass(), resource);
	}
	
	/**
	 * Resource loading functionality for the other class and resource.
	 * The resource is looked up relative to the class, at the root, in the
	 * class's package path and finally through the class loader.
	 * 
	 * @param  otherClass Class whose package and class loader are used
	 * @param  resource The file to load the image from.
	 * 
	 * @return The loaded image.
	 * 
	 * @throws IllegalArgumentException if the otherClass or resource parameters are
	 *            invalid.
	 * 
	 * @see     ImageUtils <p>
	 */
	public static Image loadImage(Class otherClass, String resource) {
		// Check for valid otherClass object
		if (otherClass == null) {
			throw new IllegalArgumentException("Caller class can't be null");
		}
		if (resource == null) {
			throw new IllegalArgumentException("Resource filename can't be null");
		}
     
		// Local variables
		Image image = null;
		String otherPackage = null;
		String otherPackagePath = null;
        
		try {
	        otherPackage = null;
	        // Classes without a Package object get the package from the toString text, e.g. "class
	        // a.b.C" gives "class a.b", which still contains the "class " prefix.
	        if (otherClass.getPackage() != null)
				otherPackage = otherClass.getPackage().getName();
	        if (otherPackage == null) {
	        	String str = otherClass.toString();
	        	otherPackage = str.substring(0, str.lastIndexOf('.'));
	        }
	        // Dots become slashes so the package can be used as a resource path, e.g. "a.b"
	        // becomes "a/b".
	        otherPackagePath = otherPackage.replaceAll( "\\.", "/" );
		} catch (RuntimeException e) {
			// Quickly throw any RuntimeExceptions
			throw e;
		} catch (Exception e) {
			// Ignore and go to next check
		}

		// Try to load from resource in this package
		URL url = otherClass.getResource( resource );
		if (url == null) {
			url = otherClass.getResource( "/" + resource );
		}
     
		// Try different package path
		if (url == null) {
			url = otherClass.getResource(otherPackagePath + "/" + resource);
		}
		if (url == null) {
			url = otherClass.getResource("/" + otherPackagePath + "/" + resource);
		}
		
		if (url != null) {
			image = Toolkit.getDefaultToolkit().createImage(url);
		} else {
			// Use classloader.getResourceAsStream() to load image
			image = loadImageViaClassLoader(otherClass, resource);
	        
			// Try the path based on the class name when no path was given
			if ((image == null) && (resource.indexOf('/') == -1)) {
				String resourceBasedOnClassName;
				String className = otherClass.getName();
				int lastPeriod = className.lastIndexOf('.');
				if (lastPeriod != -1) {
					StringBuffer buf = new StringBuffer(className.length() + resource.length());
					for (int i = 0; i < lastPeriod; i++) {
						char c = className.charAt(i);
						if (c == '.') {
							buf.append('/');
						} else {
							buf.append(c);
						}
					}
					buf.append('/');
					buf.append(resource);
					resourceBasedOnClassName = buf.toString();
					image = loadImageViaClassLoader(otherClass, resourceBasedOnClassName);
				}
			}
		}
     
		// Exit
		return image;
	}

	/**
	 * Use the otherClass classloader to find the resource.
	 * 
	 * @param otherClass     The class to scope the loading from.
	 * @param resource       The resource path.
	 */
	private static Image loadImageViaClassLoader(Class otherClass, String resource) {
		Image image = null;
      
		// Use class loader to obtain a stream to the image.
		try {
			InputStream is = otherClass.getClassLoader().getResourceAsStream(resource);
			if (is != null) {
				// available() is taken as the whole resource length; if it reports fewer bytes the
				// image is built from only that many.
				int numBytes = is.available();
				byte[] imgBytes = new byte[numBytes];
				for (int pos = 0; ; ) {
					int bytesRead = is.read(imgBytes, pos, numBytes - pos);
					if (bytesRead == -1) {
						break;  // end of stream
					}
					pos += bytesRead;
					if (pos == numBytes) {
						break;
					}
				}
              
				is.close();

				// Create Image from byte array
				image = Toolkit.getDefaultToolkit().createImage(imgBytes);
			}
		} catch (IOException e) {
		}

		// Exit
		return image;
	}
	
	/**
	 * Copy the icon and add the new overlay to it. 
	 * Return a new instance of the ImageIcon.
	 */
	public static ImageIcon addNewOverlay(ImageIcon icon) {
		if (icon == null)
			return null;
		return new ImageIcon(addNewOverlay(icon.getImage()) );
	}
	
	/**
	 * Copy the image and add the new overlay to it. 
	 * Return a new instance of a BufferedImage.
	 */
	public static BufferedImage addNewOverlay(Image image) {

		// Local Variable
		Color bg = Color.darkGray;

		// Variables for Image Processing
		int height = image.getHeight(null);
		int width = image.getWidth(null);
		Image overlay;
		int borderSize;
		// Only an exact 16-pixel width uses the small overlay; every other width uses the 32-pixel
		// overlay with a 5-pixel border.
		if (width == 16) {	
			overlay = loadImage(ImageUtils.class, "new_overlay16.png");
			borderSize = 2;
		} else {
			overlay = loadImage(ImageUtils.class, "new_overlay32.png");
			borderSize = 5;
		}
		// Wait for the overlay to be loaded
		new ImageIcon(overlay);

		// Create the New Overlay Border
		BufferedImage borderImage = new BufferedImage(overlay.getWidth(null) + 2 * borderSize, 
				overlay.getHeight(null) + 2 * borderSize, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = borderImage.createGraphics();
		g2.drawImage(overlay, borderSize, borderSize, null);
		g2.dispose();
		
		// Create Shadow for New Overlay Border
		BufferedImage shadowImage = new BufferedImage(borderImage.getWidth(), borderImage.getHeight(), BufferedImage.TYPE_INT_ARGB);
		g2 = shadowImage.createGraphics();
		g2.drawImage(borderImage, 0, 0, null);

        // Darken the drawn overlay pixels
        AlphaComposite ac = AlphaComposite.getInstance(AlphaComposite.SRC_IN, 0.5f);
        g2.setComposite(ac);
        g2.setColor(bg);
        g2.fillRoundRect(0, 0, borderImage.getWidth(), borderImage.getHeight(), 25, 25);
        g2.dispose();
		
		// Set the mean filter to be used.
		float[] matrix = new float[borderSize * borderSize];
		for (int i = 0; i < matrix.length; i++) {
			matrix[i] = 1.0f/(borderSize * borderSize);
		}
        Kernel kernelMatrix = new Kernel(borderSize, borderSize, matrix);

		// Create the convolve operator with the mean filter and 
		// add to the shadow image
        ConvolveOp lowPass = new ConvolveOp(kernelMatrix);
        BufferedImage softShadowImage = new BufferedImage(borderImage.getWidth(), borderImage.getHeight(), BufferedImage.TYPE_INT_ARGB);
        lowPass.filter(shadowImage, softShadowImage);
        
        // Create our final image that will have the image, the border and
        // the border shadow applied
		BufferedImage displayImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		g2 = displayImage.createGraphics();
		g2.drawImage(image, 0, 0, null);
		g2.drawImage(softShadowImage, 0, 0, null);
		g2.drawImage(overlay, 0, 0, null);
		g2.dispose();

		// Exit
		return displayImage;
	}

	/**
	 * Returns a OK icon
	 * 
	 * @param size At least 16 pixels.
	 * @return OK icon
	 */
	public static Icon getOKIcon(int size) {
		// Sizes below 16 are rejected, keeping the 3-pixel stroke and the fractional coordinates
		// inside a visible circle.
		if (size < 16) {
			throw new IllegalArgumentException("Size must be at least 16");
		}
		return new OKIcon(size);
	}

	/**
	 * Returns a warning icon
	 * 
	 * @param size At least 16 pixels.
	 * @return Warning icon
	 */
	public static Icon getWarningIcon(int size) {
		if (size < 16) {
			throw new IllegalArgumentException("Size must be at least 16");
		}
		return new WarningIcon(size);
	}

	/**
	 * Returns a error icon
	 * 
	 * @param size At least 16 pixels.
	 * @return Error icon
	 */
	public static Icon getErrorIcon(int size) {
		if (size < 16) {
			throw new IllegalArgumentException("Size must be at least 16");
		}
		return new ErrorIcon(size);
	}	
	
	/**
	 * Class to generate an OK icon.
	 */
	private static class OKIcon implements Icon {
		private Stroke _stroke;
		private int _size;
		private int[] _xPoints;
		private int[] _yPoints;
		
		OKIcon(int size) {
			_size = size;
			
			// Instance variables
			_stroke = new BasicStroke(3.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 3.0f);
			// Check mark points scale with size, e.g. for 16: (4,8), (6,12), (12,4).
			_xPoints = new int[] { _size / 4, (_size * 3) / 8, (_size * 3) / 4 };
			_yPoints = new int[] { _size / 2, (_size * 3) / 4, (_size * 1) / 4 };
		}

		public void paintIcon(Component comp, Graphics g2, int x, int y) {
			Graphics2D g = (Graphics2D) g2;
			
			// Draw shape
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g.setColor(Color.green.darker().darker());
			// The circle is drawn at 0,0 after moving the origin to the x and y arguments.
			g.translate(x, y);
			g.fillOval(0, 0, _size - 1, _size - 1);

			// Paint over
			g.setColor(SystemColor.window);
			g.setStroke(_stroke);
            g.drawPolyline(_xPoints, _yPoints, _xPoints.length);
            g.translate(-x, -y);
		}

		public int getIconWidth() {
			return _size;
		}

		public int getIconHeight() {
			return _size;
		}
	}
	
	/**
	 * Class to generate a warning icon.
	 */
	private static class WarningIcon implements Icon {
		private Stroke _stroke;
		private int _size;
		
		WarningIcon(int size) {
			_size = size;
			
			// Instance variables
			_stroke = new BasicStroke(3.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 3.0f);
		}

		public void paintIcon(Component comp, Graphics g2, int x, int y) {
			Graphics2D g = (Graphics2D) g2;
			
			// Draw shape
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

			g.setColor(Color.orange.darker());
			g.translate(x, y);
			g.fillOval(0, 0, _size - 1, _size - 1);

			// Paint over
			g.setColor(SystemColor.window);

			g.setStroke(_stroke);
			g.drawLine((_size / 2) - 1, ((_size / 4) - 1) + 1, (_size / 2) - 1, ((_size * 5) / 8) - 1 - 1);
			// A zero-length line with a round cap draws the dot of the exclamation mark, e.g. at
			// (7,11) for size 16.
			g.drawLine((_size / 2) - 1, ((_size * 3) / 4) - 1, (_size / 2) - 1, ((_size * 3) / 4) - 1);
			g.translate(-x, -y);
		}

		public int getIconWidth() {
			return _size;
		}

		public int getIconHeight() {
			return _size;
		}
	}
	
	/**
	 * Class to generate an error icon.
	 */
	private static class ErrorIcon implements Icon {
		private Stroke _stroke;
		private int _size;
		
		ErrorIcon(int size) {
			_size = size;
			
			// Instance variables
			_stroke = new BasicStroke(3.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 3.0f);
		}

		public void paintIcon(Component comp, Graphics g2, int x, int y) {
			Graphics2D g = (Graphics2D) g2;
			
			// Draw shape
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g.setColor(Color.red.darker().darker());
			g.translate(x, y);
			g.fillOval(0, 0, _size - 1, _size - 1);

			// Paint over
			g.setColor(SystemColor.window);

			g.setStroke(_stroke);
            // The two diagonals form the cross, inset by one pixel, e.g. from (4,4) to (10,10) for
            // size 16.
            g.drawLine(((_size / 4) - 1) + 1, ((_size / 4) - 1) + 1, ((_size * 3) / 4) - 1 - 1, ((_size * 3) / 4) - 1 - 1);
            g.drawLine(((_size / 4) - 1) + 1, ((_size * 3) / 4) - 1 - 1, ((_size * 3) / 4) - 1 - 1, ((_size / 4) - 1) + 1);
            g.translate(-x, -y);
		}

		public int getIconWidth() {
			return _size;
		}

		public int getIconHeight() {
			return _size;
		}
	}
    
	/**
	 * Diagnostic Method: check for enabled debugging.
	 */
	private static boolean dbgEnabled() {
	          return false;
	}
}
