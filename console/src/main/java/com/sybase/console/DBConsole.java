/*
 * Starts the console. It parses command-line options into connection settings and a locale, shows
 * a splash screen, loads the saved window properties and builds the main frame, passing this
 * object to it. Later, connectToDatabase hides the splash, tries to connect with the parsed
 * settings and sets session options on that connection. It falls back to the logon dialog when no
 * open connection results. The state shared across these steps is the static splash screen, the
 * connection info filled in by the parser, and the connection that shutDown closes before exiting.
 * Resource strings come from getI18NMessage, which returns an empty string for a missing key.
 */
package com.sybase.console;

import com.welredex.errorreporting.ExceptionHandler;
import com.sybase.asa.common.CommonResourceBundle;
import com.sybase.asa.logon.ASAConnectionInfo;
import com.sybase.asa.logon.ASADatabaseSource;
import com.sybase.asa.logon.JDBCDrivers;
import com.sybase.asa.logon.LogonDialogClient;
import com.sybase.asa.logon.LogonDialogFactory;
import com.sybase.asa.logon.LogonSource;
import com.sybase.asa.logon.LogonTool;
import com.sybase.util.CommandLineOption;
import com.sybase.util.CommandLineOptionMetaData;
import com.sybase.util.CommandLineParser;
import com.sybase.util.FeatureTracker;
import com.sybase.util.Fortify;
import com.sybase.util.Platform;
import com.sybase.util.SplashScreen;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.UIUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class DBConsole
{
  /**
   * JRE fixes and the look and feel are installed before any Swing component exists, and the
   * launch is counted before the constructor builds the UI.
   */
  public static void main(String[] args)
  {
    Platform.installJREFixes();
    UIUtils.installLookAndFeel();
    FeatureTracker.increment("dbconsole.launch");
    FeatureTracker.autosubmit();
    new DBConsole(args);
  }
  
  private DBConsole(String[] args)
  {
    // The exception handler is installed first so that any Throwable from parsing or UI setup
    // reaches it through the catch at the end; its client supplies the frame as the parent for
    // dialogs.
    ExceptionHandler.init(new DBConsoleExceptionHandlerClient(this));
    ExceptionHandler.install();
    
    try
    {
      // parseCommandLine runs before the splash file is chosen because it sets the default locale,
      // from -locale or from the registry, and the language test below reads that locale.
      if(this.parseCommandLine(args))
      {
        //create splash screen
        String sLanguage = Locale.getDefault().getLanguage();
        String sSplashScreenFile;
        // Only the language part of the locale counts, so fr_CA and fr_FR both get
        // splashscreen_fr.png; any language not listed here gets splashscreen.png.
        if(sLanguage.equals("fr"))
        {
          sSplashScreenFile = "splashscreen_fr.png";
        }
        else if(sLanguage.equals("de"))
        {
          sSplashScreenFile = "splashscreen_de.png";
        }
        else if(sLanguage.equals("ja"))
        {
          sSplashScreenFile = "splashscreen_ja.png";
        }
        else if(sLanguage.equals("zh"))
        {
          sSplashScreenFile = "splashscreen_zh.png";
        }
        else
        {
          sSplashScreenFile = "splashscreen.png";
        }

        //copyright
        ResourceBundle resBundle = ResourceBundle.getBundle(CommonResourceBundle.class.getName());
        // The splash is stored in the static field sw so that connectToDatabase can hide it.
        sw = new SplashScreen(DBConsoleImageLoader.getImage(sSplashScreenFile, DBConsoleImageLoader.TYPE_MISC), null, null, DBConsoleImageLoader.getImage(DBConsoleImageLoader.class, "console16.gif", DBConsoleImageLoader.TYPE_MISC), getI18NMessage("dbconsoleframe.title"), Color.black, new Color(168, 180, 0));

        JPanel copyrightPanel = new JPanel(new BorderLayout());
        copyrightPanel.setOpaque(false);
        copyrightPanel.add(new SybMultiLineLabel(resBundle.getString("SHORT_COPYRIGHT")), "South");

        sw.getLayeredPane().add(copyrightPanel, JLayeredPane.POPUP_LAYER);
        copyrightPanel.setBounds(110, 65, 380, 130);
        copyrightPanel.validate();
        
        //load the frame properties
        DBConsoleProperties.load();
        // DBConsoleProperties.load runs just before the frame is created; only its first call has
        // any effect.
        _frame = new DBConsoleFrame(this); //initialize the GUI for main frame
      }
      else
      {
        // The command line was rejected; parseCommandLine has already shown the help dialog, and
        // shutDown ends the process.
        shutDown();
      }
    } 
    catch(Throwable e)
    {
      ExceptionHandler.handleException(e);
    } 
  }
  
  void connectToDatabase()
  {
    // The first call hides and drops the splash; later calls find sw null and skip this step.
    if(sw != null)
    {
      sw.setVisible(false);
      sw = null;
    }
    
    //Try to connect.
    if(_connInfo.canAttemptConnection())
    {
      try
      {
        //Connect to the database specified in the connection string.
        _connInfo.connectionName = "PDBJDBC_DBCONSOLE";
        _connection = JDBCDrivers.connect(_connInfo);
        DatabaseMetaData dmd = _connection.getMetaData();
        String mdProduct = dmd.getDatabaseProductName();
        // Session options are set only when the product name equals one of these two strings; for
        // any other server the connection is used as it is.
        if(mdProduct.equals("Adaptive Server Anywhere") || mdProduct.equals("Sybase SQL Anywhere"))
        {
          //Temporary options to set for this connection
          String[] stmts =
          { 
            "Allow_nulls_by_default='ON'"
          , "Ansi_blanks='off'"
          , "Ansinull='ON'"
          , "Automatic_timestamp='OFF'"
          , "Chained='ON'"
          , "Close_on_endtrans='ON'"
          , "Date_format='yyyy-mm-dd'"
          , "Date_order='YMD'"
          , "Escape_character='ON'"
          , "Float_as_double='OFF'"
          , "Isolation_level='0'"
          , "On_tsql_error='CONDITIONAL'"
          , "Return_java_as_string='ON'"
          , "Time_format='hh:nn:ss'"
          , "Timestamp_format='yyyy-mm-dd hh:nn:ss.ssssss'"
          , "TSQL_VARIABLES='OFF'"};
          
          // set the specific settings
          // if DB does not support the setting, this will be ignored
          Statement stmt = null;

          try
          {
            try
            {
              // A forward-only, read-only statement is asked for first; if the driver throws
              // UnsupportedOperationException, a default statement is created instead.
              stmt = _connection.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            }
            catch(UnsupportedOperationException uox)
            {
              stmt = _connection.createStatement();
            }
            
            // Each option runs as its own SET TEMPORARY OPTION statement, so an SQLException from
            // one of them skips only that option and the loop goes on.
            for(int i=0; i<stmts.length; i++)
            {         
              try
              {
                Fortify.checkedExecute(stmt,"SET TEMPORARY OPTION " + stmts[i]);
              }
              catch(SQLException sqlex)
              {
              // execution of setting not supported in this version of the database
              // ignore error, since issuing set will have no effect
              }
            }
          }
          catch(SQLException sqle)
          {
            // ignored
          }
          finally
          {
            // Closing in finally releases the statement whether the options succeeded or failed.
            if(stmt != null)
            {
              try
              {
                stmt.close();
              }
              catch(SQLException ce)
              {
              }
            }
          }
        }
      }
      catch(SQLException e)
      {
      }
      catch(ClassNotFoundException e)
      {
        //No special handling, the logon dialog is shown if there is no connection.
      }
    }
    
    //Check whether we have a valid connection.
    boolean logonNeeded;
    try
    {
      // Logon is needed when no connection was made (the attempt was not allowed, connect threw,
      // or a class was not found) or when the connection is closed; an error from isClosed also
      // counts as needing logon.
      logonNeeded = _connection == null || _connection.isClosed();
    }
    catch(SQLException e)
    {
      //No special handling, just show the logon dialog.
      logonNeeded = true;
    }
    if(logonNeeded)
    {
      //The connection failed, show the logon dialog.
      showLogonDialog();
    }
  }

  void showLogonDialog()
  {
    // Host and port are cleared before the connection info is given to the logon dialog, so the
    // dialog starts without the -host and -port values.
    _connInfo.host = null;
    _connInfo.port = -1;
    //Show the logon dialog.
    MyClient client = new MyClient();
    ASADatabaseSource asads = new ASADatabaseSource();
    asads.setInitialConnectionInfo(_connInfo);
    LogonDialogFactory.create(_frame, null, null, new LogonSource[]{asads}, 0, (LogonTool[][]) null, client, 0, null);
    // client.connection is set only by a successful handleOK, so it is still null here if no logon
    // attempt succeeded before create returned.
    _connection = client.connection;
  }

  /**
   * Logon callback: each OK press tries a connection through the selected source and reports
   * whether a connection came back.
   */
  static final class MyClient implements LogonDialogClient
  {
    MyClient () {}

    public boolean handleOK (JDialog ld, LogonSource s) {
      ArrayList preParseConnList = new ArrayList();
      ASAConnectionInfo connInfo = new ASAConnectionInfo();
      connInfo.connectionName = "PDBJDBC_DBCONSOLE";
      // Each attempt uses a fresh ASAConnectionInfo that carries only the connection name, and
      // each success replaces the stored connection.
      connection = s.connect(preParseConnList, connInfo, null);
      return connection != null;
    }
    
    Connection connection = null;

  } // MyClient

  private boolean parseCommandLine(String[] args)
  {
    boolean result = true;
    boolean localeSpecified = false;
    final int COMMAND_LINE_CONNECTION_STRING = 0;
    final int COMMAND_LINE_DSN_NAME = 1;
    final int COMMAND_LINE_HOST = 2;
    final int COMMAND_LINE_JCONNECT = 3;
    final int COMMAND_LINE_LOCALE = 4;
    final int COMMAND_LINE_ODBC = 5;
    final int COMMAND_LINE_PORT = 6;

    // Each entry pairs an option name with an ID; the third argument is the ID that the switch
    // below tests.
    CommandLineOptionMetaData clOpts[] =
    { new CommandLineOptionMetaData("c", 1, COMMAND_LINE_CONNECTION_STRING)
    , new CommandLineOptionMetaData("dataSource", 1, COMMAND_LINE_DSN_NAME)
    , new CommandLineOptionMetaData("host", 1, COMMAND_LINE_HOST)
    , new CommandLineOptionMetaData("jconnect", 0, COMMAND_LINE_JCONNECT)
    , new CommandLineOptionMetaData("locale", 1, COMMAND_LINE_LOCALE)
    , new CommandLineOptionMetaData("odbc", 0, COMMAND_LINE_ODBC)
    , new CommandLineOptionMetaData("port", 2, COMMAND_LINE_PORT)
    };

    try
    {
      // Syntax errors come back as IllegalArgumentException, which is caught below.
      CommandLineOption[] clo = CommandLineParser.parse("dbconsole", args, clOpts);

      if(clo != null)
      {
        optionLoop:
        for(int i = 0; i < clo.length; i++)
        {
          switch(clo[i].getID())
          {
            case -1:
              //invalid argument, stop processing
              result = false;
              // The labelled break leaves the for loop as well as the switch, so options after the
              // bad one are not applied.
              break optionLoop;
            case COMMAND_LINE_CONNECTION_STRING:
              // The -c text is merged into _connInfo rather than replacing it.
              _connInfo.mergeConnectionString(clo[i].getValue());
              break;
            case COMMAND_LINE_DSN_NAME:
              _connInfo.dsn = clo[i].getValue();
              break;
            case COMMAND_LINE_HOST:
              _connInfo.host = clo[i].getValue();
              break;
            case COMMAND_LINE_LOCALE:
              String sLocale = clo[i].getValue();
              // Only the first underscore splits the value: fr_CA gives language fr and country
              // CA, and fr alone gives Locale("fr", "").
              int sep = sLocale.indexOf("_");
              Locale locale;

              if(sep == -1)
              {
                //only has the language portion
                locale = new Locale(sLocale, "");
              }
              else
              {
                locale = new Locale(sLocale.substring(0, sep), sLocale.substring(sep + 1));
              }

              localeSpecified = true;
              // The AWT toolkit resources are reset after the default locale changes so that they
              // follow the new locale.
              Locale.setDefault(locale);
              UIUtils.resetAWTToolkitResources();
              break;
            case COMMAND_LINE_PORT:
              _connInfo.port = clo[i].getIntValue();
              break;
            default:
              /* -jconnect and -odbc are parsed here because we still have to
                 get past the CommandLineParser syntax check, but they don't
                 mean anything to DBConsole.
               */
          }
        }
      }
    }
    catch(IllegalArgumentException iae)
    {
      System.err.println(iae.getMessage());
      result = false;
    }

    // Without -locale, the language comes from SALANG, read through UIUtils.getLanguageCode under
    // the registry path that ends in SQL Anywhere\16.0.
    if(localeSpecified == false)
    {
      //Attempt to read the language from the registry
      String sPropertyKey = "SALANG";

      String sBrandDir = "SOFTWARE\\Sybase\\SQL Anywhere\\" + Integer.toString(16) + "." + Integer.toString(0);

      String sLanguage = UIUtils.getLanguageCode(sPropertyKey, sBrandDir);
      
      //Convert the language into a locale string for setting the locale
      String sLang = "";
      String sCountry = "";
      String sVariant = "";

      // ja_JP gives language ja, country JP and an empty variant; en gives just a language. With
      // four or more parts, only the language and country are used.
      String[] sSubPieces = sLanguage.split("_");

      if(sSubPieces.length == 3)
      {
        sVariant = sSubPieces[2];
      }

      if(sSubPieces.length >= 2)
      {
        sCountry = sSubPieces[1];
      }

      if(sSubPieces.length >= 1)
      {
        sLang = sSubPieces[0];
      }

      Locale.setDefault(new Locale (sLang, sCountry, sVariant));
      UIUtils.resetAWTToolkitResources();
    }

    // Help is shown after the locale has been set, so its text follows the chosen language.
    if(result == false)
    {
      printCommandLineSyntax();
    }

    return result;
  }

  private static void printCommandLineSyntax()
  {
    //A text area handles the line breaks of the help text.
    JTextArea text = new JTextArea(getI18NMessage("commandLineHelp"));
    Font f = text.getFont();
    // A monospaced font keeps the columns of the help text aligned; style and size follow the text
    // area's default font.
    text.setFont(new Font("monospaced", f.getStyle(), f.getSize()));
    // Not opaque, so the option pane's background shows through.
    text.setOpaque(false);

    JOptionPane.showMessageDialog(null, text, "DBConsole 16" + "." + 0 + "." + 0 + "." + 2798, JOptionPane.PLAIN_MESSAGE);
  }

  /**
   * Ends the process with status 0 after closing any connection (close errors are ignored) and
   * saving the feature-tracker counts.
   */
  void shutDown()
  {
    if(_connection != null)
    {
      try
      {
        _connection.close();
      }
      catch(SQLException e)
      {
      }
    }
    FeatureTracker.save();
    System.exit(0);
  }

  /**
   * Returns null instead of throwing when the bundle cannot be found.
   */
  private static ResourceBundle getResourceBundle()
  {
    ResourceBundle r;
    try
    {
      r = ResourceBundle.getBundle("com.sybase.console.DBConsoleResourceBundle");
    }
    catch(MissingResourceException e)
    {
      //Unable to open the resource bundle
      r = null;
    }
    return r;
  }

  /**
   * A missing key gives an empty string, so a label or title built from it comes out blank.
   */
  static final String getI18NMessage(String s)
  {
    String msg = "";
    try
    {
      msg = (String)getResourceBundle().getObject(s);
    }
    catch(MissingResourceException e)
    {
    }
    
    return(msg);
  }
  
  /**
   * Static so that connectToDatabase can reach the splash created by the constructor; null once it
   * has been hidden, or when the command line was rejected.
   */
  static SplashScreen sw = null;

  /**
   * Filled in from -c, -dataSource, -host and -port, then used for the first connection attempt
   * and as the initial logon information.
   */
  ASAConnectionInfo _connInfo = new ASAConnectionInfo();
  /**
   * Null until a connection or logon succeeds; shutDown closes it if set.
   */
  Connection _connection = null;
  /**
   * Handed to the logon dialog and returned by the exception handler client as the parent window;
   * null until the constructor has built it.
   */
  DBConsoleFrame _frame;
  static final String CUSTOMIZER_DISPLAY = "customizer.display";
  static final String CUSTOMIZER_PROPERTY_NAME = "customizer.propertyName";
  static final String CUSTOMIZER_PROPERTY_DESCRIPTION = "customizer.propertyDescription";
  static final String CUSTOMIZER_SELECT = "customizer.select";
  static final String CUSTOMIZER_REFRESH_RATE = "customizer.refreshRate";
  static final String CUSTOMIZER_REFRESH_RATE_TIP = "customizer.refreshRateTip";
  static final String CUSTOMIZER_SECONDS = "customizer.seconds";
  static final String CONSOLE = "dbconsole.console";
}
