package com.sybase.asa.propertyViewer;

import com.sybase.util.Platform;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybOptionPane;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/* A utility class to store and save the user preferences of the DBPropertyViewer.
 * The user preferences are stored in a file in the user configuration directory
 * (see _propertyFileName).
 * 
 * The user preferences that can be modified in the property file map to System Properties:
 * 
 * System.properties:
 * DBPropertyViewer.serverProperties   // Properties to display for each server
 * DBPropertyViewer.databaseProperties // Properties to display for each database
 * DBPropertyViewer.refreshRate        // How often to query the server
 * 
 */
class DBPropertyViewerProperties {
  /*
   * Property A list that reflects the current list of desired server
   * properties to display.
   */
  private static String _serverProperties;
  private static ArrayList<String> _serverPropertyList;

  /*
   * Property A list that reflects the current list of desired database
   * properties to display.
   */
  private static String _databaseProperties;
  private static ArrayList<String> _databasePropertyList;
  
  private static int _refreshRate;

  /**
   * Runs at most once per session. _loaded is set before the file is read, so a missing or
   * unreadable file is not tried again, and the defaults from reset() apply.
   */
  static void load() {
    if (_loaded) {
      return;
    }
    _loaded = true;
    Properties system_props = System.getProperties();
    // System properties become the defaults of this table. Keys the file lacks still resolve to
    // their system values after System.setProperties below.
    Properties props = new Properties(system_props);
    try {
      BufferedInputStream in = new BufferedInputStream(new FileInputStream(_propertyFileName));
      // Any failure while reading is swallowed. Keys read before the failure are kept.
      props.load(in);
    } catch (Exception ignore) {}
    // now make our system properties the union of the two.
    System.setProperties(props);
    // and go set our internal state based on this information
    reset();
  }
  
  /**
   * Writes only if a setter ran since the last load, reset or store. _dirty is cleared before
   * writing, so a failed write is not retried unless another change is made.
   */
  static void store() {
    if (_dirty) {
      _dirty = false;
      Properties props;
      try {
        // System.setProperty throws NullPointerException on a null value, for example after
        // setServerProperties(null). That is caught below and nothing is written.
        System.setProperty("DBPropertyViewer.serverProperties", _serverProperties);
        System.setProperty("DBPropertyViewer.databaseProperties", _databaseProperties);
        System.setProperty("DBPropertyViewer.refreshRate", String.valueOf(_refreshRate));

        Properties system_props = System.getProperties();
        // Only the three entries set on this table are written by store(). The system-property
        // defaults behind it are never saved to the file.
        props = new Properties(system_props);
        props.setProperty("DBPropertyViewer.serverProperties", 
                          System.getProperty("DBPropertyViewer.serverProperties"));
        props.setProperty("DBPropertyViewer.databaseProperties", 
                          System.getProperty("DBPropertyViewer.databaseProperties"));
        props.setProperty("DBPropertyViewer.refreshRate", 
                          System.getProperty("DBPropertyViewer.refreshRate"));
      
        // Replaces the whole file with just these three keys.
        FileOutputStream out = new FileOutputStream(_propertyFileName);
        props.store(out, "DBPropertyViewer user prefrerences");
        out.close();
      } catch (IOException ioe) {        
        Object[] formatArgs = {_propertyFileName};
        // The file name fills the {0} slot of the customizer.property.error text.
        SybOptionPane.showConfirmDialog(null,
                                        SybMessageFormat.format(DBPropertyViewer.getI18NMessage("customizer.property.error"), 
                                                                formatArgs),
                                        DBPropertyViewer.getI18NMessage("customizer.property.error.title"),
                                        JOptionPane.DEFAULT_OPTION,
                                        JOptionPane.ERROR_MESSAGE);
      } catch (ClassCastException ce) {
        // ignored: properties are not saved
      } catch (NullPointerException npe) {
        // ignored: properties are not saved
      }
    }
  }
  
  /**
   * Rebuilds every field and both lists from System properties, falling back to the built-in
   * defaults. Edits not yet stored are lost from the next store().
   */
  static void reset() {  
    _serverProperties = System.getProperty("DBPropertyViewer.serverProperties", 
                                           "packetsreceived,"+   // Number of packets received
                                           "bytesreceived,"+     // Number of bytes received
                                           "packetssent,"+       // Number of packets sent
                                           "bytessent,"+         // Number of bytes sent
                                           "multipacketssent,"+  // Number of multi-packets sent
                                           "multipacketsreceived,"+ // Number of multi-packets received
                                           "remoteputwait,"+     // Number of RemotePutWait occurrences
                                           "sendfail,"+          // Number of send failures
                                           "freebuffers,"+       // Number of buffers currently free
                                           "totalbuffers");      // Number of buffers in cache
    _databaseProperties = System.getProperty("DBPropertyViewer.databaseProperties", 
                                             "checkpointurgency,"+
                                             "recoveryurgency");      
    // Integer.getInteger also falls back to 4000 when the value is present but is not a parseable
    // integer.
    _refreshRate = Integer.getInteger("DBPropertyViewer.refreshRate", 4000);

    setServerPropertyList(_serverProperties);
    setDatabasePropertyList(_databaseProperties);
    
    // Even thought reset changed our properties, we dont need to store at this point
    _dirty = false;
  }

  /**
   * The first getter call triggers load().
   */
  static String getServerProperties() {
    if (!_loaded) {
      load();
    }
    return _serverProperties;
  }

  /**
   * Only the string changes. The list that checkServerProperty and getServerPropertyList read is
   * rebuilt only by setServerPropertyList or reset.
   */
  static void setServerProperties(String serverProperties) {
    _serverProperties = serverProperties;
    _dirty = true;
  }
  
  /**
   * Updates the list and the string together so they stay in step. A name already in the list
   * changes nothing and leaves the state clean.
   */
  static void addServerProperty(String propertyname) {
    if (!_serverPropertyList.contains(propertyname)) {
      _serverPropertyList.add(propertyname);      
      _serverProperties = _serverProperties + "," + propertyname;
      _dirty=true;
    }
  }
  
  /**
   * Nothing happens if the name is absent. Otherwise the string is regenerated from the list in
   * list order.
   */
  static void removeServerProperty(String propertyname) {
    int propIndex = checkServerProperty(propertyname);
    if (propIndex > -1) {
      _serverPropertyList.remove(propIndex);
      serverPropertyListToString();
      _dirty=true;
    }
  }
  
  /*
   * Make a comma separted list from our server property list to use to
   * save in System.properties through our _serverProperties field.
   *
   */
  private static void serverPropertyListToString() {
    // Example: a list [a, b] builds "a,b," and is trimmed to "a,b". An empty list gives "".
    int listSize = _serverPropertyList.size();
    StringBuffer sb = new StringBuffer(20 * listSize);
    for (int i=0; i<listSize; i++) {
      sb.append(_serverPropertyList.get(i)).append(",");      
    }
    if (sb.length() > 0) {
      _serverProperties = sb.substring(0, sb.length()-1);
    } else {
      _serverProperties  = "";
    }
  }

  /**
   * Returns -1 when the name is not in the list.
   */
  static int checkServerProperty(String propertyname) {
      return _serverPropertyList.indexOf(propertyname);
  }

  /**
   * Neither _serverProperties nor _dirty is touched here. StringTokenizer skips empty tokens, so
   * "a,,b" gives [a, b]. A repeated name is kept once, at its first position.
   */
  static void setServerPropertyList(String propertyStr) {
    _serverPropertyList = new ArrayList<>(20);
    StringTokenizer st = new StringTokenizer(propertyStr, ",");
    while (st.hasMoreTokens()) {
      String item = st.nextToken();
      // only add to list if not already there
      if (! _serverPropertyList.contains(item)) {
        _serverPropertyList.add(item);
      }
    }
  }  
  
  /**
   * Returns a sorted copy. The stored list keeps its insertion order and is not affected by
   * changes to the copy.
   */
  static ArrayList<String> getServerPropertyList() {
    if (!_loaded) {
      load();
    }
    ArrayList<String> temp = new ArrayList<>(_serverPropertyList);
    Collections.sort(temp);

    return temp;
  }
  

  
  static String getDatabaseProperties() {
    if (!_loaded) {
      load();
    }
    return _databaseProperties;
  }

  /**
   * Only the string changes. The list is rebuilt only by setDatabasePropertyList or reset.
   */
  static void setDatabaseProperties(String databaseProperties) {
    _databaseProperties = databaseProperties;
    _dirty = true;
  } 

  /**
   * Keeps the list and the string in step. Duplicates are ignored.
   */
  static void addDatabaseProperty(String propertyname) {
    if (!_databasePropertyList.contains(propertyname)) {
      _databasePropertyList.add(propertyname);      
      _databaseProperties = _databaseProperties + "," + propertyname;
      _dirty=true;
    }
  }
  
  static void removeDatabaseProperty(String propertyname) {
    int propIndex = checkDatabaseProperty(propertyname);
    if (propIndex > -1) {
      _databasePropertyList.remove(propIndex);
      databasePropertyListToString();
      _dirty=true;
    }
  }
  
  /*
   * Make a comma separted list from our database property list to use to
   * save in System.properties through our _databaseProperties field.
   *
   */
  private static void databasePropertyListToString() {
    int listSize = _databasePropertyList.size();
    StringBuffer sb = new StringBuffer(20 * listSize);
    for (int i=0; i<listSize; i++) {
      sb.append(_databasePropertyList.get(i)).append(",");      
    }
    if (sb.length() > 0) {
      _databaseProperties = sb.substring(0, sb.length()-1);
    } else {
      _databaseProperties  = "";
    }
  }
  
  static int checkDatabaseProperty(String propertyname) {
      return _databasePropertyList.indexOf(propertyname);
  }

  /**
   * Same parsing as setServerPropertyList: empty tokens are skipped and duplicates are kept once.
   */
  static void setDatabasePropertyList(String propertyStr) {
    _databasePropertyList = new ArrayList<>(20);
    StringTokenizer st = new StringTokenizer(propertyStr, ",");
    while (st.hasMoreTokens()) {
      String item = st.nextToken();
      // only add to list if not already there
      if (! _databasePropertyList.contains(item)) {
        _databasePropertyList.add(item);
      }
    }
  }  
  
  /**
   * Sorted copy; the stored order is unchanged.
   */
  static ArrayList<String> getDatabasePropertyList() {
    if (!_loaded) {
      load();
    }
    ArrayList<String> temp = new ArrayList<>(_databasePropertyList);
    Collections.sort(temp);
    return temp;
  }
  

  
  static int getRefreshRate() {
    if (!_loaded) {
      load();
    }
    return _refreshRate;
  } 

  /**
   * Stored as given, with no range check.
   */
  static void setRefreshRate(int refreshRate) {
    _refreshRate = refreshRate;
    _dirty = true;
  }
  
  /**
   * Built by plain concatenation, so no separator is inserted between the directory and the name.
   */
  private static String _propertyFileName = 
     Platform.getUserConfigurationDirectory(null) + ".DBPropertyViewer" + 16;
  private static String _pathSeparator = System.getProperty("path.separator");

  // set when our properties are modified and not yet stored
  private static boolean _dirty = false;
  /**
   * Set only by load() and never cleared.
   */
  private static boolean _loaded = false;
}
