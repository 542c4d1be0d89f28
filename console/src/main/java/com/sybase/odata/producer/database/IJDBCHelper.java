package com.sybase.odata.producer.database;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * An interface for any database specific JDBC operations.
 *
 */
public interface IJDBCHelper {
  /**
   * Fetch JDBC driver class name for the database product.
   *
   * @return name of JDBC driver class
   */
  public String getDriverClass();

  /**
   * Creates the database connection url for a database using a server connection name.
   *
   * @param serverName of database
   * @return String containing the url which is used to connect to the database
   */
  public String buildConnectionURL(String serverName);

  /**
   * Creates the database connection url for a database using a host name,  port and
   * database name.
   *
   * @param host hostname of database
   * @param port port that the server is running on
   * @param databaseName name od database
   * @return String containing the url which is used to connect to the database
   */
  public String buildConnectionURL(String host, String port, String databaseName);

  /**
   * Mask any password in the connection URL.
   *
   * @param connectionURL connection URL with password attribute
   * @return String containing the connection url with the password masked
   */
  public String sanitizeConnectionURL(String connectionURL);

  /**
   * @param conn connection to database
   *
   * @return Max vale for Connection Pool Size
   */
  public int getMaxConnectionPoolSize(Connection conn) throws SQLException;
}
