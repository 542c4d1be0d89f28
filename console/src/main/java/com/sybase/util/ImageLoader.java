package com.sybase.util;

import com.sybase.util.win32.Win32Util;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Hashtable;
import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 *    Image Loading Utility for java.awt.Image loading.  This is a low level class. <p>
 * 
 * <p>An application typically does not know the image types to load. For instance, a
 *    Swing application would not know if it should retrieve for example a 16x16
 *    or 32x32 icon for a menu item to load. To alleviate this problem the following
 *    types should be passed to the getImage() or getImageIcon() methods in this 
 *    class: <p>
 * 
 * <li>TYPE_MENU </li>
 *      - Used for menu item icons. The icon loaded will be a 16x16.png or 16x16.gif.
 *        No menu icons are loaded on the Mac.</li> 
 * <li>TYPE_MESSAGE_DIALOG</li>
 *      - Used for message dialog's icons. The icon loaded will be a 32x32.png or 32x32.gif.</li>
 * <li>TYPE_PROPERTY_SHEET</li>
 *      - Used for property sheet tab icons. The icon loaded will be a 32x32.png or 32x32.gif.</li>
 * <li>TYPE_PUSH_BUTTON</li>
 *      - Used for push button icons. The icon loaded will be a 16x16.png or 16x16.gif.</li>
 * <li>TYPE_TASK_LIST</li>
 *      - Used for push button icons. The icon loaded will be a 16x16.png or 16x16.gif.</li>
 * <li>TYPE_TOOLBAR</li>
 *      - Used for toolbar icons. The icon loaded will be a 16x16.png or 16x16.gif
 *        (32x32 first on the Mac).</li>
 * <li>TYPE_WIZARD_PAGE_TITLE</li>
 *      - Used for the title icon on wizard pages. The icon loaded will be a 64x64.png.</li>
 * 
 * <p>For instance:<p>
 * <pre>
 *   Image m = <b>ImageLoader.getImage</b>(this.getClass(), ImageLoader.COPY, <b>ImageLoader.TYPE_PUSH_BUTTON</b>);
 * </pre>
 */

public class ImageLoader {
	public static final int TYPE_TOOLBAR             = 1000; // 16x16 + (16x16x32)
	public static final int TYPE_PUSH_BUTTON         = 1001; // 16x16 + (16x16x32)
	public static final int TYPE_PROPERTY_SHEET      = 1002; // 32x32 + (32x32x32)
	public static final int TYPE_MESSAGE_DIALOG      = 1003; // 32x32 + (32x32x32)
	public static final int TYPE_MENU                = 1004; // 16x16 + (16x16x32)
	public static final int TYPE_WIZARD_PAGE_TITLE   = 1005; // 64x64(.32bit)
	public static final int TYPE_MISC                = 1006; // Resource may have different size and/or type (.jpg, .gif, .png)

	// Alias of TYPE_PUSH_BUTTON
	public static final int TYPE_TASK_LIST  = TYPE_PUSH_BUTTON;

	// Toolbar, Menu, Taskbar, and Pushbutton Icons
	public static final String BACK          = "back";
	public static final String BLANK         = "blank";
	public static final String CLOSE         = "close";
	public static final String EXPAND        = "expand";
	public static final String COLLAPSE      = "collapse";
	public static final String CONNECT       = "connect";
	public static final String CONNECTION_PROFILE = "connprofile";
	public static final String COPY          = "copy";
	public static final String CUT           = "cut";
	public static final String DELETE        = "delete";
	public static final String DISCONNECT    = "disconnect";
	public static final String ERROR         = "error";
	public static final String FIND          = "find";
	public static final String FIND_IN_FILES = "findinfiles";
	public static final String FIND_IN_TEXT  = "findintext";
	public static final String FORWARD       = "forward";	
	public static final String INFORM        = "inform";
	public static final String NEW           = "new";
	public static final String OPEN          = "open";
	public static final String PASTE         = "paste";
	public static final String PRINT         = "print";
	public static final String PRINT_ANIMATION1 = "printanimation1_";
	public static final String PRINT_ANIMATION2 = "printanimation2_";
	public static final String PROPERTIES    = "properties";
	public static final String QUESTION      = "question";
	public static final String REDO          = "redo";
	public static final String REFRESH_FOLDER= "refreshfolder";
	public static final String SAVE          = "save";
	public static final String SAVE_ALL      = "saveall";
	public static final String UNDO          = "undo";
	public static final String UP            = "up";
	public static final String WARN          = "warn";

	// Windows Vista User Account Control Shield 
	public static final String WINDOWS       = "windows";
	public static final String VISTASHIELD   = "vistashield";
	
	// ODBC Administrator
	public static final String ODBCADMIN = "ODBCADMIN";
	
	static Hashtable<String,ImageIcon> cachedImageIcons = new Hashtable<String,ImageIcon>();

	/**
	 *  Get the ImageIcon that matches the imageName and type.<p>
	 *  
	 *  On the Mac PNG images are tried before GIFs.
	 * 
	 *  @param  callerClass The class of the caller/requestor.
	 *  @param  imageName The image name of the request icon.
	 *  @param  type The image type.<p>
	 */
	public static ImageIcon getImageIcon(Class callerClass, String imageName, int type) {
		// Local variables
		ImageIcon     imageIcon = null;
		Image         image = null;

		// Attempt to obtain cached ImageIcon
		imageIcon = cachedImageIcons.get(callerClass.getName() + imageName + String.valueOf(type));
		if (imageIcon != null) {
			return imageIcon;
		}

		// Vista shield - user Win32 to load shield bitmap from the operating system.
		if (imageName.equals(VISTASHIELD) || imageName.equals(ODBCADMIN)) {
			// Without the Win32 layer these names fall through to the final return as null and
			// nothing is cached, so every later call repeats this check.
			if( Win32Util.isInstalled() )
			{
				// Only return shield for certain types
				switch (type) {
					case TYPE_MENU:
					case TYPE_PUSH_BUTTON:
					case TYPE_TOOLBAR:
						// Only for Vista
						if( imageName.equals( VISTASHIELD ) && Platform.isVista() )
							imageIcon = Win32Util.getVistaShieldIcon(16);
						if( imageName.equals( ODBCADMIN ) )
						{
							Icon odbcIcon =  Win32Util.getODBCAdministratorIcon();
							// The system icon is painted into an ARGB buffer so that the result is
							// an ImageIcon backed by a real Image, with transparency kept.
							BufferedImage  bufferedImage = new BufferedImage(odbcIcon.getIconWidth(), 
							     		odbcIcon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
							Graphics2D g2 = bufferedImage.createGraphics();
							odbcIcon.paintIcon(null, g2, 0, 0);
							g2.dispose();
							
							imageIcon = new ImageIcon(bufferedImage);
						}
						break;

					case TYPE_MESSAGE_DIALOG:
					case TYPE_PROPERTY_SHEET:
						// Only for Vista
						if( imageName.equals( VISTASHIELD ) && Platform.isVista() )
							imageIcon = Win32Util.getVistaShieldIcon(32);
						break;

					// Wizard page titles and unknown types never get a shield or ODBC icon, and
					// the null result is not cached.
					case TYPE_WIZARD_PAGE_TITLE:
					default:
						break;
				}
			}
		} else {
			// Load regular icon
			image = getImage(callerClass, imageName, type);
			if (image != null) {
				// Create ImageIcon
				imageIcon = new ImageIcon(image);

				// Place in cache if appropriate
				if ((imageIcon.getIconHeight() <= 32) && (imageIcon.getIconWidth() <= 32)) {
					cachedImageIcons.put(callerClass.getName() + imageName + String.valueOf(type), imageIcon);
				}
			}
			// Regular icons return here, so the cache write below only applies to the system icon
			// branch.
			return imageIcon;
		}

		// Place in cache if appropriate
		if (imageIcon != null) {
			cachedImageIcons.put(callerClass.getName() + imageName + String.valueOf(type), imageIcon);
		}
 
		// Exit
		return imageIcon;
	}

	/**
	 * Get the image and returns the matching one.
	 * 
	 * @param  callerClass
	 * @param  imageName
	 * @param  type
	 * 
	 * @return null or the image
	 */
	public static Image getImage(Class callerClass, String imageName, int type) {
		// Local variables
		Image        image = null;

		// Check for null caller class
		if (callerClass == null) {
			return null;
		}

		// Check for UI manager images
		if (imageName.equals(INFORM) || imageName.equals(QUESTION) ||
		    imageName.equals(WARN) || imageName.equals(ERROR)) {
			return getUIManagerImage(imageName, type);
		}

		// Get image
		image = loadImage(callerClass, imageName, type);
		if (image != null) {
			return image;
		}

		// Walk up hierarchy
		do {
			callerClass = callerClass.getSuperclass();
			if ((callerClass == Object.class) || (callerClass == null)) {
				// No icon
				break;
			}

			image = loadImage(callerClass, imageName, type);
			if (image != null) {
				break;
			}
		} while (image == null);
           
		// Exit
		return image;
	}

	/**
	 * Get the standard images found in the UIManagers.
	 */
	private static Image getUIManagerImage(String imageName, int type) {
		// Local variables
		Icon         icon = null;
		BufferedImage  bufferedImage = null;
		Graphics2D   g2 = null;
		Image        image = null;

		// Get icon
		if (imageName.equals(INFORM)) {
			icon = UIManager.getIcon("OptionPane.informationIcon");
		} else if (imageName.equals(QUESTION)) {
			icon = UIManager.getIcon("OptionPane.questionIcon");
		} else if (imageName.equals(WARN)) {
			icon = UIManager.getIcon("OptionPane.warningIcon");
		} else if (imageName.equals(ERROR)) {
			icon = UIManager.getIcon("OptionPane.errorIcon");
		}

		if (icon != null) {
			// Retrieve icon as image
			bufferedImage = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
			g2 = bufferedImage.createGraphics();
			icon.paintIcon(new JPanel(), g2, 0, 0);
			g2.dispose();
         
			// Check type
			switch (type) {
				case TYPE_TASK_LIST:
					// Scaled to 16x16
					image = bufferedImage.getScaledInstance(16, 16, BufferedImage.SCALE_SMOOTH);
					break;
            
				case TYPE_MESSAGE_DIALOG:
				case TYPE_PROPERTY_SHEET:
					// Actual size with mask
					image = bufferedImage;
					break;
            
				default:
					// N/A
					return null;
			}
		}
      
		// Exit
		return image;
	}

	/**
	 * Load the image file matching the image name and type.
	 */
	private static Image loadImage(Class callerClass, String imageName, int type) {
		// Local variables
		Image image = null;
		String newImageName = imageName;
           
		// On the Mac the size order differs: toolbars prefer 32x32, and menus get no icon at all,
		// returning before the platform independent lookup below.
		if (Platform.isMacOS()) {
			// Load based on type
			switch (type) {
				case TYPE_MENU:
					// No menu icons on the Mac
					return null;

				case TYPE_PUSH_BUTTON:
					// Look for the 16x16 icon, PNG first
					image = ImageUtils.loadImage(callerClass, newImageName + "16.png");
					if (image == null) {
						image = ImageUtils.loadImage(callerClass, newImageName + "16.gif");
					}
					break;

				case TYPE_WIZARD_PAGE_TITLE:
					// Look for the 64x64.png icon
					image = ImageUtils.loadImage(callerClass, newImageName + "64.png");
					break;

				case TYPE_TOOLBAR:
				case TYPE_PROPERTY_SHEET:
				case TYPE_MESSAGE_DIALOG:
					// Look for the 32x32 icon, PNG first
					image = ImageUtils.loadImage(callerClass, newImageName + "32.png");
					if (image == null) {
						image = ImageUtils.loadImage(callerClass, newImageName + "32.gif");
					}
					break;
				
				case TYPE_MISC:
					{	
					// A TYPE_MISC name with a dot is taken as a complete file name; without one,
					// ".png" and then ".gif" are appended, e.g. "logo" tries "logo.png" then
					// "logo.gif".
					int idx = newImageName.indexOf(".");
					String name = idx == -1 ? newImageName + ".png" : newImageName;
			        image = ImageUtils.loadImage(callerClass, name );
			        if( image == null && idx == -1 )
						image = ImageUtils.loadImage(callerClass, newImageName + ".gif");
					}
					break;
				default:
					// N/A
					return null;
			}
		}
        
		// Finally check platform independent if it has not loaded on the Mac platform
		if (image == null) {
			// Load based on type
			switch (type) {
				case TYPE_TOOLBAR:
				case TYPE_PUSH_BUTTON:
				case TYPE_MENU:
					// Actual size
					image = ImageUtils.loadImage(callerClass, newImageName + "16.png");
					if (image == null) {
						image = ImageUtils.loadImage(callerClass, newImageName + "16.gif");
					}
					// These repeat the same two names already tried above and so load the same
					// files a second time.
					if (image == null) {
						image = ImageUtils.loadImage(callerClass, newImageName + "16.png");
					}
					if (image == null) {
						image = ImageUtils.loadImage(callerClass, newImageName + "16.gif");
					}
					break;
				
				case TYPE_PROPERTY_SHEET:
				case TYPE_MESSAGE_DIALOG:
					// Actual size
					image = ImageUtils.loadImage(callerClass, newImageName + "32.png");
					if (image == null) {
						image = ImageUtils.loadImage(callerClass, newImageName + "32.gif");
					}
					break;
				
				case TYPE_WIZARD_PAGE_TITLE:
					// Actual size
					image = ImageUtils.loadImage(callerClass, newImageName + "64.png");
					break;

				case TYPE_MISC:
					{	
					int idx = newImageName.indexOf(".");
					String name = idx == -1 ? newImageName + ".png" : newImageName;
			        image = ImageUtils.loadImage(callerClass, name );
			        if( image == null && idx == -1 )
						image = ImageUtils.loadImage(callerClass, newImageName + ".gif");
					}
					break;

				default:
					// N/A
					image = null;
					break;
			}
		}
      
		// Exit
		return image;
	}

	/**
	 * Checks that the images named by the public static final String fields
	 * of the class and its superclasses can be loaded.
	 *
	 * @throws MissingResourceException if any image could not be loaded.
	 */
	public static void validateImages(Class callerClass) {
	    // Local variables
		StringBuffer errMsg = new StringBuffer(256);

		// Validate the class and its superclasses
		do {
			validateImages2(callerClass, errMsg);
			callerClass = callerClass.getSuperclass();
		} while ((callerClass != Object.class) && (callerClass != null));

		// Check for errors
		if (errMsg.length() > 0) {
			errMsg.insert(0, "The following image files could not be loaded:\n");
			Dbg.printlnEx(errMsg.toString());
			// callerClass has been advanced past the last checked class here, so the name given is
			// that of Object; a class whose only superclass is null would throw
			// NullPointerException instead.
			throw new MissingResourceException(errMsg.toString(), callerClass.getName(), "");
		}
	}

	/**
	 * Appends an error line for each image of the given class alone that could not be loaded.
	 * Use validateImages, which also covers the superclasses.
	 */
	private static void validateImages2(Class callerClass, StringBuffer errMsg) {
		// Local variables
		Field[]      fields = null;

		try {
			// Only fields whose modifiers are exactly public static final are checked; an added
			// modifier such as transient excludes the field.
			int fieldModifiers = Modifier.PUBLIC + Modifier.STATIC + Modifier.FINAL;

			// Get fields
			fields = callerClass.getDeclaredFields();

			// Determine which fields to validate from the list of total fields
			for (int x = 0; x < fields.length; x++) {
				if ((fields[x].getModifiers() != fieldModifiers) || (fields[x].getType() != String.class)) {
					continue;
				}
            
				// Obtain image filename
				Object obj = fields[x].get(null);

				// Exclude internally loaded files
				if (obj.toString().equals(INFORM) || obj.toString().equals(QUESTION) || obj.toString().equals(WARN) ||
				    obj.toString().equals(ERROR) || obj.toString().equals(VISTASHIELD) || obj.toString().equals(ODBCADMIN)) {
				  	continue;
				}

				// Attempt to obtain image by type - mainly for verification of image file existence
				Image image;
				image = getImage(callerClass, obj.toString(), TYPE_TOOLBAR);        	
				if (image == null) {
					image = getImage(callerClass, obj.toString(), TYPE_PROPERTY_SHEET);
				}
				if (image == null) {
					image = getImage(callerClass, obj.toString(), TYPE_WIZARD_PAGE_TITLE);
				}
				if (image == null) {			
					image = getImage(callerClass, obj.toString(), TYPE_MISC);
				}
	            
				// Record error as necessary
				if (image == null) {
					// Length check for linefeeds
					if (errMsg.length() > 0) {
						errMsg.append("\n");
					}
	                
					// Append specific error message
					errMsg.append("  Could not load image ");
					errMsg.append(callerClass.getName());
					errMsg.append(".");
					errMsg.append(fields[x].getName());
				}
			}
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (SecurityException e) {
		}
	}
    
	/**
	 * Diagnostic Method: check for enabled debugging.
	 */
	private static boolean dbgEnabled() {
	          return false;
	}
}
