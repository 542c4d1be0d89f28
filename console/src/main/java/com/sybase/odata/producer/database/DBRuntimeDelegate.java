/*
 * Picks the singleton delegate for a database product and starts the JDBC pool with it, turning
 * each checked failure from pool setup into a ConfigException.
 */
package com.sybase.odata.producer.database;

import com.sybase.odata.producer.database.ase.ASEDBRuntimeDelegate;
import com.sybase.odata.producer.database.iq.IQDBRuntimeDelegate;
import com.sybase.odata.producer.database.sqlanywhere.SADBRuntimeDelegate;
import com.sybase.odata.producer.util.ConfigException;

import java.sql.SQLException;

/**
 * This class is a factory around the IDBRuntimeDelegate interface
 */
public class DBRuntimeDelegate {

  private DBRuntimeDelegate() {
    //Prevents instantiation of this class
  }

  public static IDBRuntimeDelegate loadDBRuntimeDelegate(DatabaseProduct dbProd) {
    // Stays null for any product without a case, so callers must check the result; a null dbProd
    // instead throws NullPointerException at the switch.
    IDBRuntimeDelegate dbol = null;

    switch (dbProd) {
    case SA:
      dbol = SADBRuntimeDelegate.getInstance();
      break;
    case IQ:
      dbol = IQDBRuntimeDelegate.getInstance();
      break;
    case ASE:
      dbol = ASEDBRuntimeDelegate.getInstance();
      break;
    default:
    }
    return dbol;
  }

  public static JDBCSource initJDBCSource(IDBRuntimeDelegate dbRuntimeDelegate,
      int maxPoolSize, int maxSpareThreads) throws ConfigException {
    try {
      return JDBCSource.init(dbRuntimeDelegate, maxPoolSize, maxSpareThreads);
    } catch (SQLException exception) {
      // All four catches rethrow with the same code 50013, so only the exception's toString text
      // tells the failure kinds apart.
      throw new ConfigException(50013, exception.toString());
    } catch (ClassNotFoundException exception) {
      throw new ConfigException(50013, exception.toString());
    } catch (InstantiationException exception) {
      throw new ConfigException(50013, exception.toString());
    } catch (IllegalAccessException exception) {
      throw new ConfigException(50013, exception.toString());
    }
  }
}
