// Stand-in: the query tool's image loader (the host program and its images are not part of this
// project). Every image is a blank 16 x 16 icon.
package sybase.isql;

import java.awt.image.BufferedImage;
import javax.swing.ImageIcon;

public class ISQLImages
{
    public static ImageIcon getImageIcon(String name)
    {
        return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), name);
    }
}
