package com.sybase.resultSetTable;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.FileCacheImageInputStream;
import javax.imageio.stream.FileImageInputStream;
import javax.imageio.stream.ImageInputStream;
import javax.swing.ImageIcon;

/**
 * Wrapper around ImageIO.
 */
class ImageProcessor
{
	static final int FORMAT_NOT_IMAGE = 0;
	static final int FORMAT_JPEG = 1;
	static final int FORMAT_GIF = 2;
	static final int FORMAT_PNG = 3;
	static final int FORMAT_BITMAP = 4;

	/**
	 * These are the values returned by getLastFailureReason; each createImage call resets them.
	 */
	static final int REASON_NOT_AN_IMAGE = 0;
	static final int REASON_IMAGE_TOO_BIG = 1;

	/**
	 * Limit on width * height before a full decode; for example 3000x2000 = 6000000 exceeds it and
	 * falls back to a thumbnail or REASON_IMAGE_TOO_BIG.
	 */
	private static final int MAX_AREA = 5000000; // 5 mega-pixels

	private int _failureReason = REASON_NOT_AN_IMAGE;
	private ImageReader _imageReader = null;

	void destroy()
	{
		if (_imageReader != null)
		{
			_imageReader.dispose();
			_imageReader = null;
		}
	}

	/**
	 * Reads the image represented by the <code>byte</code> array and returns a <code>BufferedImage</code>.
	 * 
	 * @param data the byte array
	 * @param isPreferThumbnail if true will try and load thumbnails when possible
	 * 
	 * @return the image represented by the byte array, or null if the array did not contain a supported image format. If the
	 *         reason for failure was that the image was too big this method will return null but getLastFailureReason() will
	 *         return REASON_IMAGE_TOO_BIG.
	 */
	BufferedImage createImage(byte[] data, boolean isPreferThumbnail)
	{
		ImageInputStream iis = createIIS(data);
		BufferedImage retval = createImage(iis, isPreferThumbnail);

		if (iis != null)
		{
			try
			{
				iis.close();
			}
			catch (IOException ioe)
			{
			}
		}

		return retval;
	}

	/**
	 * Reads the image file specified and returns a <code>BufferedImage</code>.
	 * 
	 * 
	 * @param image the file to read
	 * @param isPreferThumbnail if true will try and load thumbnails when possible
	 * 
	 * @return the image represented by the file, or null if the file did not contain a supported format. If the reason for
	 *         failure was that the image was too big this method will return null but getLastFailureReason() will return
	 *         REASON_IMAGE_TOO_BIG.
	 */
	BufferedImage createImage(File image, boolean isPreferThumbnail)
	{
		ImageInputStream iis = createIIS(image);
		BufferedImage retval = createImage(iis, isPreferThumbnail);

		if (iis != null)
		{
			try
			{
				iis.close();
			}
			catch (IOException ioe)
			{
			}
		}

		return retval;
	}

	/**
	 * Reads the image from the specified ImageInputStream and returns a new <code>BufferedImage</code>. If the image is too
	 * large we attempt to load a thumbnail and on failure will return null. In this case the failure code will be
	 * REASON_IMAGE_TOO_BIG and the caller should call getLastImageReader() to get the ImageReader and if appropriate setInput
	 * and extract image metadata from it.
	 * <p>
	 * Note: the caller is responsible for closing the stream.
	 * 
	 * @param iis a ImageInputStream
	 * @param isPreferThumbnail if true will try and load thumbnails when possible
	 * 
	 * @return the new <code>BufferedImage</code>, or null if the ImageInputStream could not be loaded for whatever reason. If
	 *         the reason for failure was that the image was too big this method will return null but
	 *         getLastFailureReason() will return REASON_IMAGE_TOO_BIG and getLastImageReader() will return the ImageReader.
	 */
	BufferedImage createImage(ImageInputStream iis, boolean isPreferThumbnail)
	{
		// Resets the state from the previous call so the failure reason and reader describe only
		// this attempt.
		_failureReason = REASON_NOT_AN_IMAGE;
		_imageReader = null;

		if (iis == null)
		{
			return null;
		}

		BufferedImage retval = null;
		ImageReader reader;
		try
		{
			// Tries each reader that matches the stream until one returns an image. _imageReader
			// ends up as the last reader that was tried.
			for (Iterator<ImageReader> i = ImageIO.getImageReaders(iis); i.hasNext() && retval == null;)
			{
				reader = i.next();
				reader.setInput(iis);

				//ImageReader is left open by us however caller must close the input stream it has open. This is so we
				//can reset the stream and pass it to the reader in subsequent calls if needed. It is the caller's 
				//responsibility to destroy()
				_imageReader = reader; //record the last successfully open image reader

				if (isPreferThumbnail && reader.hasThumbnails(0))
				{
					retval = reader.readThumbnail(0, 0);
				}
				else
				{
					// Computed with int multiplication. For example 4000x3000 = 12000000 is over
					// MAX_AREA.
					int area = reader.getWidth(0) * reader.getHeight(0);
					if (area > MAX_AREA)
					{
						// we need to check for thumbnails even if not preferred: this code is only reached when the
						// image is too large
						if (reader.hasThumbnails(0))
						{
							retval = reader.readThumbnail(0, 0);
						}
						else
						{
							_failureReason = REASON_IMAGE_TOO_BIG;
						}
					}
					else
					{
						retval = reader.read(0);
					}
				}
			}
		}
		catch (RuntimeException e)
		{
			// Runtime exceptions are passed on to the caller. Checked exceptions from a reader end
			// the search, and null is returned.
			throw e;
		}
		catch (Exception e)
		{
		}

		return retval;
	}

	static ImageIcon createImageIcon(BufferedImage img, int maxWidth, int maxHeight)
	{
		ImageIcon retval = null;

		if (img != null)
		{
			int newWidth = img.getWidth();
			int newHeight = img.getHeight();

			if (newWidth > maxWidth || newHeight > maxHeight)
			{
				// The smaller ratio decides the scale, so both sides fit. For example, 960x360
				// into 96x72 gives ratios 0.1 and 0.2, so 0.1 is used and the result is 96x36.
				float widthRatio = maxWidth / (float) newWidth;
				float heightRatio = maxHeight / (float) newHeight;

				//resize, preserving the aspect ratio.
				if (widthRatio < heightRatio)
				{
					// The compound assignment truncates the float product back to int, which can
					// give 0 for very thin images.
					newWidth *= widthRatio;
					newHeight *= widthRatio;
				}
				else
				{
					newWidth *= heightRatio;
					newHeight *= heightRatio;
				}
			}

			// Keep at least one pixel in each dimension for very small or thin images.
			if (newWidth < 1)
			{
				newWidth = 1;
			}
			if (newHeight < 1)
			{
				newHeight = 1;
			}

			// Note: scaling is an expensive operation.
			retval = new ImageIcon(img.getScaledInstance(newWidth, newHeight, Image.SCALE_AREA_AVERAGING));
		}

		return retval;
	}

	/**
	 * Reports the reason for failure of an attempt to load an image using ImageIO.
	 * 
	 * @return the failure reason, or REASON_NOT_AN_IMAGE if the reason was that the image can not be loaded.
	 */
	int getLastFailureReason()
	{
		return _failureReason;
	}

	/** Returns the last image reader used. Could be null. */
	ImageReader getLastImageReader()
	{
		return _imageReader;
	}

	/**
	 * Returns an int identifying the image format of the supplied data, or FORMAT_NOT_IMAGE if the format is unrecognized.
	 * The format is determined from the leading signature bytes.
	 */
	static int getImageFormat(byte[] data)
	{
		if (data == null)
		{
			return FORMAT_NOT_IMAGE;
		}

		// Requires at least 8 bytes so the PNG check can read indexes 0 to 7 without bounds
		// errors; shorter data counts as not an image.
		if (data.length < 8)
		{
			return FORMAT_NOT_IMAGE;
		}

		if ((data[0] == (byte) 0xFF) && (data[1] == (byte) 0xD8) && (data[2] == (byte) 0xFF))
		{
			return FORMAT_JPEG;
		}

		if ((data[0] == (byte) 'G') && (data[1] == (byte) 'I') && (data[2] == (byte) 'F') && (data[3] == (byte) '8'))
		{
			return FORMAT_GIF;
		}

		if ((data[0] == (byte) 0x89) && (data[1] == (byte) 0x50) && (data[2] == (byte) 0x4E) && (data[3] == (byte) 0x47) && //
				(data[4] == (byte) 0x0d) && (data[5] == (byte) 0x0a) && (data[6] == (byte) 0x1a) && (data[7] == (byte) 0x0a))
		{
			return FORMAT_PNG;
		}

		// Only two bytes are matched for bitmaps, so this check is the loosest and comes last.
		if ((data[0] == (byte) 'B') && (data[1] == (byte) 'M'))
		{
			return FORMAT_BITMAP;
		}

		return FORMAT_NOT_IMAGE;

	}

	/**
	 * Returns true if the array contains a supported image format.
	 * 
	 * @param data the byte array to parse
	 * 
	 * @return true if the array contains a supported image format
	 */
	static boolean isImage(byte[] data)
	{
		ImageInputStream iis = createIIS(data);
		if (iis == null)
		{
			return false;
		}

		// A matching reader is enough to count as an image; the data is never decoded.
		boolean retval = ImageIO.getImageReaders(iis).hasNext();

		try
		{
			iis.close();
		}
		catch (IOException e)
		{
		}

		return retval;
	}

	/**
	 * Returns true if the file contains a supported image format.
	 * 
	 * @param file the File to parse
	 * 
	 * @return true if the file contains a supported image format
	 */
	static boolean isImage(File file)
	{
		ImageInputStream iis = createIIS(file);
		if (iis == null)
		{
			return false;
		}

		boolean retval = ImageIO.getImageReaders(iis).hasNext();

		try
		{
			iis.close();
		}
		catch (IOException e)
		{
		}

		return retval;
	}

	/**
	 * Returns an ImageInputStream from the supplied byte array.
	 * <p>
	 * Note: the caller is responsible for calling close on the returned object.
	 * 
	 * @param data the byte array
	 * 
	 * @return a newly-created ImageInputStream, or null if one cannot be created for whatever reason
	 */
	private static ImageInputStream createIIS(byte[] data)
	{
		if (data == null)
		{
			return null;
		}

		ImageInputStream retval = null;
		try
		{
			// A null cache directory makes the stream use the default temp directory for its
			// cache.
			retval = new FileCacheImageInputStream(new ByteArrayInputStream(data), null);
		}
		catch (IOException e)
		{
		}

		return retval;
	}

	/**
	 * Returns a lazy ImageInputStream from the supplied file.
	 * <p>
	 * Note: the caller is responsible for calling close on the returned object.
	 * 
	 * @param file the file
	 * 
	 * @return a newly-created ImageInputStream, or null if one cannot be created for whatever reason
	 */
	private static ImageInputStream createIIS(File file)
	{
		if (file == null)
		{
			return null;
		}

		ImageInputStream retval = null;
		try
		{
			retval = new FileImageInputStream(file);
		}
		catch (IOException e)
		{
		}

		return retval;
	}
}
