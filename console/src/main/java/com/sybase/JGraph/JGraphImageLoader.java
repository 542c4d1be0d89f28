package com.sybase.JGraph;

import com.sybase.asa.common.ASAComponentsImageLoader;
import com.sybase.util.ImageLoader;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * Gather method to load Image/Icon for ASA components
 */
public class JGraphImageLoader extends ASAComponentsImageLoader
{
    /**
     * Public string constant; nothing in this class reads it.
     */
    public static final String JGRAPH = "jgraph";
    
    
    /**
     * Load and retrieve Icon of given <code>name</code> and width height.
     * @param name of the image to load
     * @param size integer size of the image to load in pixel
     * @return the image icon
     */
    public static ImageIcon getImageIcon(String name, int size)
    {
        // Passing JGraphImageLoader.class tells ImageLoader which class to resolve the image
        // against, so images are looked up relative to this package.
        return ImageLoader.getImageIcon(JGraphImageLoader.class, name, size);
    }
    
    /**
     * Load and retrieve Image of given <code>name</code> and width height.
     * @param name of the image to load
     * @param size integer size of the image to load in pixel
     * @return the image
     */
    public static Image getImage(String name, int size)
    {
        return ImageLoader.getImage(JGraphImageLoader.class, name, size);
    }
}
