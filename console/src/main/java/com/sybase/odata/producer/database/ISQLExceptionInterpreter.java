package com.sybase.odata.producer.database;

import com.sybase.odata.producer.util.UnresolvedException;

import java.sql.SQLException;

/**
 * Interface to provide database interpretation of SQLExceptions.
 * By loading an implementation of this class, the semantic meaning of SQLExceptions
 * returned from any given database can be translated into more meaningful error strings
 * for the end user.
 */
public interface ISQLExceptionInterpreter {
  /**
   * Translates the value returned from the specified SQLException into a ODataException with a
   * more meaningful string detailing the meaning of the error.
   * @param sqlE The SQLException to translate
   * @return UnresolvedException describing the problem in the most specific terms possible
   */
  public UnresolvedException interpret(SQLException sqlE);
}
