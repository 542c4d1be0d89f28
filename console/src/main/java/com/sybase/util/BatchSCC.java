package com.sybase.util;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import javax.swing.JOptionPane;

/**
 * Source-control provider that runs a shell command read from a per-user profile file for each
 * operation; an operation is available only when its profile section has a "command" key.
 */
class BatchSCC implements SCC
{
   // The name of the "profile" file that we will look for to load in
   // our configuration information.  It lives in the user configuration
   // directory.
   private static final String PROFILE_FILENAME =
      ".sybSourceControl160";

   // Section names for each of the supported commands.
   private static final String ADD_SECTION      = "add";
   private static final String CHECKIN_SECTION  = "checkin";
   private static final String CHECKOUT_SECTION = "checkout";
   private static final String DIFF_SECTION     = "diff";
   private static final String GET_SECTION      = "get";
   private static final String HISTORY_SECTION  = "history";
   private static final String OPTIONS_SECTION  = "options";
   private static final String PROPERTIES_SECTION = "properties";
   private static final String REMOVE_SECTION = "remove";
   private static final String RENAME_SECTION = "rename";
   private static final String UNCHECKOUT_SECTION = "uncheckout";

   // Key used to specify the command in a section name.
   private static final String COMMAND_KEY = "command";

   // This is the singleton instance that we have, and will be
   // returned to all users of this class.
   private static BatchSCC _me = null;

   // This is the Profile object that we have created, and will be
   // reading the information from the profile file.
   private static Profile _profile = null;

   // These variables indicate whether we support each of the commands.
   // If an entry is null, then the command is NOT supported.
   // Otherwise, it is supported
   private static boolean _supportsAdd         = false;
   /**
    * Each flag is true only when that section has a "command" value; they are set in the
    * constructor and refreshed by setCommandLine.
    */
   private static boolean _supportsCheckout    = false;
   private static boolean _supportsCheckin     = false;
   private static boolean _supportsDiff        = false;
   private static boolean _supportsGet         = false;
   private static boolean _supportsHistory     = false;
   private static boolean _supportsProperties  = false;
   private static boolean _supportsRemove      = false;
   private static boolean _supportsUncheckout  = false;

   // This window is shown to allow the user to see what is going on.  It
   // will only be created if it is really necessary.
   private static STDIOWindow _window = null;
   /**
    * When openProject supplies an output sink, command output goes there and the STDIOWindow is
    * never created.
    */
   private static SCCTextOutput _textOutput = null;

   // Hide the constructor, to force use of getSourceControl();
   private BatchSCC()
   {
      // Load up the profile information.  If we can't load the information
      // then state what happened, otherwise get the information loaded.
      String profileFileName = Platform.getUserConfigurationDirectory(null) +
         PROFILE_FILENAME;
      // The Profile object exists even when opening fails, so later calls can still add values and
      // save; every flag then stays false.
      _profile = new Profile();
      try
      {
         _profile.open(profileFileName);
         updateSupportedCommandsFlags();
      }
      catch(IOException e)
      {
         // Tell the user that the profile could not be loaded.
         SybOptionPane.showMessageDialog(
            BatchSCC.getParentFrame(), 
            SCCResourcesBase.getMessage(
            "M4", e.getLocalizedMessage()),
            SCCResourcesBase.getMessage("M1"), 
            JOptionPane.ERROR_MESSAGE);
      }
   }

   // Update the _supports* flags depending on what is inside of the profile.
   private void updateSupportedCommandsFlags()
   {
      // Get the command values from each of the sections read from the
      // profile, and set the flags appropriately.
      _supportsAdd =
         (_profile.getValue(ADD_SECTION, COMMAND_KEY) != null);
      // A section counts as supported as soon as its key is present, even if the value is blank;
      // only setCommandLine turns an empty string into a removal.
      _supportsCheckout =
         (_profile.getValue(CHECKOUT_SECTION, COMMAND_KEY) != null);
      _supportsCheckin =
         (_profile.getValue(CHECKIN_SECTION, COMMAND_KEY) != null);
      _supportsDiff =
         (_profile.getValue(DIFF_SECTION, COMMAND_KEY) != null);
      _supportsGet =
         (_profile.getValue(GET_SECTION, COMMAND_KEY) != null);
      _supportsHistory =
         (_profile.getValue(HISTORY_SECTION, COMMAND_KEY) != null);
      _supportsProperties =
         (_profile.getValue(PROPERTIES_SECTION, COMMAND_KEY) != null);
      _supportsRemove =
         (_profile.getValue(REMOVE_SECTION, COMMAND_KEY) != null);
      _supportsUncheckout =
         (_profile.getValue(UNCHECKOUT_SECTION, COMMAND_KEY) != null);
   }

   // Change the user string to represent a filename that is valid for use.
   private String unparameterize(String str, String filename)
   {
      // If we quote the filename, and the command itself is also quoted,
      // then certain tools will choke, so only quote if the filename has
      // whitespace in it.
      if(containsWhitespace(filename))
      {
         // Only names with whitespace get quoted, so "my file.sql" becomes "\"my file.sql\"" while
         // "a.sql" stays bare.
         filename = '"' + filename + '"';
      }
   
      // Every "[FILENAME]" is replaced, and so is each "[$NAME]" whose variable is set.
      StringBuffer sb = new StringBuffer(str);
   
      int index = 0;
      while(true)
      {
         // Check to see if there are any substitution templates (in a place
         // we should do substitutions), and if so, do them.
         int startpos;
         int endpos;
         // Every [FILENAME] is replaced before any [$...] token, because this branch is always
         // tried first on each pass.
         int found = sb.indexOf("[FILENAME]", index);
         if(found != -1)
         {
            sb.replace(found, found + "[FILENAME]".length(), filename);
            // The search restarts at the start of the text, so a file name that itself contains
            // "[FILENAME]" would be replaced again and again.
            index = 0;
         }
         else if(((startpos = sb.indexOf("[$", index)) != -1) &&
            ((endpos = sb.indexOf("]", startpos+1)) != -1))
         {
            // Given "[$HOME]", the name is the text between "[$" and "]", here HOME.
            String envName = sb.substring(startpos + 2, endpos);

            // If we have been asked to do a variable substitution, and the
            // string name has whitespace in it, then don't do the replacement.
            // Environment variable names don't contain whitespace, so
            // whitespace is used as a flag to exclude it from the search.
            if(!containsWhitespace(envName))
            {
               // Unset variables and names with whitespace are left in the text as typed;
               // searching then resumes 2 characters later so the loop cannot stop on the same
               // token.
               String value = Fortify.checkedGetenv(envName);
               if(value != null)
               {
                  sb.replace(startpos, endpos + 1, value);
                  // The search restarts at the inserted value, so a value that contains "[$X]" is
                  // expanded again.
                  index = startpos;
               }
               else
               {
                  // This value wasn't found, so now we need to start searching
                  // forward from this position.
                  index = startpos + 2;
               }
            }
            else
            {
               // This value wasn't found, so now we need to start searching
               // forward from this position.
               index = startpos + 2;
            }
         }
         else
         {
            // If we get here, then there was nothing to substitute, so just
            // return the string we've made.
            break;
         }
      }
   
      // Return the complete string that we've built.
      return sb.toString();
   }

   // Check to see if there is any whitespace in the name, as this will
   // make running any commands on the system a little stranger.
   private boolean containsWhitespace(String str)
   {
      boolean found = false;
      for(int i = 0; i < str.length(); i++)
      {
         if(Character.isWhitespace(str.charAt(i)))
         {
            found = true;
            break;
         }
      }
      return found;
   }

   // Write the output of a command, depending on whether I currently have the
   // window visible ot not.
   private int writeToWindow(int msgType, String msg)
   {
      // We assume that we will always return success...
      int retval = 0;

      // If we don't have an SCCTextOutput object, use our own window.
      if(_textOutput == null)
      {
         if(_window == null)
         {
            // Create a new window, with the correct localized message(s) used.
            SCCResourcesBase res = SCCResourcesBase.getBundle();
            // The window is created lazily, the first time there is output to show, and is shown
            // again if it was hidden or minimized.
            _window = new STDIOWindow(res.get("M1"), 1);
         }
         else
         {
            // We have already been created, so just display the window.  Ensure
            // that the window is not minimized (or iconized).
            if(_window.getExtendedState() == Frame.ICONIFIED)
            {
               _window.setExtendedState(Frame.NORMAL);
            }
            _window.setVisible(true);
         } 
         _window.writeln(msg);
      }
      else
      {
         // Ok -- print the output to the SCCTextOutput object.
         retval = _textOutput.write(msgType, msg);
      }
      // All done...
      return retval;
   }

   // Write the command to the output (creating the STDIOWindow on the fly
   // if not present), and then run the command, copying its output.
   private void runCommand(String command)
   {
      // The expanded command line is echoed as type 1 before it runs; type 3 is used for errors
      // and stderr.
      writeToWindow(1, command);

      Process p = null;
      try
      {
         // If the process cannot start, the error is written to the output and the method returns
         // without rethrowing, so callers never learn of the failure.
         p = Fortify.checkedExec(command);
      }
      catch(IOException e)
      {
         // Create and display an error to the user, saying that the command
         // could not run.
         String msg =
            SCCResourcesBase.getMessage("M3", command,
               e.getLocalizedMessage());
            writeToWindow(3, msg);
         return;
      }

      // Create our buffered readers and writers so we can communicate with the
      // process that we have just been created.
      BufferedWriter stdin = 
         new BufferedWriter(new OutputStreamWriter(p.getOutputStream()));
      BufferedReader stdout =
         new BufferedReader(new InputStreamReader(p.getInputStream()));
      BufferedReader stderr =
         new BufferedReader(new InputStreamReader(p.getErrorStream()));

      // Both pipes are drained with ready() and polled every 100 ms until the process exits, so
      // the child does not block on a full pipe. Lines still buffered when the exit is seen are
      // not read.
      for(;;)
      {
         try
         {
            // First drop any pending output on stdout or stderr, and print
            // Them out on the screen, and see if the process is done.  If the
            // process is done, then we just leave.

            // Check to see if we already have output waiting for us to grab.
            // If we do, then write it out ot the window, then check to see
            // if we've read in all that we can.
            String line = null;
            while(stdout.ready() && ((line = stdout.readLine()) != null))
            {
               writeToWindow(1, line);
            }
            while(stderr.ready() && ((line = stderr.readLine()) != null))
            {
               writeToWindow(3, line);
            }
         }
         catch(IOException e)
         {
            // Ignore this...we can't read from stdout/stderr.
         }

         // Check to see if the process has exited (yet).
         try
         {
            // exitValue() throws IllegalThreadStateException while the process is still running;
            // that is the signal to keep polling.
            p.exitValue();
            
            // If we get here, then the process has finished up, so just
            // break out of the "for" loop.
            break;
         }
         catch(IllegalThreadStateException e)
         {
            // The process is still running, so wait a little before
            // polling it again.

            try
            {
               Thread.sleep(100);
            }
            catch(InterruptedException e1)
            {
               // The sleep() method was interrupted.  Just go back and
               // re-try things.
            }
         }
      }

      // Write an empty line after the command's output.
      writeToWindow(1, "");

      // Now close the handles on all of the output pipes.
      try
      {
         // stdin is never written to; it is only closed here.
         stdin.close();
         stdout.close();
         stderr.close();
      }
      catch(IOException e)
      {
         // Ignore these exceptions.
      }
      return;
   }

   private static boolean dbgEnabled()
   {
      return false;
   }

   // Single place to convert from one command representation to another.
   private String convertCommandIDToSectionString(final int commandID)
   {
      String section = null;
      // Maps command IDs 0 to 10 to their profile section names. Any other ID gives null.
      switch(commandID)
      {
         case 4: // add
            section = ADD_SECTION;
            break;

         case 2: // checkin
            section = CHECKIN_SECTION;
            break;

         case 1: // checkout
            section = CHECKOUT_SECTION;
            break;

         case 6: // diff
            section = DIFF_SECTION;
            break;

         case 0: // get
            section = GET_SECTION;
            break;

         case 7: // history
            section = HISTORY_SECTION;
            break;

         case 9: // properties
            section = PROPERTIES_SECTION;
            break;

         case 5: // remove
            section = REMOVE_SECTION;
            break;

         case 3: // uncheckout
            section = UNCHECKOUT_SECTION;
            break;

         case 8: // rename
            section = RENAME_SECTION;
            break;

         case 10: // options
            section = OPTIONS_SECTION;
            break;
      }
      return section;
   }

   // Get the command that we have defined for the command.  Note that the 
   // command MAY be null, in which case nothing is defined.
   String getCommandLine(final int commandID)
   {
      // Returns null when the section has no command, or when the ID is not mapped.
      return getCommandLine(_profile, commandID);
   }

   // Get the command line from the passed in profile (not necessarily the
   // one associated with the object).
   String getCommandLine(final Profile profile, final int commandID)
   {
      String section = convertCommandIDToSectionString(commandID);
      return profile.getValue(section, COMMAND_KEY);
   }

   // Set the command line so that this command now can be executed from
   // a batch way.  Note that if command is null (or empty), then we just
   // cause this command to NOT be defined as in the command.
   void setCommandLine(final int commandID, String command)
   {
      String section = convertCommandIDToSectionString(commandID);

      // Check to see if the command is null, or empty.
      if((command != null) && (command.isEmpty()))
      {
         command = null;
      }

      if(command != null)
      {
         _profile.addValue(section, COMMAND_KEY, command);
      }
      else
      {
         _profile.removeValue(section, COMMAND_KEY);
      }
      // Since we've changed the values, we need to update
      // the flags
      updateSupportedCommandsFlags();
   }

   // Save the profile to the filesystem.  Any IO error causes this exception
   // to be thrown.
   void save()
      throws IOException
   {
      _profile.save();
   }

   // Export the current profile information to the named file.  If an IO
   // error occurs we will thrown the IOException object to the caller.
   void export(String exportFileName)
      throws IOException
   {
      _profile.export(exportFileName);
   }

   // Run the command, ensuring that we handle the situation when a file name
   // exists on the system that contains a whitespace.
   private void runParameterizedCommand(String section, String[] filenames)
   {
      // Get the command that we are configured to run...
      String command = _profile.getValue(section, COMMAND_KEY);
      // An operation with no configured command does nothing and reports no error.
      if(command != null)
      {
         // The command runs once per file, one after another, each blocking until it exits.
         for(int i = 0; i < filenames.length; i++)
         {
            runCommand(unparameterize(command, filenames[i]));
         }
      }
      return;
   }

   //---------------------------------------------------------------------------
   // INTERFACE METHODS
   //---------------------------------------------------------------------------
   @Override
   public void add
      (String[] filenames, String comment, long[] baseVersions, long options)
      throws SCCException
   {
      if(!_supportsAdd)
      {
         // -14 is raised for every operation that is not configured and for every operation this
         // provider does not implement.
         throw new SCCException(-14);
      }
      runParameterizedCommand(ADD_SECTION, filenames);
   }

   @Override
   public void checkin
      (String[] filenames, String comment, long options, long filesIgnored)
      throws SCCException
   {
      if(!_supportsCheckin)
      {
         throw new SCCException(-14);
      }
      runParameterizedCommand(CHECKIN_SECTION, filenames);
   }

   @Override
   public void checkout
      (String[] filenames, String comment, long options, long filesIgnored)
      throws SCCException
   {
      if(!_supportsCheckout)
      {
         throw new SCCException(-14);
      }
      runParameterizedCommand(CHECKOUT_SECTION, filenames);
   }

   @Override
   public void closeProject
      () throws SCCException
   {
      // Nothing to return, nothing to do here.
   }

   @Override
   public void diff
      (String filename, long version1, long version2)
      throws SCCException
   {
      if(!_supportsDiff)
      {
         throw new SCCException(-14);
      }
      runParameterizedCommand(DIFF_SECTION, new String[] { filename });
   }

   @Override
   public void destroy()
   {
      // Clean up any references that we have to the stdio window that is
      // necessary.
      if(_window != null)
      {
         _window.setVisible(false);
         _window = null;
      }
   }

   @Override
   public void get
      (String[] filenames, long version, long flags)
      throws SCCException
   {
      if(!_supportsGet)
      {
         throw new SCCException(-14);
      }
      runParameterizedCommand(GET_SECTION, filenames);
   }

   @Override
   public String getAuxProjectPathDescription
      ()
   {
      return "";
   }

   @Override
   public int getCapabilities
      ()
   {
      return 0;
   }

   @Override
   public boolean supportsCommand(int cmdID)
   {
      // Options (10) is always reported as supported even without a profile entry, because it
      // opens the configuration dialog. Rename (8) is never reported.
      return
         // If the command is "add", then grab the value of supports add.
         (((cmdID == 4) && _supportsAdd) ||

         // If the command is "checkin", then grab the value of supports chekin
         ((cmdID == 2) && _supportsCheckin) || 

         // If the command is "checkout", then grab the value of 
         // supports checkout
         ((cmdID == 1) && _supportsCheckout) ||

         // If the command is "diff", then grab the value of 
         // supports diff
         ((cmdID == 6) && _supportsDiff) ||

         // If the command is "get", then grab the value of 
         // supports get
         ((cmdID == 0) && _supportsGet) ||

         // If the command is "history", then grab the value of 
         // supports history
         ((cmdID == 7) && _supportsHistory) ||

         // If the command is "options", then always be enabled.
         (cmdID == 10) ||

         // If the command is "properties", then grab the value of 
         // supports properties
         ((cmdID == 9) && _supportsProperties) ||

         // If the command is "remove", then grab the value of 
         // supports remove
         ((cmdID == 5) && _supportsRemove) ||

         // If the command is "uncheckout", then grab the value of
         // supports uncheckout
         ((cmdID == 3) && _supportsUncheckout));
   }

   /**
    * Returns null when no frame exists yet; the dialogs then have no owner.
    */
   static Frame getParentFrame()
   {
      Frame parent = null;

      // If somebody has created this object without passing in a parent
      // frame, use the first frame that has been created so far.
      Frame[] frames = Frame.getFrames();
      if((frames != null) && (frames.length > 0))
      {
         parent = frames[0];
      }
      return parent;
   }

   @Override
   public long getCommandOptions
      (int cmdID, Window parentWindow, int[] optionValues)
      throws SCCException
   {
      // Only the options command (10) shows a dialog; every other ID returns 0 and does nothing.
      if(cmdID == 10)
      {
         Frame jf = null;
         Dialog jd = null;


         // Check to see if the window is either a frame or a dialog object,
         // and then extract it's value as such.  If it is neither of these
         // types, then the parent frame is looked up instead.
         if(parentWindow != null)
         {
            if(parentWindow instanceof Frame)
            {
               jf = (Frame) parentWindow;
            }
            else
            if(parentWindow instanceof Dialog)
            {
               jd = (Dialog) parentWindow;
            }
         }

         ConfigurationDialog cfgDialog;
         if(jd != null)
         {
            cfgDialog = new ConfigurationDialog(jd, this, optionValues);
         }
         else
         {
            // A frame is used as the owner both when parentWindow is a frame and when it is null
            // or some other kind of window. In every such case the first application frame is
            // taken, not parentWindow itself.
            jf = getParentFrame();
            cfgDialog = new ConfigurationDialog(jf, this, optionValues);
         }
         // The dialog is presumably modal: destroy runs straight after setVisible returns.
         cfgDialog.setVisible(true);
         cfgDialog.destroy();
      }
      return 0;
   }

   @Override
   public int getMaximumCheckoutCommentLength
      ()
   {
      return 128;
   }

   @Override
   public int getMaximumCommentLength
      ()
   {
      return 128;
   }

   @Override
   public String getName
      ()
   {
      SCCResourcesBase res = SCCResourcesBase.getBundle();
      return res.get("M2");
   }

   @Override
   public String[] getNewSCCFiles
      ()
      throws SCCException
   {
      throw new SCCException(-14);
   }

   @Override
   public boolean getProjectPath
      (String[] projPath, String[] aux, String[] providerName, 
         String[] providerInfo, boolean force, boolean allowMultiple, 
         boolean[] multiprojectCheckout)
      throws SCCException
   {
      throw new SCCException(-14);
   }

   @Override
   public int getVersion
      ()
      throws SCCException
   {
      return 160;
   }

   @Override
   public boolean hasCommandOptions
      (int cmdID)
      throws SCCException
   {
      return (cmdID == 10);
   }

   @Override
   public void history
      (String[] filenames, long flags, long numVersions)
      throws SCCException
   {
      if(!_supportsHistory)
      {
         throw new SCCException(-14);
      }
      runParameterizedCommand(HISTORY_SECTION, filenames);
   }

   @Override
   public void openProject
      (String[] projPath, String[] aux, String[] providerName, 
         String[] providerInfo, String project, SCCTextOutput output, 
         long options)
      throws SCCException
   {
      // Remember where command output should be written.
      _textOutput = output;
 

      // Each array must have at least one element; an empty array throws
      // ArrayIndexOutOfBoundsException.
      projPath[0] = "";
      aux[0] = "";
      providerName[0] = "";
      providerInfo[0] = "";
   }

   @Override
   public String[] populateList
      (int listCommandID, String[] filenames, long timeStamp)
      throws SCCException
   {
      // The status of the files can't be determined through the configured
      // commands, so the list is returned unchanged.
      return filenames;
   }

   @Override
   public int[] getStatus
      (String[] filenames)
      throws SCCException
   {
      throw new SCCException(-14);
   }

   @Override
   public void remove
      (String[] filenames, String comment, long version1, long version2)
      throws SCCException
   {
      if(!_supportsRemove)
      {
         throw new SCCException(-14);
      }
      runParameterizedCommand(REMOVE_SECTION, filenames);
   }

   @Override
   public void rename
      (String oldName, String newName)
      throws SCCException
   {
      throw new SCCException(-14);
   }

   @Override
   public void runSCC
      (String[] args)
      throws SCCException
   {
      throw new SCCException(-14);
   }

   @Override
   public void setSCCOption
      (int option, int value)
      throws SCCException
   {
      throw new SCCException(-14);
   }

   @Override
   public void showProperties
      (String path)
      throws SCCException
   {
      if(!_supportsProperties)
      {
         throw new SCCException(-14);
      }
      runParameterizedCommand(PROPERTIES_SECTION, new String[] { path });
   }

   @Override
   public void uncheckout
      (String[] filenames, long options, long filesIgnored)
      throws SCCException
   {
      if(!_supportsUncheckout)
      {
         throw new SCCException(-14);
      }
      runParameterizedCommand(UNCHECKOUT_SECTION, filenames);
   }

   /**
    * This lazy singleton is not synchronized, so it must only be called from one thread. Any
    * failure to load the profile is shown as a dialog on that first call.
    */
   static SCC getSourceControl()
   {
      if(_me == null)
      {
         _me = new BatchSCC();
      }
      return _me;
   }
}
