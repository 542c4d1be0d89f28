package com.sybase.odata.producer.database.iq;

import com.sybase.odata.producer.database.ISQLExceptionInterpreter;
import com.sybase.odata.producer.util.UnresolvedException;

import java.sql.SQLException;

/**
 * This class interprets an IQ specific SQLException and maps it to an
 * appropriate UnresolvedException object that helps provide an appropriate
 * error response to the client.
 *
 */
public class IQSQLExceptionInterpreter implements ISQLExceptionInterpreter {
  /**
   * Volatile for the double-checked locking in getInstance.
   */
  private static volatile IQSQLExceptionInterpreter interpreter = null;

  /**
   * This constructor is made private because ths class is a singleton.
   */
  private IQSQLExceptionInterpreter() {
  }

  /**
   * Lazily initializes the singleton object. Safe for multiple threads.
   *
   * @return The instance of IQSQLExceptionInterpreter.
   */

  public static IQSQLExceptionInterpreter getInstance() {
    if (interpreter == null) {
      synchronized(IQSQLExceptionInterpreter.class) {
        if (interpreter == null) {
          interpreter = new IQSQLExceptionInterpreter();
        }
      }
    }
    return interpreter;
  }

  /**
   * {@inheritDoc}
   */

  @Override
  public UnresolvedException interpret(SQLException sqlException) {
    int sqlErrorCode = sqlException.getErrorCode();

    // Several native IQ and SQL Anywhere error codes fold into the same client error; for example,
    // both -754 and -95 produce 40022.
    switch (sqlErrorCode) {
      case -1000291:
      case -121:
        return new UnresolvedException(
          40010);
      case -1000121:
        return new UnresolvedException(
          40031);

      case -195:
        return new UnresolvedException(
          40008);

      case -638:
      case -1001009:
      case -1009080:
      	return new UnresolvedException(
          40024);

      case -754:
      case -95:
    	return new UnresolvedException(
          40022);

      case -1009145:
      case -1090:
      	return new UnresolvedException(
          40025);

      case -1009150:
      case -1009151:
      case -1009152:
      case -194:
      case -198:
      return new UnresolvedException(
    	  40011);

      case -193:
    	return new UnresolvedException(
          40002);
      case -103:
    	return new UnresolvedException(
          40019);

      case -196:
      case -1002003:
    	return new UnresolvedException(
          40018);

      case -209:
      	return new UnresolvedException(
          40040);
      case -1013068:
        return new UnresolvedException(
          40040);
      case -157:
      	return new UnresolvedException(
          40007);
      case -100:
          return new UnresolvedException(
            40016);
      // Unmapped codes become the generic 40000 error, carrying the native code and driver message
      // as text.
      default:
        return new UnresolvedException(
          40000, sqlErrorCode + ": " +
            sqlException.getMessage());
    }
  }
}
