/*
 * Keeps the console window's position, size and two divider positions in static fields, backed by
 * a per-user properties file. load has an effect only once: it merges the file into the system
 * properties, and reset then reads each value from there with a default based on the screen.
 * Setters change a field and mark it dirty, and store writes the six values back only when
 * something has changed. Until load runs, the getters return defaults computed from the full
 * screen size.
 */
package com.sybase.console;

import com.sybase.util.FileUtil;
import com.sybase.util.Platform;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;
import com.sybase.util.UIUtils;

import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JOptionPane;

class DBConsoleProperties
{
  /**
   * Loads the properties from file; only the first call has any effect
   */
  static void load()
  {
    // Repeat calls return at once, so values set since the first load are never overwritten from
    // the file.
    if(_loaded)
    {
      return;
    }
    
    _loaded = true;
    
    // The current system properties act as defaults here, so entries from the file take priority
    // and every other system property stays visible after setProperties.
    Properties existingProperties = new Properties(System.getProperties());
    
    //Load any existing properties from file
    try
    {
      // A missing or unreadable file leaves only the system properties, so reset falls back to its
      // defaults.
      existingProperties.load(new BufferedInputStream(new FileInputStream(_propertyFileName)));
    }
    catch(IOException e)
    {
      //Unable to find properties, we'll use the defaults.
    }
    System.setProperties(existingProperties);
    reset();
  }
  
  /**
   * Stores properties to file, if they have changed
   */
  static void store()
  {
    if(!_dirty)
    {
      return;
    }
    
    // The flag is cleared before writing, so after a failed write nothing is written again until a
    // setter marks a new change.
    _dirty = false;
    
    try
    {
      System.setProperty(FRAME_X, String.valueOf(_frameX));
      System.setProperty(FRAME_Y, String.valueOf(_frameY));
      System.setProperty(FRAME_WIDTH, String.valueOf(_frameWidth));
      System.setProperty(FRAME_HEIGHT, String.valueOf(_frameHeight));
      System.setProperty(DIVIDER_LOCATION, String.valueOf(_dividerLocation));
      // Each divider value has its own key, so both get saved.
      System.setProperty(SUB_DIVIDER_LOCATION, String.valueOf(_subDividerLocation));
      // The system properties are only defaults for this object, and Properties.store writes just
      // the object's own entries, so the file holds these six keys.
      Properties newProperties = new Properties(System.getProperties());
      newProperties.setProperty(FRAME_X, System.getProperty(FRAME_X));
      newProperties.setProperty(FRAME_Y, System.getProperty(FRAME_Y));
      newProperties.setProperty(FRAME_WIDTH, System.getProperty(FRAME_WIDTH));
      newProperties.setProperty(FRAME_HEIGHT, System.getProperty(FRAME_HEIGHT));
      newProperties.setProperty(DIVIDER_LOCATION, System.getProperty(DIVIDER_LOCATION));
      newProperties.setProperty(SUB_DIVIDER_LOCATION, System.getProperty(SUB_DIVIDER_LOCATION));
      
      File propertyFile = new File(_propertyFileName);
      FileOutputStream fos = new FileOutputStream(propertyFile);
      newProperties.store(fos, "DBConsole user prefrerences");
      fos.close();
      FileUtil.limitAccessToCurrentUser(propertyFile);
    }
    catch(IOException e)
    {
      Object[] propertyField = {_propertyFileName};
      // The message names the file that could not be written.
      SybOptionPane.showConfirmDialog(
        null
      , SybMessageFormat.format(DBConsole.getI18NMessage("customizer.property.error"), propertyField)
      , DBConsole.getI18NMessage("customizer.property.error.title") 
      , JOptionPane.CLOSED_OPTION
      , JOptionPane.ERROR_MESSAGE);
    }
    catch(ClassCastException | NullPointerException e)
    {
      //Just use the defaults instead.
    }
  }

  /**
   * Reads all properties, falling back to their defaults
   */
  private static void reset()
  {
    // Width and height default to the work area minus 80 on each side: a 1920 by 1040 work area
    // gives 1760 by 880 at position 80,80.
    Rectangle bounds = UIUtils.getWorkArea();

    // Integer.getInteger reads the system properties set by load and returns the default when a
    // key is missing or its value is not an integer.
    _frameX = Integer.getInteger(FRAME_X, DEFAULT_SPACING);
    _frameY = Integer.getInteger(FRAME_Y, DEFAULT_SPACING);
    _frameWidth = Integer.getInteger(FRAME_WIDTH, bounds.width - DEFAULT_SPACING *2);
    _frameHeight = Integer.getInteger(FRAME_HEIGHT, bounds.height - DEFAULT_SPACING * 2);
    // Both dividers default to a third of the frame height read just above, so the height must be
    // read first: a height of 880 gives (int)(0.33*880) = 290.
    _dividerLocation =
      Integer.getInteger(DIVIDER_LOCATION, (int)(0.33 * _frameHeight)).intValue();
    _subDividerLocation =
      Integer.getInteger(SUB_DIVIDER_LOCATION, (int)(0.33 * _frameHeight)).intValue();
    
    // Values that have just been read count as unchanged.
    _dirty = false;
  }

  /**
   * @return the frame X position
   */
  static int getFrameX()
  {
    return _frameX;
  }
  
  /**
   * Sets the frame's X position
   */
  static void setFrameX(int x)
  {
    // Each setter only updates its field and marks the properties dirty; nothing reaches the file
    // until store is called.
    _frameX = x;
    _dirty = true;
  }


  /**
   * @return the frame's Y position
   */
  static int getFrameY()
  {
    return _frameY;
  }
  
  /**
   * Sets the frame's Y position.
   */
  static void setFrameY(int y)
  {
    _frameY = y;
    _dirty = true;
  }
  
  /**
   * @return the frame width 
   */
  static int getFrameWidth()
  {
    return _frameWidth;
  }
  
  /**
   * Sets the frame width 
   */
  static void setFrameWidth(int width)
  {
    _frameWidth = width;
    _dirty = true;
  }
  
  /**
   * @return the frame height
   */
  static int getFrameHeight()
  {
    return _frameHeight;
  }
  
  /**
   * Sets the frame height
   */
  static void setFrameHeight(int height)
  {
    _frameHeight = height;
    _dirty = true;
  }

  /**
   * @return the divider location
   */
  static int getDividerLocation()
  {
    return _dividerLocation;
  }
  
  /**
   * Sets the divider location
   */
  static void setDividerLocation(int location)
  {
    _dividerLocation = location;
    _dirty = true;
  }
  
  /**
   * @return the sub divider location
   */
  static int getSubDividerLocation()
  {
    return _subDividerLocation;
  }
  
  /**
   * Sets the sub divider location
   */
  static void setSubDividerLocation(int location)
  {
    _subDividerLocation = location;
    _dirty = true;
  }

  /**
   * Marks the properties as changed; no values are reset
   */
  static void setFormatValuesToDefault()
  {
    _dirty = true;
  }
 
  /**
   * Blank finals assigned in the static block below; each is the key under which one value is
   * saved.
   */
  private static final String FRAME_X;
  private static final String FRAME_Y;
  private static final String FRAME_WIDTH;
  private static final String FRAME_HEIGHT;
  private static final String DIVIDER_LOCATION;
  private static final String SUB_DIVIDER_LOCATION;
  /**
   * Set in the static block to the user configuration directory followed by ".DBConsole16".
   */
  private static String _propertyFileName;
  /**
   * Set by any setter or by setFormatValuesToDefault, and cleared by reset and store.
   */
  private static boolean _dirty = false;
  private static boolean _loaded = false;
  private static final int DEFAULT_SPACING = 80;
  private static int _frameX = DEFAULT_SPACING;
  private static int _frameY = DEFAULT_SPACING;
  /**
   * Before load, the defaults use the full screen size, while reset uses the work area.
   */
  private static int _frameWidth = Toolkit.getDefaultToolkit().getScreenSize().width
    - DEFAULT_SPACING * 2;
  private static int _frameHeight = Toolkit.getDefaultToolkit().getScreenSize().height
    - DEFAULT_SPACING * 2;
  private static int _dividerLocation = (int)(0.33 * _frameHeight);
  private static int _subDividerLocation = (int)(0.33 * _frameHeight);
  
  /**
   * Runs after the field initializers above because it comes later in the class.
   */
  static
  {
    String prefix = "DBConsole";
    FRAME_X = prefix + ".Frame.x";
    FRAME_Y = prefix + ".Frame.y";
    FRAME_WIDTH = prefix + ".Frame.width";
    FRAME_HEIGHT = prefix + ".Frame.height";
    DIVIDER_LOCATION = prefix + ".dividerLocation";
    SUB_DIVIDER_LOCATION = prefix + ".subDividerLocation";
    
    _propertyFileName = Platform.getUserConfigurationDirectory(null) + "." + prefix + 16;
  }
}
