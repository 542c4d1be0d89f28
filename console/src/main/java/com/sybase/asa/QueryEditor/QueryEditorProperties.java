package com.sybase.asa.QueryEditor;

import com.fortify.annotations.FortifyValidate;
import com.sybase.util.FileUtil;
import com.sybase.util.Platform;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

//
//  Class
//      QueryEditorProperties
//
//  Abstract
//      This class is a wrapper for the java.util.Properties
//      class.
//
abstract class QueryEditorProperties
{
    // save the name of the file containing the properties
    protected String _propertyFileName;

    // if this bean has any changes to be stored
    protected       boolean _dirty                      = false;

    // all the beans properties
    protected       boolean _fullyQualifyNames          = true;
    protected       boolean _quoteNames                 = true;
    protected       boolean _getListOfTablesOnStartup   = true;

    //
    // the frame dimensions
    // -1  =   unspecified
    //
    protected       int     _frameX         = -1;
    protected       int     _frameY         = -1;
    protected       int     _frameWidth     = -1;
    protected       int     _frameHeight    = -1;

    //
    // the divider location for the side splitter pane
    // -1   =   unspecified
    //
    protected       int     _dividerLocation        = -1;

    //
    // the names of the properties
    //
    private static final    String  FULLY_QUALIFY_NAMES         = "fullyQualifyNames";
    private static final    String  QUOTE_NAMES                 = "quoteNames";
    private static final    String  GET_LIST_OF_TABLE_NAMES_ON_STARTUP
                                                                = "getListOfTableNamesOnStartup";
    private static final    String  FRAME_X                     = "Frame.x";
    private static final    String  FRAME_Y                     = "Frame.y";
    private static final    String  FRAME_WIDTH                 = "Frame.width";
    private static final    String  FRAME_HEIGHT                = "Frame.height";
    private static final    String  DIVIDER_LOCATION            = "dividerLocation";


    /**
     * Subclasses are built before their own field initializers run, so getPreferencesFileName must
     * not depend on subclass instance fields; it is called here during the superclass constructor.
     */
    QueryEditorProperties()
    {
        // save the name of the properties file with the directory it live in
        _propertyFileName    = Platform.getUserConfigurationDirectory( null ) + getPreferencesFileName();
        // set the properties to default values
        setDefaultValues();

        // read the properties from the file
        load();
    }//QueryEditorProperties

    /**
     * Returns only the file name; the constructor joins it directly to the user configuration
     * directory, so any separator must come from that directory string or from this name.
     */
    protected abstract String   getPreferencesFileName();

    //
    //  Method
    //      setDefaultValues
    //
    //  Abstract
    //      Set all the bean's properties to the default
    //      value
    //
    protected void setDefaultValues()
    {
        _fullyQualifyNames           = true;
        _quoteNames                  = true;
        _getListOfTablesOnStartup    = true;

        _frameX          = -1;
        _frameY          = -1;
        _frameWidth      = -1;
        _frameHeight     = -1;

        _dividerLocation = -1;
    }//setDefaultValues

    //
    //  Method
    //      load
    //
    //  Abstract
    //      Load the contents of the properties file, if its
    //      available and exists.
    //
    void load()
    {
        // Declared outside the try so the finally block can close the stream even when
        // Properties.load throws partway through.
        BufferedInputStream     reader          = null;
        Properties              props           = null;

        // A missing or unreadable file lands in the IOException catch and leaves every field at
        // its default. A file that fails partway may leave some fields loaded and others at their
        // defaults.
        try
        {
            //
            // Load the properties
            //
            reader = new BufferedInputStream( new FileInputStream( _propertyFileName ) );
            // Each field's current value is passed as the default, so a key absent from the file
            // leaves that field unchanged rather than resetting it.
            props = new Properties();
            props.load( reader );

            //
            // Save the loaded values in class fields
            //
            _fullyQualifyNames      = getBooleanProperty( props, FULLY_QUALIFY_NAMES, _fullyQualifyNames );
            _quoteNames             = getBooleanProperty( props, QUOTE_NAMES, _quoteNames );
            _getListOfTablesOnStartup
                                    = getBooleanProperty( props, GET_LIST_OF_TABLE_NAMES_ON_STARTUP, _getListOfTablesOnStartup );
            _frameX          = getIntegerProperty( props, FRAME_X, _frameX );
            _frameY          = getIntegerProperty( props, FRAME_Y, _frameY );
            _frameWidth      = getIntegerProperty( props, FRAME_WIDTH, _frameWidth );
            _frameHeight     = getIntegerProperty( props, FRAME_HEIGHT, _frameHeight );
            _dividerLocation = getIntegerProperty( props, DIVIDER_LOCATION, _dividerLocation );

            // this bean ain't dirty
            _dirty          = false;
        } // try
        catch ( IOException exception )
        {
            // nothing can be done with the error
        }
        finally
        {
            // close this code's open resources
            if ( null != reader )
            {
                // A failure to close is swallowed separately, so it never hides the outcome of the
                // load itself.
                try
                {
                    reader.close();
                } // try
                catch ( IOException exception )
                {} // We can just ignore a failure to close

                // Clearing the local has no effect outside this method, because the variable goes
                // out of scope here.
                reader = null;
            } // if
        } // finally
    } // load()


    //
    // Method
    //      getBooleanProperty
    //
    // Abstract
    //      retrieve the named property from the Properties file.  If
    //      it isn't there use the default value
    //
    // Parameters
    //      props           The properties instance to pull the property from
    //
    //      name            The name of the desired property
    //
    //      defaultValue    A default value for the property
    //
    // Returns
    //      The named property contained in the properties file
    //      or if its not there the default value
    //
    @FortifyValidate("return")
    private boolean getBooleanProperty( Properties  props, String  name, boolean defaultValue )
    {
        // Starts from the caller's default so that a missing key or an empty value both fall back
        // to it.
        boolean booleanValue        = defaultValue;
        String  stringValue         = null;

        stringValue = props.getProperty( name );
        if ( stringValue != null && !stringValue.isEmpty() )
        {
            // Boolean.valueOf returns true only for "true", ignoring case. Any other non-empty
            // text, such as "yes" or "1", yields false rather than the default.
            booleanValue = Boolean.valueOf( stringValue ).booleanValue();
        }//if

        return         booleanValue;
    }//getBooleanProperty



    //
    // Method
    //      getIntegerProperty
    //
    // Abstract
    //      retrieve the named property from the Properties file.  If
    //      it isn't there use the default value
    //
    // Parameters
    //      props           The properties instance to pull the property from
    //
    //      name            The name of the desired property
    //
    //      defaultValue    A default value for the property
    //
    // Returns
    //      The named property contained in the properties file
    //      or if its not there the default value
    //
    @FortifyValidate("return")
    private int getIntegerProperty( Properties  props, String  name, int defaultValue )
    {
        // Starts from the caller's default so that a missing, empty or unparsable value keeps it.
        int     integerValue        = defaultValue;
        String  stringValue         = null;

        stringValue = props.getProperty( name );
        if ( stringValue != null && !stringValue.isEmpty() )
        {
            try
            {
                // Integer.valueOf accepts a leading sign, so "-1" reads back as the unspecified
                // marker. Text such as "12px", or a number beyond int range, throws
                // NumberFormatException and the default is kept.
                integerValue = Integer.valueOf( stringValue ).intValue();
            }//try
            catch ( NumberFormatException ex )
            {
                // the number got garbled; keep the default value
            }//catch
        }//if

        return         integerValue;
    }//getIntegerProperty



    //
    // Method
    //      store
    //
    // Abstract
    //      Save the bean's contents to the Properties file for
    //      this bean
    //
    void store()
    {
        // If no changes have been made, just leave
        if ( !_dirty )
        {
            // Without a setter call since the last load or store, nothing is written, so the file
            // is neither created nor rewritten.
            return;
        }//if


        // indicate this bean doesn't have any changes to store
        _dirty = false;

        // A fresh Properties object holds only the keys known to this class, so any other keys in
        // the existing file are dropped when it is overwritten.
        Properties      props   = new Properties();

        // Save all the properties into the instance
        props.setProperty( FULLY_QUALIFY_NAMES, String.valueOf( _fullyQualifyNames ) );
        props.setProperty( QUOTE_NAMES, String.valueOf( _quoteNames ) );
        props.setProperty( GET_LIST_OF_TABLE_NAMES_ON_STARTUP, String.valueOf( _getListOfTablesOnStartup ) );
        props.setProperty( FRAME_X, String.valueOf( _frameX ) );
        props.setProperty( FRAME_Y, String.valueOf( _frameY ) );
        props.setProperty( FRAME_WIDTH, String.valueOf( _frameWidth ) );
        props.setProperty( FRAME_HEIGHT, String.valueOf( _frameHeight ) );
        props.setProperty( DIVIDER_LOCATION, String.valueOf( _dividerLocation ) );

        // Create an output stream and write the instance to the Properties file
        FileOutputStream    stream  = null;
        // The flag was cleared before this point, so if the write fails it stays clear and a later
        // store will not retry until another setter runs.
        try
        {
            File preferenceFile = new File( _propertyFileName );
            // FileOutputStream truncates the existing file before anything is written.
            stream = new FileOutputStream( preferenceFile );
            props.store( stream, "Query Editor user prefrerences" );
            // Closing before limitAccessToCurrentUser means the permissions are changed on a fully
            // written file. If store throws, close is never reached on this path.
            stream.close();

            // Access is narrowed only after each successful write, so the file exists with its
            // default permissions until this call.
            FileUtil.limitAccessToCurrentUser( preferenceFile );
        }//try
        catch ( IOException ex )
        {
            // not much can be done about this error
        }//catch
    }//store



    //
    //  Method
    //      getFullyQualifyNames
    //
    boolean getFullyQualifyNames()
    {
        return      _fullyQualifyNames;
    }//getFullyQualifyNames


    //
    //  Method
    //      setFullyQualifyNames
    //
    void setFullyQualifyNames( boolean fullyQualifyNames )
    {
        _fullyQualifyNames       = fullyQualifyNames;
        _dirty                   = true;
    }//setFullyQualifyNames


    //
    //  Method
    //      getQuoteNames
    //
    boolean getQuoteNames()
    {
        return      _quoteNames;
    }//getQuoteNames


    //
    //  Method
    //      setQuoteNames
    //
    void setQuoteNames( boolean quoteNames )
    {
        _quoteNames              = quoteNames;
        _dirty                   = true;
    }//setQuoteNames


    //
    //  Method
    //      getListOfTablesOnStartup
    //
    boolean getListOfTablesOnStartup()
    {
        return      _getListOfTablesOnStartup;
    }//getListOfTablesOnStartup


    //
    //  Method
    //      setListOfTablesOnStartup
    //
    void setListOfTablesOnStartup( boolean listOfTablesOnStartup )
    {
        _getListOfTablesOnStartup       = listOfTablesOnStartup;
        _dirty                          = true;
    }//setListOfTablesOnStartup


    //
    //  Method
    //      setFormatValuesToDefault
    //
    void setFormatValuesToDefault()
    {
        // Only the three format flags are reset; frame geometry and the divider location keep
        // their values.
        _fullyQualifyNames       = true;
        _quoteNames              = true;
        _getListOfTablesOnStartup        = true;
        _dirty                   = true;

    }//setFormatValuesToDefault


    //
    //  Method
    //      getFrameX
    //
    int getFrameX()
    {
        return  _frameX;
    }//getFrameX


    //
    //  Method
    //      setFrameX
    //
    void setFrameX( int frameX )
    {
        // save the new value and set that this is dirty
        _frameX     = frameX;
        _dirty      = true;
    }//setFrameX


    //
    //  Method
    //      getFrameY
    //
    int getFrameY()
    {
        return  _frameY;
    }//getFrameY


    //
    //  Method
    //      setFrameY
    //
    void setFrameY( int frameY )
    {
        // save the new value and set that this is dirty
        _frameY     = frameY;
        _dirty      = true;
    }//setFrameY


    //
    //  Method
    //      getFrameWidth
    //
    int getFrameWidth()
    {
        return  _frameWidth;
    }//getFrameWidth


    //
    //  Method
    //      setFrameWidth
    //
    void setFrameWidth( int frameWidth )
    {
        // save the new value and set that this is dirty
        _frameWidth     = frameWidth;
        _dirty          = true;
    }//setFrameWidth


    //
    //  Method
    //      getFrameHeight
    //
    int getFrameHeight()
    {
        return  _frameHeight;
    }//getFrameHeight


    //
    //  Method
    //      setFrameHeight
    //
    void setFrameHeight( int frameHeight )
    {
        // save the new value and set that this is dirty
        _frameHeight    = frameHeight;
        _dirty          = true;
    }//setFrameHeight


    //
    //  Method
    //      getDividerLocation
    //
    int getDividerLocation()
    {
        return  _dividerLocation;
    }//getDividerLocation


    //
    //  Method
    //      setDividerLocation
    //
    void setDividerLocation( int dividerLocation )
    {
        // save the new value and set that this is dirty
        _dividerLocation    = dividerLocation;
        _dirty              = true;
    }//setDividerLocation

}//QueryEditorProperties
