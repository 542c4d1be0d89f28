package com.sybase.resultSetTable;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageReader;
import javax.imageio.stream.FileImageInputStream;
import javax.swing.ImageIcon;

/**
 * Holds binary image metadata such as height, width, and thumbnail.
 */
class ImageMetadata
{
	static final int MAX_PREVIEW_WIDTH = 96;
	static final int MAX_PREVIEW_HEIGHT = 72;

	int _width;
	int _height;
	String _formatName;
	ImageIcon _preview;
	boolean _isTooLarge;

	private static ImageProcessor _imageProcessor = new ImageProcessor();

	ImageMetadata()
	{
		// The no-argument constructor yields zero size, an empty format name, no preview and not
		// too large; createMetadata fills the fields in afterwards.
		_width = 0;
		_height = 0;
		_formatName = "";
		_preview = null;
		_isTooLarge = false;
	}

	ImageMetadata(int width, int height, String formatName, ImageIcon preview, boolean isTooLarge)
	{
		_width = width;
		_height = height;
		_formatName = formatName;
		_preview = preview;
		_isTooLarge = isTooLarge;
	}

	/**
	 * Creates an ImageMetadata object from the supplied image file. This method is synchronous.
	 * 
	 * @param file the file previously identified to contain a valid image
	 * 
	 * @return the new ImageMetadata object. Returns null if the image is unrecognized or cannot be read. An image that is
	 *         too big yields metadata without a preview and with _isTooLarge set.
	 */
	static ImageMetadata createMetadata(File file)
	{
		BufferedImage img;
		ImageMetadata imgData = null;
		FileImageInputStream iiStream = null;

		try
		{
			img = _imageProcessor.createImage(file, true);
			if (img == null)
			{
				// An image that is too big keeps no pixels. Its size and format are read from the
				// header by reattaching the last reader to a new stream on the same file.
				if (_imageProcessor.getLastFailureReason() == ImageProcessor.REASON_IMAGE_TOO_BIG)
				{
					imgData = new ImageMetadata();
					ImageReader r = _imageProcessor.getLastImageReader();
					// The reader's earlier stream was closed by createImage(File), so it is reset
					// and given fresh input before any query.
					r.reset();
					iiStream = new FileImageInputStream(file);
					r.setInput(iiStream);
					imgData._width = r.getWidth(0);
					imgData._height = r.getHeight(0);
					imgData._formatName = r.getFormatName();
					imgData._isTooLarge = true;
				}
			}
			else
			{
				imgData = new ImageMetadata();
				imgData._width = img.getWidth();
				imgData._height = img.getHeight();
				ImageReader r = _imageProcessor.getLastImageReader();
				r.reset();
				iiStream = new FileImageInputStream(file);
				r.setInput(iiStream);
				imgData._formatName = r.getFormatName();
				// The preview is scaled to fit within 96x72.
				imgData._preview = ImageProcessor.createImageIcon(img, MAX_PREVIEW_WIDTH, MAX_PREVIEW_HEIGHT);
			}
		}
		catch (IOException ioe)
		{
			imgData = null;
		}
		finally
		{
			if (iiStream != null)
			{
				try
				{
					iiStream.close();
				}
				catch (IOException e)
				{
				}
			}
		}

		return imgData;
	}
}
