package com.sybase.util;

import java.io.File;

import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

/**
 * A file filter utility for selecting files with certain extensions.
 * The file filter keeps track of one or more extensions, a description
 * and optional user data.
 */
public class SybFileFilter
{
   /**
    * Kept as given without copying, so later changes to the caller's array show up in accept().
    */
   private String[]      _extensions;
   private String        _description;
   private String        _displayText;
   private Object        _userData;
   /**
    * Created lazily on first use and then shared by every caller; the unsynchronized check assumes
    * use from a single thread.
    */
   private static SybFileFilter _allFilesFilter = null;

   /**
    * Creates a filter for the given <b>extension</b> and <b>description</b>
    * @param extension The file extension that the filter accepts.
    * @param description The textual description of the filter's purpose.
    */
   public SybFileFilter( String extension, String description )
   {
      this( new String[]{extension}, description, null );
   }

   /**
    * Creates a filter for the given <b>extension</b> and <b>description</b>
    * @param extension The file extension that the filter accepts.
    * @param description The textual description of the filter's purpose.
    * @param userData User Data for the file filter.
    */
   public SybFileFilter( String extension, String description, Object userData )
   {
      // A single extension is wrapped in a one-element array so all constructors share the same
      // path.
      this( new String[]{extension}, description, userData);
   }

   /**
    * Creates a filter for the given array of <b>extension</b>s and <b>description</b>
    * @param extensions The file extensions that the filter accepts.
    * @param description The textual description of the filter's purpose.
    */
   public SybFileFilter( String[] extensions, String description )
   {
      this( extensions, description, null );
   }

   /**
    * Creates a filter for the given array of <b>extension</b>s and <b>description</b>
    * @param extensions The file extensions that the filter accepts.
    * @param description The textual description of the filter's purpose.
    * @param userData User Data for the file filter.
    */
   public SybFileFilter( String[] extensions, String description, Object userData )
   {
      // A null extensions array is allowed here but makes accept() throw, since accept() loops
      // over it without a check.
      _extensions = extensions;
      _userData = userData;
      _description = description;

      // build the text that is to be displayed on the UI; e.g. "FooBar (*.foo; *.bar)"
      StringBuffer strBuf = new StringBuffer(64);
	  // Without a description the display text stays empty, even when extensions are given.
	  if ( description != null )
	  {
		  strBuf.append(description);
		  if ( extensions != null )
		  {
			 strBuf.append(" (");
			 for(int i = 0; i < extensions.length; i++)
			 {
				if (i > 0) 
				{
					// Extensions are joined with the platform path separator, so "Foo" with
					// {"foo","bar"} shows "Foo (*.foo; *.bar)" on Windows and "Foo (*.foo: *.bar)"
					// elsewhere.
					strBuf.append(File.pathSeparator);
					strBuf.append(" ");
				}
				strBuf.append("*.");
				strBuf.append(extensions[i]);
			 }
			 strBuf.append(")");
		  }
	  }
      _displayText = strBuf.toString();
   }

   /**
    * Creates a SybFileFilter from a Swing FileFilter
    * @param filter the Swing file filter
    * @return the corresponding SybFileFilter
    */
   public static SybFileFilter createSybFilterFromSwingFilter( FileFilter filter )
   {
      if ( filter == null ) throw new IllegalArgumentException("Filter cannot be null");

      return new SwingToSybFilterAdapter(filter);
   }

   /**
    * Returns a filter that accepts all files (an 'All Files' filter)
    * @return an all files filter
    */
   public static SybFileFilter getAllFilesFilter()
   {
      if (_allFilesFilter == null)
      {
         // The "*" extension is the marker accept() treats as matching every file; the label comes
         // from the current look and feel.
         _allFilesFilter = new SybFileFilter("*", UIManager.getString("FileChooser.acceptAllFileFilterText"));
      }

      return _allFilesFilter;
   }

   /**
    * Returns the filter's description
    * @return the filter description
    */
   public String getDescription()
   {
      return _description;
   }

   /**
    * Returns the text used in the user interface to describe the filter
    * @return the full name of the filter
    */
   public String getDisplayText()
   {
      return _displayText;
   }

   /**
    * Returns a list of the file extensions accepted by this filter
    * @return the filter's extensions
    */
   public String[] getExtensions()
   {
      return _extensions;
   }

   /**
    * Checks if a file is a file that should be accepted by the filter
    * @param file the file.
    * @return true if the file is acceptable; false otherwise
    */
   public boolean accept( File file )
   {
      String filename = file.toString();
      boolean accept = false;

      // The first matching extension wins; an empty array accepts nothing.
      for (int i = 0; i < _extensions.length; i++)
      {
         String ext = _extensions[i];

         // all files have "*" for the extension
         if ( ext.equals("*") )
         {
            accept = true;
            break;
         }

         // A name must be longer than the extension plus its dot, so for "txt" a bare ".txt"
         // (length 4) is rejected while "a.txt" (length 5) passes.
         int extnWithDotLen = ext.length() + 1; // add 1 for the dot
         // The suffix is compared ignoring case and must be preceded by a dot, so "A.TXT" matches
         // "txt" but "atxt" does not.
         if( (filename.length() > extnWithDotLen) &&
             filename.regionMatches(true, filename.length() - ext.length(), ext, 0, ext.length()) &&
             (filename.charAt(filename.length() - ext.length() - 1) == '.') )
         {
            accept = true;
            break;
         }
      }

      return accept;
   }

   /**
    * Sets an object which contains user dependent data
    *
    * @param data  The user data for the filter.
    */
   public void setUserData(Object data)
   {
      _userData = data;
   }
   
   /**
    * Retrieves the user data. This is useful when your filters are polymorphic.
    * 
    * @return 
    *      the user data contained
    */
   public Object getUserData()
   {
      return _userData;
   }
}
