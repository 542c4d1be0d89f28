package com.sybase.resultSetTable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/** 
 * An <code>RSTFile</code> extends the base <code>File</code>
 * class to add properties that are deemed useful for files that
 * are being loaded into and saved from the ResultSetTable viewer.
 */
@SuppressWarnings("serial")
class RSTFile extends File
{
   /**
    * Flag indicating whether this is a text or binary file
    * (only text files can be edited within ResultSetTable).
    */
   private boolean _isTextFile;

   /**
    * The line separator used within the text file, stored as a String
    * because it may have more than one character. If the line separator is null, then
    * the file has no newline conversion and gets read/saved "as is."
    */
   private String _lineSeparator = null;

   /**
    * The charSet of the text file.
    */
   private Charset _charset;

   /**
    * Metadata about an image file.  Only valid when _isImage is true.
    */
   private transient ImageMetadata _imageMetadata;

   /**
    * Indicates whether this file is a binary file that has extractable image
    * metadata, and thus can be displayed as an image.
    */
   private boolean _isImage;

   /**
    * Constructor for the base class (private, so that factory methods must be
    * used to get instances).
    * 
    * @param filePath Absolute path of the file.
    */
   private RSTFile(String filePath)
   {
      super(filePath);
   }

   /**
    * Copy constructor.
    * 
    * @param toCopy An <code>RSTFile</code> instance that should be copied into the new one.
    */
   RSTFile(RSTFile toCopy)
   {
      // Copies all fields, sharing the same charset and metadata objects.
      super(toCopy.getAbsolutePath());
      _isTextFile = toCopy._isTextFile;
      _lineSeparator = toCopy._lineSeparator;
      _charset = toCopy._charset;
      _imageMetadata = toCopy._imageMetadata;
      _isImage = toCopy._isImage;
   }

   /**
    * Indicates whether newlines are being preserved (that is, copied directly from the
    * underlying text file, not converted for viewing) within this particular text file.
    */
   boolean areNewlinesPreserved()
   {
      // A null separator means the file is read and saved unchanged.
      return _lineSeparator == null;
   }

   /**
    * Factory method for creating a text <code>RSTFile</code>
    * using the default encoding for this JVM.
    * 
    * @param filePath Absolute path of the file.
    * @return <code>RSTFile</code> instance.
    */
   static RSTFile createTextFile(String filePath)
   {
      RSTFile theFile = new RSTFile(filePath);
      theFile._isTextFile = true;
      theFile._charset = Charset.defaultCharset();
      theFile._imageMetadata = null;
      theFile._isImage = false;
      return theFile;
   }

   /**
    * Factory method for creating a text <code>RSTFile</code>
    * using the supplied encoding.
    * 
    * @param filePath Absolute path of the file.
    * @param charset Character encoding.
    * @return <code>RSTFile</code> instance.
    */
   static RSTFile createTextFile(String filePath, Charset charset)
   {
      RSTFile theFile = new RSTFile(filePath);
      theFile._isTextFile = true;
      theFile._charset = charset;
      theFile._imageMetadata = null;
      theFile._isImage = false;
      return theFile;
   }

   /**
    * Factory method for creating a binary <code>RSTFile</code>.
    * 
    * @param filePath Absolute path of the file.
    * @return <code>RSTFile</code> instance.
    */
   static RSTFile createBinaryFile(String filePath)
   {
      RSTFile theFile = new RSTFile(filePath);
      theFile._isTextFile = false;
      theFile._charset = null;
      // Image status follows from whether metadata could be extracted from the file.
      theFile._imageMetadata = ImageMetadata.createMetadata(theFile);
      theFile._isImage = (theFile._imageMetadata != null);
      return theFile;
   }

   /**
    * Factory method for creating a binary <code>RSTFile</code> with
    * a preset value for the image metadata.
    * 
    * @param filePath Absolute path of the file.
    * @param metadata Metadata to set for this file (might be null).
    * @return <code>RSTFile</code> instance.
    */
   static RSTFile createBinaryFile(String filePath, ImageMetadata metadata)
   {
      RSTFile theFile = new RSTFile(filePath);
      theFile._isTextFile = false;
      theFile._charset = null;
      theFile._imageMetadata = metadata;
      theFile._isImage = (theFile._imageMetadata != null);
      return theFile;
   }

   /**
    * Formats a file's length into a human-friendly format.
    * 
    * @param length The file's length in bytes.
    * @return The length, in Gigabytes, Megabytes, Kilobytes or bytes.
    */
   static String formatLength(long length)
   {
      String formatString;
      // Thresholds are powers of 1024, e.g. 1572864 bytes gives 1.5 in the megabyte format.
      if (length >= 1073741824L)
      {
         formatString = ResultSetTableResourcesBase.getBundle().getString(
               "FILE_SIZE_GIGABYTES");
         return String.format(formatString, (double)length/1073741824.0);
      }
      else if (length >= 1048576L)
      {
         formatString = ResultSetTableResourcesBase.getBundle().getString(
               "FILE_SIZE_MEGABYTES");
         return String.format(formatString, (double)length/1048576.0);
      }
      else if (length >= 1024L)
      {
         formatString = ResultSetTableResourcesBase.getBundle().getString(
               "FILE_SIZE_KILOBYTES");
         return String.format(formatString, (double)length/1024.0);
      }
      formatString = ResultSetTableResourcesBase.getBundle().getString(
            "FILE_SIZE_BYTES");
      return String.format(formatString, length);
   }

   /**
    * @return The charSet of the text file.
    */
   Charset getCharset()
   {
      return _charset;
   }


   /**
    * @return The line separator used within the text file, or
    * null if the file has no newline conversion and gets read/saved "as is."
    */
   String getLineSeparator()
   {
      return _lineSeparator;
   }

   /**
    * @return The metadata about an image file.  Only valid when
    * <code>isImage()</code> returns true.
    */
   ImageMetadata getImageMetadata()
   {
      return _imageMetadata;
   }

   /**
    * @return Whether this file has extractable image metadata, and thus can
    * be displayed as an image.
    */
   boolean isImage()
   {
      return _isImage;
   }

   /**
    * @return This file's length, in Gigabytes, Megabytes, Kilobytes or bytes.
    */
   String getFormattedLength()
   {
      return formatLength(length());
   }

   /**
    * @return Whether this file is a text file.
    */
   boolean isTextFile()
   {
      return _isTextFile;
   }

   /**
    * Returns an <code>InputStreamReader</code> for the given file.
    * If the file has {@link #areNewlinesPreserved()}, this will
    * return a regular <code>InputStreamReader</code>.  If not,
    * this will return a {@link NewlineConvertingReader}.
    *
    * @return Reader for the current file, or null if the file can't be read.
    */
   InputStreamReader getReaderForFile()
   {
      InputStreamReader inputStreamReader;
      try
      {
         FileInputStream fileInputStream = new FileInputStream(this);
         if (areNewlinesPreserved())
         {
            // A null charset, as set for binary files, is passed straight to InputStreamReader.
            inputStreamReader = new InputStreamReader(fileInputStream, getCharset());
         }
         else
         {
            inputStreamReader = new NewlineConvertingReader(fileInputStream, getCharset(), getLineSeparator());
         }
      }
      catch (FileNotFoundException ignore)
      {
         // A missing or unopenable file gives null instead of an exception.
         inputStreamReader = null;
      }

      return inputStreamReader;
   }

   /**
    * Sets the lineSeparator or null to preserve the newlines representation.
    * This defaults to preserve the newlines.
    * @param lineSeparator The lineSeparator to set.
    */
   void setLineSeparator(String lineSeparator)
   {
      _lineSeparator = lineSeparator;
   }


   /**
    * Sets the metadata for this file.
    * 
    * @param metadata Image metadata, or null if the file is not an image file.
    */
   void setImageMetadata(ImageMetadata metadata)
   {
      // Only the metadata changes here; isImage() keeps the value set when the file was created.
      _imageMetadata = metadata;
   }
   
}
