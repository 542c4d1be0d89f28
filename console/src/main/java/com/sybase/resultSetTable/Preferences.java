/*
 * Keeps dialog settings as string properties, loaded once from an XML file in the user
 * configuration directory and rewritten in full on every set call. The static initializer fills
 * the shared Properties table when the enum class loads. If opening or reading the file throws an
 * IOException, each constant's default is stored instead. Callers read with get and write with
 * set, which takes alternating key and value arguments.
 */
package com.sybase.resultSetTable;

import com.sybase.util.FileUtil;
import com.sybase.util.Fortify;
import com.sybase.util.Platform;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Encapsulates some dialog changing handling and storing
 * of its values between two given instantiations of that 
 * given dialog.
 */
enum Preferences
{
   FIND_PREVIOUS_SEARCH_STRINGS,
   FIND_SEARCH_TEXT,
   FIND_MATCH_CASE,
   FIND_MATCH_WHOLE_WORD,
   FIND_SEARCH_UP,
   FIND_USE_REGULAR_EXPRESSIONS,
   FIND_WINDOW_POS_X,
   FIND_WINDOW_POS_Y,
   FIND_WINDOW_POS_WIDTH,
   FIND_WINDOW_POS_HEIGHT,
   /**
    * Only these two constants carry a non-empty default, the working directory passed through
    * Fortify.cleanse; the rest default to the empty string.
    */
   BROWSE_LOAD_FILE (Fortify.cleanse(System.getProperty("user.dir"))),
   BROWSE_SAVE_FILE (Fortify.cleanse(System.getProperty("user.dir")));

   private static Properties _properties;
   private String _defaultValue;
   
   
   /**
    * Runs after every constant is constructed, so each _defaultValue is already set when the
    * fallback loop reads it.
    */
   static
   {
      InputStream is = null;
      _properties = new Properties();
      try
      {
         is = new FileInputStream(getSettingsFileName());
         _properties.loadFromXML(is);
      }
      catch (IOException e)
      {
         // Set the default values
         //
         for(Preferences p : values())
         {
            _properties.setProperty(p.toString(), p._defaultValue);
         }
      }
      finally
      {
         if(is != null)
         {
            try
            {
               is.close();
            }
            catch (IOException ioe)
            {
               // Ignore
            }
         }
      }
   }
   
   /**
    * Returns the current value for the given preference.
    * 
    * @param key Preference identifier.
    */
   static String get(Preferences key)
   {
      // Returns null for a key missing from a file that loaded successfully, since defaults are
      // only filled in when loading fails.
      return _properties.getProperty(key.toString());
   }
   
   /**
    * Sets the current value for the given preference(s).
    * This must be read in pairs of Preferences/String objects.
    * 
    * @param preferenceValuePairs Preference/value pairs.
    */
    static void set(Object... preferenceValuePairs)
   {
      // With assertions disabled none of these checks run, so an odd-length array throws
      // ArrayIndexOutOfBoundsException at i+1 after earlier pairs were stored;
      // set(FIND_MATCH_CASE, "true") stores one pair.
      assert preferenceValuePairs != null 
            && preferenceValuePairs.length >= 2 
            && (preferenceValuePairs.length % 2) == 0 
         : "There must be at least 2 parameters, and an even number of parameters";
      
      for(int i = 0;i < preferenceValuePairs.length;i+=2)
      {
         assert preferenceValuePairs[i] instanceof Preferences 
            : "The even argument(s) must be Preferences objects";
         
         assert preferenceValuePairs[i+1] instanceof String
            : "The odd argument(s) must be String objects";

         Preferences preference = (Preferences) preferenceValuePairs[i];
         String value = (String) preferenceValuePairs[i+1];
         
         _properties.put(preference.toString(), value);
      }
      
      // The whole file is rewritten once per call, however many pairs were given.
      save();
   }

   /**
    * Saves the current preferences into the default location.
    */
   private static void save()
   {
      FileOutputStream fos = null;

      try
      {
         File file = new File(getSettingsFileName());
         fos = new FileOutputStream(file);

         // A failed write is swallowed, and the in-memory values stay in place until a later save
         // succeeds.
         _properties.storeToXML(fos, null, "UTF-8");
         FileUtil.limitAccessToCurrentUser(file);
      }
      catch(IOException ex)
      {
         // Properties will be saved next time
      }
      finally
      {
         if(fos != null)
         {
            try
            {
               fos.close();
            }
            catch (IOException ioe)
            {
               // Ignore
            }
         }
      }
   }

   private Preferences(String defaultValue)
   {
      _defaultValue = defaultValue;
   }

   private Preferences()
   {
      _defaultValue = "";
   }

   private static String getSettingsFileName()
   {
      StringBuilder filename = new StringBuilder();
      // The name is the configuration directory path with ".rst16" appended directly; no separator
      // is added here.
      filename.append(Platform.getUserConfigurationDirectory(null));
      filename.append(".rst");
      filename.append(Integer.toString(16));
      
      return filename.toString();
   }

}
