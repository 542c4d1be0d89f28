package com.sybase.asa.QueryEditor;

/**
 * Loads and remembers user specific settings for the ASE query editor.
 * Stores the values in an object and hands off the relavent values to
 * the GUI components.
 */
class ASEQueryEditorProperties extends QueryEditorProperties
{

    /**
     * get the filename for the properties file for the specific querrry editor
     * dialect
     */

    protected String getPreferencesFileName() {
       // Yields the file name ".ASEQueryEditor16"; changing it leaves earlier saved preferences
       // unread.
       return ".ASEQueryEditor" + Integer.toString( 16 );
    }

    /**
     * set the default values
     */

    protected void setDefaultValues()
    {
      _fullyQualifyNames = true;
      _quoteNames = false;
      _getListOfTablesOnStartup = false;
      // -1 marks frame geometry and divider location as not yet saved.
      _frameX = -1;
      _frameY = -1;
      _frameWidth = -1;
      _frameHeight = -1;
      _dividerLocation = -1;
    }

    /**
    * Sets all the values for formatting sql to the default values
    */
    void setFormatValuesToDefault()
    {
      _fullyQualifyNames = true;
      _quoteNames = false;
      _getListOfTablesOnStartup = false;
      // Unlike setDefaultValues, this marks the settings dirty, and leaves frame geometry alone.
      _dirty = true;

    }
}
