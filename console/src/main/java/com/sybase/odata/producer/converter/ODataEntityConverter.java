package com.sybase.odata.producer.converter;

import com.sybase.odata.producer.database.ColumnValue;
import com.sybase.odata.producer.database.DBEntry;
import com.sybase.odata.producer.database.DBValue;
import com.sybase.odata.producer.metadata.Column;
import com.sybase.odata.producer.metadata.EntitySet;
import com.sybase.odata.producer.metadata.EntityType;
import com.sybase.odata.producer.metadata.EntityTypeMapper;
import com.sybase.odata.producer.metadata.Function;
import com.sybase.odata.producer.metadata.FunctionImport;
import com.sybase.odata.producer.metadata.Mapper;
import com.sybase.odata.producer.metadata.Property;
import com.sybase.odata.producer.metadata.ServiceOpMapper;
import com.sybase.odata.producer.metadata.Table;
import com.sybase.odata.producer.odata.ODataEntity;
import com.sybase.odata.producer.odata.ODataException;
import com.sybase.odata.producer.odata.ODataParameters;
import com.sybase.odata.producer.odata.RequestInfo;
import com.sybase.odata.producer.util.UnresolvedException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.odata4j.core.OEntities;
import org.odata4j.core.OEntity;
import org.odata4j.core.OEntityKey;
import org.odata4j.core.OFunctionParameter;
import org.odata4j.core.OLink;
import org.odata4j.core.OProperty;
import org.odata4j.edm.EdmDataServices;
import org.odata4j.edm.EdmEntitySet;

/**
 * This class is responsible for converting ODataEntity to DBEntry and vise versa.
 * 
 * 
 */
public class ODataEntityConverter {
    /**
     * This field is volatile so the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    private static volatile ODataEntityConverter me = null;
    private static TypeConverter tConverter = null;

    private ODataEntityConverter() {
    }

    /**
     * Returns the shared instance of the ODataEntityConverter.
     */
    public static ODataEntityConverter getInstance() {
        if (me == null) {
            synchronized (ODataEntityConverter.class) {
                if (me == null) {
                    // The type converter is set inside the same lock as the instance. A caller
                    // that sees me as non-null relies on the volatile write of me happening
                    // after this assignment.
                    tConverter = TypeConverter.getInstance();
                    me = new ODataEntityConverter();
                }
            }
        }
        return me;
    }

    /**
     * Extracts the OData values from the ODataEntity list and creates a new DBEntry.
     *  
     * @param map Mapper object.
     * @param oEntity an ODataEntity object.
     * @return DBEntry a DBEntry object.
     * @throws ODataException Indicates a conversion error occurred
     */
    public DBEntry convertODataEntityToDBEntry(Mapper map, ODataEntity oEntity)
            throws ODataException {

        // With no entity, the entry comes back holding only its table and no column values.
        OEntity entity = oEntity.getEntity();// This could be null
        ColumnValue colValue = null;
        Property property = null;
        Column column = null;
        

        EntityTypeMapper entityTypeMapper = map
                .getEntitySetMapper(oEntity.getEntitySet())
                .getEntityTypeMapper();
        EntityType entityType = entityTypeMapper.getEntityType();
        Table table = entityTypeMapper.getTable();
        DBEntry entry = new DBEntry(table);
        if (entity != null) {
            for (OProperty<?> prop : entity.getProperties()) {
                property = entityType.getProperty(prop.getName());
                // A property name that is not on the entity type is rejected with 30003 before any
                // mapping is looked up.
                if (property == null) {
                    throw new ODataException(30003,
                            new Object[] { prop.getName() });
                }
                column = entityTypeMapper.getPropertyMapping(property);
                try {
                    colValue = new ColumnValue(
                            column,
                            tConverter.convertOPropertyToDBValue(column
                                    .getDBType(), prop));
                    // A column set more than once is handled however DBEntry.setColumnValue deals
                    // with a repeat.
                    entry.setColumnValue(colValue);
                } catch (UnresolvedException e) {
                    // The mapper types are not consistent with the schema
                    throw new ODataException(
                            30087,
                            new Object[] { prop.getName() });
                }
            }
        }
        return entry;
    }

    /**
     * Extracts the keys from the DBEntry and creates a new ODataEntity Key.
     *  
     * @param oDataServices the EdmDataServices metadata object.
     * @param map Mapper object.
     * @param entitySet the EntitySet metadata object.
     * @param entry an DBEntry object.
     * @return an ODataEntity object.
     */
    public ODataEntity convertDBEntryToODataKey(
            EdmDataServices oDataServices, Mapper map,
            EntitySet entitySet, DBEntry entry) {
        Column column = null;
        EdmEntitySet oEntitySet = oDataServices.getEdmEntitySet(entitySet
                .getName());
        EntityType entityType = entitySet.getEntityType();
        EntityTypeMapper entityTypeMapper = map.getEntitySetMapper(entitySet)
                .getEntityTypeMapper();
        List<OProperty<?>> oProperties = new LinkedList<OProperty<?>>();
        List<OLink> links = Collections.emptyList();
        List<OProperty<?>> properties = Collections.emptyList();
        // The key is built only from the entry's key columns, so the entity returned has no
        // properties, no links and a null ETag.
        Iterator<String> keyCols = entityType.getKeysIterator();
        String keyName = null;
        while (keyCols.hasNext()) {
            keyName = keyCols.next();
            column = entityTypeMapper.getPropertyMapping(entityType.getProperty(keyName));
            oProperties.add(tConverter.convertDBValueToOProperty(entry
                    .getColumnValue(column.getName()).getDBValue(), keyName));
        }
        OEntity oEntity = OEntities.create(oEntitySet, OEntityKey.infer(
                oEntitySet, oProperties), properties, links);
        return new ODataEntity(oEntity, entitySet);
    }

    /**
     * Converts a DBEntry to a ODataEntity.
     * 
     *  
     * @param oDataServices the EdmDataServices metadata object.
     * @param map The Mapper object.
     * @param rInfo RequestInfo $selected, $expand information.
     * @param entry DBEntry object.
     * @return ODataEntity object.
     */
    public ODataEntity convertDBEntryToODataEntity(
            EdmDataServices oDataServices, Mapper map, RequestInfo rInfo,
            DBEntry entry) {
        EntitySet entitySet = rInfo.getEntitySet();
        EdmEntitySet oEntitySet = oDataServices.getEdmEntitySet(entitySet
                .getName());
        List<OLink> links = Collections.emptyList();

        OEntity oEntity = null;

        List<OProperty<?>> properties = convertProperties(rInfo, map, entry, entitySet);
        OEntityKey oEntityKey = getEntityKey(rInfo.getKeyIsSelected(), map, entry,
                oEntitySet, entitySet, properties);
        oEntity = OEntities.create(oEntitySet, oEntitySet.getType(), oEntityKey, entry.getETag(),
                properties, links);
        return new ODataEntity(oEntity, entitySet);
    }

    /**
     * Converts a DBEntry to OProperty list.
     * 
     *  
     * @param rInfo RequestInfo object.
     * @param entry DBEntry object.
     * @return List list of OProperties
     */
    public List<OProperty<?>> convertDBEntryToOProperties(RequestInfo rInfo,
            DBEntry entry) {
        List<OProperty<?>> properties = new LinkedList<OProperty<?>>();
        Column colDef = null;
        String propName = null;
        FunctionImport funcImport = rInfo.getFunctionImport();
        Function funcDef = entry.getFunctionMetadata();
        Iterator<Property> returnType = funcImport
                .getReturnType().getProperties();
        while (returnType.hasNext()) {
            Property property = returnType.next();
            propName = property.getName();
            // A result column takes priority over an out parameter of the same name. When neither
            // exists, colDef stays null and the column lookup below fails.
            colDef = funcDef.getResult(propName);
            if (colDef == null) {
                colDef = funcDef.getOutParameter(propName);
            }
            properties.add(tConverter.convertDBValueToOProperty(entry
                    .getColumnValue(colDef.getName()).getDBValue(), propName));
        }
        return properties;
    }

    /**
     * Converts a DBEntry to OProperty.
     * 
     *  
     * @param rInfo RequestInfo object.
     * @param entry DBEntry object.
     * @return the OProperty holding the function's return value
     */
    public OProperty convertDBEntryToOProperty(RequestInfo rInfo,
            DBEntry entry) {
        Column colDef = null;
        Property returnValue = rInfo.getFunctionImport()
                .getReturnValue();
        String propName = returnValue.getName();
        Function funcDef = entry.getFunctionMetadata();
        // Only the first out parameter, or else the first result column, supplies the single
        // return value. A function with neither will fail on next().
        if (funcDef.getHasOutParameters()) {
            colDef = funcDef.getOutParameters().next();
        } else {
            colDef = funcDef.getResults().next();
        }
       
        return tConverter.convertDBValueToOProperty(
                entry.getColumnValue(colDef.getName()).getDBValue(),
                propName);

    }

    /**
     * Extracts the OFunctionParameter from the ODataParameters and creates a new
     * DBEntry.
     * 
     * Any missing parameters without a default are set to null.
     * 
     *  
     * @param map the Mapper object.
     * @param parameters a ODataParameters object.
     * @return DBEntry a DBEntry object.
     * @throws ODataException Indicates that a conversion error has occurred 
     */
    public DBEntry convertParametersToDBEntry(Mapper map,
            ODataParameters parameters) throws ODataException {
        ColumnValue colValue = null;
        Column column = null;
        Property property = null;
        FunctionImport fImp = parameters.getFunctionImport();
        ServiceOpMapper serviceOpMapper = map.getServiceOpMapper(fImp);
        Function function = serviceOpMapper.getFunction();
        DBEntry dbEntry = new DBEntry(function);

        // Records the parameters the caller supplied, so that the later pass fills in only the
        // missing ones.
        HashSet<String> parameterNames = new HashSet<String>();
        HashMap<String, OFunctionParameter> oDataParams = parameters
                .getParameters();
        OFunctionParameter oDataParam;
        String oDataParamName;
        for (Map.Entry<String, OFunctionParameter> param : oDataParams
                .entrySet()) {
            oDataParamName = param.getKey();
            // An unknown parameter name is rejected with 30166 before any value is converted.
            property = fImp.getParameter(oDataParamName);
            if (property == null) {
                throw new ODataException(
                        30166,
                        new Object[] { oDataParamName, fImp.getName() });
            }
            column = serviceOpMapper.getPropertyMapping(property);
            parameterNames.add(column.getName());
            oDataParam = param.getValue();

            try {
                colValue = new ColumnValue(column, tConverter
                        .convertOFunctionParameterToDBValue(column.getDBType(),
                                oDataParam));
                dbEntry.setColumnValue(colValue);
            } catch (UnresolvedException e) {
                // The mapper types are not consistent with the schema
                throw new ODataException(
                        30167,
                        new Object[] { oDataParamName });
            }
        }

        Iterator<Column> dbParamItr = function.getParameters();
        while (dbParamItr.hasNext()) {
            column = dbParamItr.next();
            // A missing parameter that has a database default is left out of the entry, so the
            // default can apply. A missing one without a default is sent explicitly as a typed
            // NULL.
            if (!column.getHasDefault()) {
                // This compares the mapped database column names of the supplied parameters with
                // the function's database column names.
                if (!parameterNames.contains(column.getName())) {
                    colValue = new ColumnValue(column,
                            new DBValue<Object>(column.getDBType(), (Object) null));
                    dbEntry.setColumnValue(colValue);
                }
            }
        }

        return dbEntry;
    }

    /**
     * Build a list of OProperties based on the $selected properties.
     *  
     * @param rInfo the requestInfo object.
     * @param map the Mapper object
     * @param entry the DBEntry object
     * @param entitySet the entitySet object
     * @return a list of OProperty
     */
    private List<OProperty<?>> convertProperties(RequestInfo rInfo,
            Mapper map, DBEntry entry, EntitySet entitySet) {
        List<OProperty<?>> properties = new LinkedList<OProperty<?>>();
        Column colDef = null;
        String propName = null;
        EntityType entityType = entitySet.getEntityType();
        EntityTypeMapper eTypeMap = map.getEntitySetMapper(entitySet)
                .getEntityTypeMapper();
        Iterator<Property> prop = entityType.getProperties();
        while (prop.hasNext()) {
            Property property = prop.next();
            propName = property.getName();
            colDef = eTypeMap.getPropertyMapping(property);
            // Only add the selected ones
            if (rInfo.getPropertyIsSelected(propName)) {
                properties.add(tConverter.convertDBValueToOProperty(entry
                        .getColumnValue(colDef.getName()).getDBValue(),
                        propName));
            }
        }

        return properties;
    }

    /**
     * Get the OEntityKey based on the $selected keys.
     * If the keys were not selected, the convertProperties method would not have
     * built the key list. Therefore get the key values from the DBEntry.
     *  
     * @param isSelected flag indicating if the keyIsSelected
     * @param map the Mapper object
     * @param entry the DBEntry object
     * @param oEntitySet the EdmEntitySet metadata object
     * @param entitySet the entitySet object
     * @param properties the list of properties returned to odata4j
     * @return the OEntityKey
     */
    private OEntityKey getEntityKey(boolean isSelected, Mapper map, DBEntry entry,
            EdmEntitySet oEntitySet, EntitySet entitySet,
            List<OProperty<?>> properties) {
        Column colDef = null;
        String propName = null;
        EntityTypeMapper entityTypeMapper = map.getEntitySetMapper(entitySet)
                .getEntityTypeMapper();
        EntityType entityType = entityTypeMapper.getEntityType();
        List<OProperty<?>> keys = null;
        if (isSelected) {
            // When the key is selected, the whole list of selected properties is passed to infer.
            // It is expected to pick the key properties out of that list.
            keys = properties;
        } else {
            Iterator<String> keyCols = entityType.getKeysIterator();
            // The list is sized to the number of key properties, because exactly that many are
            // added.
            keys = new ArrayList<OProperty<?>>(entityType
                    .getNumberOfKeyProperties());
            while (keyCols.hasNext()) {
                propName = keyCols.next();
                colDef = entityTypeMapper.getPropertyMapping(entityType.getProperty(propName));
                keys.add(tConverter.convertDBValueToOProperty(entry
                        .getColumnValue(colDef.getName()).getDBValue(), propName));
            }
        }
        return OEntityKey.infer(oEntitySet, keys);
    }
}
