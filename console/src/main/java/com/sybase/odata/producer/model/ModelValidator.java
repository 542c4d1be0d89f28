package com.sybase.odata.producer.model;

import com.sybase.odata.producer.database.IDBRuntimeDelegate;
import com.sybase.odata.producer.database.IMetadataLoader;
import com.sybase.odata.producer.database.JDBCSource;
import com.sybase.odata.producer.metadata.Column;
import com.sybase.odata.producer.metadata.DBMetadata;
import com.sybase.odata.producer.metadata.MetadataException;
import com.sybase.odata.producer.metadata.Table;
import com.sybase.odata.producer.util.ConfigException;
import com.sybase.odata.producer.util.Constants;
import com.sybase.odata.producer.util.ProducerLogger;
import com.sybase.odata.producer.util.ProducerMessage;
import com.sybase.odata.producer.util.UnresolvedException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;

/**
 * A utility class that contains methods to validate the configuration model
 * against the database metadata.
 */
public class ModelValidator {

  /**
   * Validate the model. Throw an exception with all error messages if validation fails.
   *
   * @param delegate Runtime delegate for the particular database. Passed to obtain database
   *  specific helper objects.
   * @param source The JDBCSource. Passed to obtain the connection.
   * @param logger The logger to use.
   * @param modelName The name of the model being validated: used in exception messages.
   * @param model Domain model
   * @param connectionName The name of the JDBC connection that represents the model.
   * @throws ConfigException if the database metadata cannot be loaded or the model does not
   *   match it.
   */
  public static void validateModel(IDBRuntimeDelegate delegate, JDBCSource source,
      ProducerLogger logger, String modelName, Model model, String connectionName)
      throws ConfigException {
    
    DBMetadata dbMetadata = null;

    // There may be no model or no connection name; nothing is validated then.

    if ((model != null) && (connectionName != null)) {
      // Metadata is loaded before either check, and the connection is closed before this returns,
      // so both checks below work only on the in-memory snapshot.
      dbMetadata = loadMetadata(delegate, source, connectionName);
      // Entity errors are thrown first as one ConfigException, so association errors are reported
      // only once every entity validates.
      validateEntities(logger, model, dbMetadata, modelName); 
      validateAssociations(model, dbMetadata, modelName);
    }
  }

  // Load the database metadata for the database that represents the model. 
  private static DBMetadata loadMetadata(IDBRuntimeDelegate delegate, JDBCSource source,
      String connectionName) throws ConfigException {

    DBMetadata dbMetadata = null;
    Connection connection = null;
    String connectionURL = null;
    DBMetadata.DBMetadataBuilder metadataBuilder = null;
    IMetadataLoader mLoader = null;
    
    try {
      mLoader = delegate.getMetadataLoaderInstance();
      connectionURL = delegate.getJDBCHelper().buildConnectionURL(connectionName);
      connection = source.getConnection(connectionURL);
      metadataBuilder = new DBMetadata.DBMetadataBuilder();
      mLoader.loadMetadata(connection, metadataBuilder, false);
      dbMetadata = metadataBuilder.build();

    } catch (MetadataException me) {
      // Metadata and SQL failures are both turned into the same 50007 config error, which carries
      // only the message text.
      throw new ConfigException(50007, me.getMessage());
    } catch (SQLException ex) {
      // The raw SQLException goes through the delegate's interpreter so the message reflects the
      // specific database.
      UnresolvedException uEx = delegate.getSQLExceptionInterpreterInstance().interpret(ex);
      throw new ConfigException(50007, uEx.getMessage());
    } finally {
      // The connection is closed on every path. A failure to close replaces any exception already
      // thrown from the try block.
      try {
        if (connection != null) { 
          connection.close();
          connection = null;
        }
      } catch (SQLException ex) {  
        UnresolvedException uEx = delegate.getSQLExceptionInterpreterInstance().interpret(ex); 
        throw new ConfigException(50007, uEx.getMessage());
      }
    }

    // This is null only if build() returned null; every failure before that throws instead.
    return dbMetadata;
  }

  
  
  // Validate the entities. 
  private static void validateEntities(ProducerLogger logger, Model model, DBMetadata dbMetadata,
      String modelName) throws ConfigException {
    
    StringBuilder entityMessages = new StringBuilder();
    String key = null;
    Iterator<EntityModel> eModels = null;
    EntityModel entityModel = null;
    Table table = null;
    String tableName = null;
    Iterator<?> keyProperties = null;
    String keyProperty = null;
    Iterator<?> properties = null;
    String property = null;
    Column column = null;
    
    // build up a list of errors, one for each entity that doesn't validate
    // against the metadata
    Iterator<String> owners = model.getOwners();
    while(owners.hasNext()) {
      key = owners.next();
      eModels = model.getEntities(key);
      while(eModels.hasNext()) {
        entityModel = eModels.next();
        tableName = entityModel.getTableName();

        // if there is no table in metadata for this  entity: this is an error
        table = dbMetadata.getTable(entityModel.getOwner(), tableName);
        if (table == null) {
          entityMessages.append(Constants.NEWLINE);
          entityMessages.append(ProducerMessage.message(50008, 
              entityModel.getOwner(), tableName));
          // Without a table no column checks can run, so only the missing-table error is recorded
          // for this entity.
          continue;
        } 

        // A non-null iterator means the model declares its own key, which conflicts with a table
        // primary key.
        keyProperties = entityModel.getKeyProperties();
        if (keyProperties != null) { // the entity has key properties
          if (table.getHasPrimaryKey()) { // there is a primary key on the table. This is an error. 
            entityMessages.append(Constants.NEWLINE);
            entityMessages.append(ProducerMessage.message(50009, 
                entityModel.getOwner(), tableName));
            // The property checks are skipped for this entity once the key conflict is reported.
            continue; 

          } else if (entityModel.getKeyIsGenerated()) { // make sure the key property is not mapped to the table
          
            while(keyProperties.hasNext()) {
              keyProperty = (String) keyProperties.next();
              column = table.getColumn(keyProperty);
              if (column != null) {
                entityMessages.append(Constants.NEWLINE);
                entityMessages.append(ProducerMessage.message(50046, 
                    keyProperty, entityModel.getOwner(), tableName));
              }
            }
            
          } else { // check that each key property is mapped to an entries in the table
            
            while(keyProperties.hasNext()) {
              keyProperty = (String) keyProperties.next();
              column = table.getColumn(keyProperty);
              if (column == null) {
                entityMessages.append(Constants.NEWLINE);
                entityMessages.append(ProducerMessage.message(
                    50011, keyProperty, 
                    entityModel.getOwner(), tableName));
              }
            }
          }

        } else if (!table.getHasPrimaryKey()){ // must be a primary key 
          entityMessages.append(Constants.NEWLINE);
          entityMessages.append(ProducerMessage.message(50010, 
              entityModel.getOwner(), tableName));
          continue;
        }


        // A null iterator means no explicit property list, and the properties are then not checked
        // against columns.
        properties = entityModel.getProperties();
        if (properties != null) { 
          // if there are specified properties, check that each of them are mapped to the table
          // issue a warning if this mapped to a key or foreign key
          while(properties.hasNext()) {
            property = (String) properties.next();
            column = table.getColumn(property);
            if (column == null) {
              entityMessages.append(Constants.NEWLINE);
              entityMessages.append(ProducerMessage.message(
                  50011, property, 
                  entityModel.getOwner(), tableName));
            } else if (column.getIsKeyColumn() || entityModel.getIsKeyProperty(property)) {
              logger.warning(20003, property, 
                  entityModel.getOwner(), tableName, modelName);
            } else if (column.getIsForeignKeyColumn()) {
              logger.warning(20004, property, 
                  entityModel.getOwner(), tableName, modelName);
              // This continue is the last statement in the loop, so it changes nothing.
              continue;
            }
          }
        } 
      }
    }

    // is there a list of errors?
    if (entityMessages.length() != 0) {
      // The message begins and ends with a newline, so the list of errors stands on its own lines.
      entityMessages.append(Constants.NEWLINE);
      throw new ConfigException(50012, modelName, 
        Constants.NEWLINE + entityMessages.toString());
    }

  }
  
  // validate associations
  private static void validateAssociations(Model model, DBMetadata dbMetadata, 
      String modelName) throws ConfigException {
    
    StringBuilder associationMessages = new StringBuilder();
    Iterator<AssociationModel> aModels = model.getAssociations();
    AssociationModel associationModel = null;
    AssociationTable associationTable = null;
    
    while(aModels.hasNext()) {
      associationModel = aModels.next();
      associationTable = associationModel.getAssociationTable();
      // An association without an association table joins the two entity tables directly; one with
      // such a table joins each side through that table.
      if (associationTable == null) {
        validateSimpleAssociation(associationModel, dbMetadata, associationMessages);
      } else {
        validateComplexAssociation(associationModel, dbMetadata, associationMessages);
      }
    }
    
    // is there a list of errors?
    if (associationMessages.length() != 0) {
      associationMessages.append(Constants.NEWLINE);
      throw new ConfigException(50012, modelName, 
        Constants.NEWLINE + associationMessages.toString());
    }
  }

  /**
   * Validate the simple association's column types match each other and that they represent
   * columns.
   *
   * @param aModel the association
   * @param dbMetadata the database metadata to validate against
   * @param associationMessages a buffer of previous error messages that may be updated.
   */
  private static void validateSimpleAssociation(AssociationModel aModel, DBMetadata dbMetadata,
      StringBuilder associationMessages) {
    // make sure the column names and thir types match
    EntityModel principal = null;
    EntityModel dependent = null;
    Table principalTable = null;
    Table dependentTable = null;
    Iterator<?> pNames = null;
    Iterator<?> dNames = null;
    String pName = null;
    String dName = null;
    Column pColumn = null;
    Column dColumn = null;
    
    principal = aModel.getPrincipal();
    dependent = aModel.getDependent();
    // Both tables are looked up before any check, so a single pass can report both when both are
    // missing.
    principalTable = dbMetadata.getTable(principal.getOwner(), principal.getTableName());
    dependentTable = dbMetadata.getTable(dependent.getOwner(), dependent.getTableName());

    pNames = aModel.getPrincipalJoinProperties();
    dNames = aModel.getDependentJoinProperties();
    
    // report both missing tables
    if (principalTable == null) {
      associationMessages.append(Constants.NEWLINE);
      associationMessages.append(ProducerMessage.message(50008, 
          principal.getOwner(), principal.getTableName()));
      
      if (dependentTable == null) {
        associationMessages.append(Constants.NEWLINE);
        associationMessages.append(ProducerMessage.message(50008, 
            dependent.getOwner(), dependent.getTableName()));
      }
      
    } else if (dependentTable == null) {
      associationMessages.append(Constants.NEWLINE);
      associationMessages.append(ProducerMessage.message(50008, 
          dependent.getOwner(), dependent.getTableName()));
      
    } else {
      // tables are OK
      while(pNames.hasNext()) {
        pName = (String) pNames.next();
        dName = (String) dNames.next();
        pColumn = principalTable.getColumn(pName);
        dColumn = dependentTable.getColumn(dName);
        
        // Only the first problem in each pair is reported. A type mismatch is checked only when
        // both columns exist.
        if (pColumn == null) {
          associationMessages.append(Constants.NEWLINE);
          associationMessages.append(ProducerMessage.message(50038,
                  pName, principalTable.getOwner(), principalTable.getTableName(), aModel.getName()));
        } else if (dColumn == null) {
          associationMessages.append(Constants.NEWLINE);
          associationMessages.append(ProducerMessage.message(50038,
              dName, dependentTable.getOwner(), dependentTable.getTableName(), aModel.getName()));
        } else if (pColumn.getDBType() != dColumn.getDBType()) {
          associationMessages.append(Constants.NEWLINE);
          associationMessages.append(ProducerMessage.message(50039,
              pName, principalTable.getOwner(), principalTable.getTableName(), 
              dName, dependentTable.getOwner(), dependentTable.getTableName(), aModel.getName()));
        }
      }
    }
  }

  /**
   * Validate the association that relies on the Association Table. Checks that the association
   * table and the entity tables exist, that the join properties and join columns are columns,
   * and that their types match.
   *
   * @param aModel the association being validated
   * @param dbMetadata the database metadata to validate against
   * @param associationMessages a buffer of previous error messages. This may be updated.
   */
  private static void validateComplexAssociation(AssociationModel aModel, DBMetadata dbMetadata,
      StringBuilder associationMessages) {
    
    AssociationTable associationTable = aModel.getAssociationTable();
    String atOwner = associationTable.getOwner();
    String atName = associationTable.getName();
    Iterator<?> propertyNames = null;
    String propertyName = null;
    Iterator<?> columnNames = null;
    String columnName = null;
    
    EntityModel entityModel = null;
    Table table = null;
    Column column = null;
    Column atColumn = null;
    
    Table atTable = dbMetadata.getTable(associationTable.getOwner(), associationTable.getName());
    // If the association table is missing, neither entity side is checked, because there are no
    // join columns to compare against.
    if (atTable == null) {
      associationMessages.append(Constants.NEWLINE);
      associationMessages.append(ProducerMessage.message(
          50044, atOwner, atName));
      
    } else {
      
      // Pass 0 checks the principal side and pass 1 the dependent side, each against its own join
      // columns in the association table.
      for(int i = 0; i < 2; i++) {
        if (i == 0) {
          entityModel = aModel.getPrincipal();
          propertyNames = aModel.getPrincipalJoinProperties();
          columnNames = associationTable.getPrincipalJoinColumns();
        } else {
          entityModel = aModel.getDependent();
          propertyNames = aModel.getDependentJoinProperties();
          columnNames = associationTable.getDependentJoinColumns();
        }
        
        table = dbMetadata.getTable(entityModel.getOwner(), entityModel.getTableName());
        
        if (table == null) {
          associationMessages.append(Constants.NEWLINE);
          associationMessages.append(ProducerMessage.message(
              50008, entityModel.getOwner(), 
              entityModel.getTableName()));
          // A missing entity table skips only that side; the other side is still checked.
          continue;
        }
        
        // Properties and columns are paired by position, as in the simple case. A shorter column
        // list makes next() throw NoSuchElementException.
        while(propertyNames.hasNext()) {
          propertyName = (String) propertyNames.next();
          columnName = (String) columnNames.next();
          column = table.getColumn(propertyName);
          atColumn = atTable.getColumn(columnName);
          if (column == null) {
            associationMessages.append(Constants.NEWLINE);
            associationMessages.append(ProducerMessage.message(
                50038, propertyName, 
                entityModel.getOwner(), entityModel.getTableName(), aModel.getName()));
          } else if (atColumn == null) {
            associationMessages.append(Constants.NEWLINE);
            associationMessages.append(ProducerMessage.message(
                50038, columnName, 
                atOwner, atName, aModel.getName()));
          } else if (column.getDBType() != atColumn.getDBType()) {
            // types don't match
            associationMessages.append(Constants.NEWLINE);
            associationMessages.append(ProducerMessage.message(
                50039, 
                propertyName, entityModel.getOwner(), entityModel.getTableName(),
                columnName, atOwner, atName, aModel.getName()));
          }
        }  
      }
    }
  }
}
