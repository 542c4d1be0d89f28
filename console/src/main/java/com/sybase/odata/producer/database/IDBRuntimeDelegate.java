package com.sybase.odata.producer.database;

/**
 * This interface exposes objects that contain references to SQL statement builders
 */
public interface IDBRuntimeDelegate {
  /**
   * @return Enumerated value representing which database product is being used
   */
  public DatabaseProduct getDatabaseProduct();

  /**
   * @return DBUtil - class to manage subtle database differences
   */
  public DBUtil getDBUtilInstance();

  /**
   *
   * @return IMetadataLoader - class to manage metadata calls
   */
  public IMetadataLoader getMetadataLoaderInstance();

  /**
   * @return ISQLExceptionInterpreter - Interpreter of SQLExceptions
   */
  public ISQLExceptionInterpreter getSQLExceptionInterpreterInstance();

  /**
   * @return IJDBCHelper help in constructing JDBC connection url and tasks
   */
  public IJDBCHelper getJDBCHelper();

  /**
   * @return SQLQueryBuilder used to build SQL queries
   */
  public SQLQueryBuilder getSQLQueryBuilder();

  /**
   * @return String containing the directory this producer will use to dump stacktraces (exceptions)
   */
  public String getExceptionDumpDirectory();
}
