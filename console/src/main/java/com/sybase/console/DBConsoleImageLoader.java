package com.sybase.console;

import com.sybase.util.ImageLoader;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Looks up console images relative to this class's package.
 */
public class DBConsoleImageLoader 
  extends ImageLoader
{
    
  /**
   * Get an ImageIcon for specified image name.
   *
   * @param name  The image name
   * @param bitsToUse  The bit depth to use
   * @return  The ImageIcon value
   */
  public static ImageIcon getImageIcon(
    String name,
    int bitsToUse)
  {
    // The image name is resolved relative to this class, so the files must sit beside it.
    return ImageLoader.getImageIcon(DBConsoleImageLoader.class, name, bitsToUse);
  }


  /**
   * Get an Image for specified image name.
   *
   * @param name  The image name
   * @param bitsToUse  The bit depth to use
   * @return  The Image
   */
  public static Image getImage(
    String name,
    int bitsToUse)
  {
    return ImageLoader.getImage(DBConsoleImageLoader.class, name, bitsToUse);
  }
  
  public static final String CONSOLE = "console";
  public static final String CONSOLE64 = "console64.png";
}
