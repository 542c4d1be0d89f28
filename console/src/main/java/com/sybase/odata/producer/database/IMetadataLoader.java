package com.sybase.odata.producer.database;

import com.sybase.odata.producer.metadata.DBMetadata;
import com.sybase.odata.producer.metadata.Function;
import com.sybase.odata.producer.metadata.MetadataException;
import com.sybase.odata.producer.util.ProducerConfig;

import java.sql.SQLException;
import java.util.Set;

/**
 * Provides an interface between the database dependent and database independent parts of the
 * Generic JDBC ODataProducer. Implementors from a specific database (ASE, IQ, SA, etc.) can
 * abstract out metadata retrieval for their platform into a retriever for the proper database
 * for use with the Producer.
 */
public interface IMetadataLoader {
  /**
   * Loads the database specific portion of meta data and updates the DBMetaDataBuilder passed in.
   * @param conn - Connection to the database servicing the Database
   * @param builder - RuntimeMetaData builder that should be modified
   * @param ignoreTableTypes If true then ignore views and procedures.
   * @throws SQLException in the event the metadata cannot be loaded
   * @throws MetadataException in the event of an inconsistent metadata construction error
   */
  public void loadMetadata(java.sql.Connection conn,
      DBMetadata.DBMetadataBuilder builder, boolean ignoreTableTypes)
      throws SQLException, MetadataException;

  /**
   * Tests if the function specified by name is defined in the schema requested.
   * @param conn - Connection to the database servicing the Database
   * @param schema - Schema where the procedure should be searched for
   * @param name - Name of procedure to search
   * @return true if the function is found
   * @throws SQLException in the event the metadata cannot be loaded
   * @throws MetadataException in the event of an inconsistent metadata construction error
   */
  public boolean checkFunction(java.sql.Connection conn, String schema, String name)
      throws SQLException, MetadataException;

  /**
   * @param conn - Connection to the database servicing the Database
   * @param serviceName - Name of the producer service
   * @return Set of conflicting names
   * @throws SQLException in the event the metadata cannot be loaded
   */
  public Set<String> getConflictNames(java.sql.Connection conn, String serviceName)
      throws SQLException ;

  /**
   * Fetches the metadata for a function.
   * @param conn - Connection to the database servicing the Database
   * @param schema    - Schema of the function to search for.
   * @param name      - Name of the function to search for.
   * @param settings  - metadata configuration settings.
   */
  public Function.FunctionBuilder loadFunction(
      java.sql.Connection conn, String schema, String name, ProducerConfig settings)
          throws SQLException, MetadataException;
}
