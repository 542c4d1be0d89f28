package com.sybase.odata.producer.osdl;

import com.sybase.odata.producer.metadata.Identifier;
import com.sybase.odata.producer.metadata.MetadataException;
import com.sybase.odata.producer.metadata.Multiplicity;
import com.sybase.odata.producer.metadata.SOMultiplicity;
import com.sybase.odata.producer.model.AssociationModel;
import com.sybase.odata.producer.model.AssociationTable;
import com.sybase.odata.producer.model.EntityModel;
import com.sybase.odata.producer.model.Model;
import com.sybase.odata.producer.model.NavigationModel;
import com.sybase.odata.producer.model.ServiceOpModel;
import com.sybase.odata.producer.util.ConfigException;
import com.sybase.odata.producer.util.Constants;
import com.sybase.odata.producer.util.ProducerMessage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * OSDLModelBuilder builds a Model from an OSDL file. The model can be used
 * to build the OData services.
 * 
 * @see Model
 */
public class OSDLModelBuilder
{
    /**
     * Parses and builds the OSDL model from the input stream. 
     * 
     * @param in InputStream for the OSDL model file
     * @param name name used for setting the context of the errors
     * 
     * @return Model build from the OSDL content
     *
     * @throws ConfigException
     *            error opening or reading stream
     */
    public static Model buildModel(InputStream in,
                                   String name) throws ConfigException
    {
        BufferedReader br = null;
        OSDLModel osdlModel = null;

        try
        {
            // The stream is always decoded as UTF-8, whatever encoding the platform uses by
            // default.
            br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            OSDLParser osdlParser = new OSDLParser(new OSDLLexer(name, br));
            osdlModel = osdlParser.parse();
        }
        catch (ConfigException ce)
        {
            throw ce;
        }
        catch(IOException iox)
        {
            throw new ConfigException(
                50005, name);
        }
        catch (RuntimeException rx)
        {
            throw new ConfigException(
                50006, name);
        }
        finally
        {
            // The reader is closed even on failure, and the input stream is closed with it. A
            // close failure thrown from finally replaces any earlier exception.
            if (br != null)
            {
                try
                {
                    br.close();
                }
                catch (IOException iox)
                {
                    throw new ConfigException(
                        50005, name);
                }
            }
        }

        // A null parse result is reported as the same error as a parser runtime failure.
        if (osdlModel != null)
        {
            return buildModel(osdlModel, name);
        }
        else
        {
            throw new ConfigException(
                50006, name);
        }
    }

    /**
     * Builds the model.
     *
     * @param osdlModel the OSDLModel
     * @param name name used for setting the context of the errors
     * 
     * @return the server Model
     *
     * @throws ConfigException
     *             logical errors found in the OSDL
     */
    private static Model buildModel(OSDLModel osdlModel,
                                    String name) throws ConfigException
    {
        Model.ModelBuilder modelBuilder = new Model.ModelBuilder();

        // The namespace is copied before verification. If it is invalid, verifyNames aborts the
        // build anyway.
        modelBuilder.setNamespace(osdlModel.getNamespace());

        // The order matters. Naming must finish before the entity builders exist, associations
        // need entities, navigation needs associations, and service ops need the generated return
        // types.
        verifyNames(osdlModel, name);
        buildEntities(modelBuilder, osdlModel, name);
        buildAssociations(modelBuilder, osdlModel, name);
        addNavigationProperties(modelBuilder, osdlModel, name);
        addServiceOperations(modelBuilder, osdlModel, name);

        return modelBuilder.build();
    }

    /**
     * Verifies the names used in the OSDL, looking for duplicates and formatting
     * errors.
     *
     * @param osdlModel OSDLModel
     * @param name name used for setting the context of the errors
     *
     * @exception ConfigException syntax and/or logical errors found
     */
    private static void verifyNames(OSDLModel osdlModel, String name) throws ConfigException
    {
        String currentName  = null;
        String assignedName = null;
        String reservedKey  = null;

        Entity        currEntity;
        Association   currAssociation;
        ServiceOp     currServiceOp;
        NavigateNode  currNavNode;

        Iterator<Entity>       itEntities;
        Iterator<Association>  itAssociations;
        Iterator<ServiceOp>    itServiceOps;
        Iterator<NavigateNode> itNavNodes;

        StringBuilder sbKey  = new StringBuilder();     // reserved key
        StringBuilder sbTmp  = new StringBuilder();     // temporary buffer
        StringBuilder sbName = new StringBuilder();     // name for dup check

        Set<String> setEntityKeys   = null;      // reserved keys for entities
        Set<String> setServiceOpKeys= null;      // reserved keys for service ops

        Set<String> setNames        = null;      // Set of current names used
        LinkedHashMap<String, INamed> createdNames = null;  // names created for unassigned elements


        setEntityKeys   = new HashSet<String>();
        setServiceOpKeys= new HashSet<String>();

        setNames        = new HashSet<String>();
        createdNames    = new LinkedHashMap<String, INamed>();

        /*
         * Check the model namespace (if assigned)
         */
        currentName = osdlModel.getNamespace();
        verifyNamespace(currentName, sbTmp);

        /*
         * Verify the Entities for duplicates and formatting errors
         * The uniqueness check is by the Entity table/view referenced
         * and the name the Entity is assigned.
         */
        itEntities = osdlModel.getEntities();
        while (itEntities.hasNext())
        {
            currEntity  = itEntities.next();

            // The entity key is "owner"."object", and the closing quote is never appended. Keys
            // stay distinct because verifyDBName is applied to service ops only, and both owner
            // and object are always quoted the same way.
            sbKey.append('\"');
            sbKey.append(currEntity.getOwner());
            sbKey.append("\".\"");
            sbKey.append(currEntity.getDBObjectName());

            reservedKey = sbKey.toString();
            sbKey.setLength(0);

            // A duplicate table/view is reported and its name is not resolved. This keeps the
            // duplicate from also adding name-clash errors.
            if (setEntityKeys.contains(reservedKey))
            {
                sbTmp.append(Constants.NEWLINE);
                sbTmp.append(ProducerMessage.message(
                    50028,
                    currEntity.getOwner(),
                    currEntity.getDBObjectName()));
            }
            else
            {
                /*
                 * add reserved key and process name for conflicts
                 * with other names
                 */
                setEntityKeys.add(reservedKey);
                try
                {
                    // Entities are resolved before service ops. An entity that later loses a
                    // default-name clash is still renamed, because resolveName reassigns the
                    // earlier owner held in createdNames.
                    resolveName(currEntity, setNames, createdNames);
                }
                catch (ConfigException ce)
                {
                    sbTmp.append(Constants.NEWLINE);
                    sbTmp.append(ce.getMessage());
                }
            }
        }

        /*
         * Verify for formatting errors the names for the Entities. (Entities with
         * duplicate names are can still be verified.
         */
        itEntities = osdlModel.getEntities();
        // This runs as a second pass because resolveName may rename an earlier entity while
        // resolving a later one. Only after the full loop are all final names known.
        while (itEntities.hasNext())
        {
            currEntity = itEntities.next();
            currentName = currEntity.getAssignedName();

            verifyIdentifier(currentName, sbTmp);
        }
        // setEntityKeys is cleared here, and it is not read again afterwards.
        setEntityKeys.clear();

        /*
         * Verify the Service Operations for duplicates and formatting errors
         * The uniqueness check is by the HTTP method, the table/view referenced
         * and the name the Service Operation is assigned.
         */
        itServiceOps = osdlModel.getServiceOperations();
        while (itServiceOps.hasNext())
        {
            currServiceOp  = itServiceOps.next();

            /* Verify ID properties don't contain invalid characters */
            String owner = currServiceOp.getOwner ();
            String dbObjectName = currServiceOp.getDBObjectName();
            // A quote or backslash in owner or object name would break the quoted keys built
            // below, so both are reported as errors.
            verifyDBName (owner, sbTmp);
            verifyDBName (dbObjectName, sbTmp);

            // include POST/GET in the key to ensure uniqueness
            boolean usesGetMethod = currServiceOp.getUseGetMethod();
            // The HTTP method prefix lets a GET and a POST operation target the same DB object
            // without counting as duplicates.
            if (usesGetMethod)
            {
                sbKey.append("GET.\"");
            }
            else
            {
                sbKey.append("POST.\"");
            }
            
            sbKey.append(owner);
            sbKey.append("\".\"");
            sbKey.append(dbObjectName);

            reservedKey = sbKey.toString();
            sbKey.setLength(0);

            if (setServiceOpKeys.contains(reservedKey))
            {
                sbTmp.append(Constants.NEWLINE);
                sbTmp.append(ProducerMessage.message(
                    50047,
                    currServiceOp.getOwner(),
                    currServiceOp.getDBObjectName(),
                    (currServiceOp.getUseGetMethod()) ? "GET" : "POST"));
            }
            else
            {
                /*
                 * process the Service Operation names for conflicts
                 * with other names
                 */
                setServiceOpKeys.add(reservedKey);
                try
                {
                    resolveName(currServiceOp, setNames, createdNames);
                }
                catch (ConfigException ce)
                {
                    sbTmp.append(Constants.NEWLINE);
                    sbTmp.append(ce.getMessage());
                }
            }
        }

        /*
         * Verify for formatting errors the names for the Service Operations
         */
        itServiceOps = osdlModel.getServiceOperations();
        while (itServiceOps.hasNext())
        {
            currServiceOp = itServiceOps.next();
            currentName = currServiceOp.getAssignedName();

            verifyIdentifier(currentName, sbTmp);
        }

        /*
         * Now check the Associations for duplicate assigned names and 
         * formatting errors.
         *
         * Associations are unique by assigned names
         */
        itAssociations = osdlModel.getAssociations();
        // Associations must have explicit names. They are checked against every name reserved so
        // far, whether explicit or default, but resolveName is never called for them.
        while (itAssociations.hasNext())
        {
            currAssociation = itAssociations.next();

            // assigned name must be unique among all names
            currentName     = currAssociation.getName();

            // A name already held in createdNames as an entity or service-op default is treated as
            // a duplicate here. The default holder is not renamed.
            if (! setNames.contains(currentName)
                && null == createdNames.get(currentName))
            {
                // add usage to the name set
                setNames.add(currentName);

                verifyIdentifier(currentName, sbTmp);
            }
            else
            {
                // duplicate
                sbTmp.append(Constants.NEWLINE)
                    .append(ProducerMessage.message(
                        50048, currentName));
            }
        }

        /*
         * Check this entity's navigation properties for
         * conflicts with its assigned name
         */
        itEntities = osdlModel.getEntities();
        // A navigation property may not share its entity's assigned name. Its identifier format is
        // checked only when the names differ.
        while(itEntities.hasNext())
        {
            currEntity  = itEntities.next();
            currentName = currEntity.getAssignedName();

            itNavNodes = currEntity.getNavigationList();

            while(itNavNodes.hasNext())
            {
                currNavNode = itNavNodes.next();

                // getAssignedName is usually set by resolveName here. A duplicate-key entity
                // without an explicit name keeps null, and it is not compared.
                if (currentName != null && currentName.equals(currNavNode.getNavigationProperty()))
                {
                    sbTmp.append(Constants.NEWLINE)
                        .append(ProducerMessage.message(
                            50058, currentName));
                }
                else
                {
                    verifyIdentifier(currNavNode.getNavigationProperty(), sbTmp);
                }
            }
        }

        // All naming errors are gathered first and then raised together as 50012. Return types are
        // generated only for a name set that is free of errors.
        if (sbTmp.length() != 0)
        {
            sbTmp.append(Constants.NEWLINE);
            throw new ConfigException(
                50012, name, Constants.NEWLINE + sbTmp.toString());
        }

        /*
         * Now fix returnType values for all service operations. It is based upon
         * multiplicity. If multiplicity is ZERO the returnType is not needed and
         * not set. For all other values a unique returnType name is generated and
         * set in the service Operation object. This is done after processing
         * errors are identified above.
         */
        itServiceOps = osdlModel.getServiceOperations();
        while (itServiceOps.hasNext())
        {
            currServiceOp = itServiceOps.next();

            String multiplicity = currServiceOp.getMultiplicity();
            // Operations with ZERO multiplicity get no return type. Every other value, including
            // null, gets one generated.
            if (multiplicity != null && SOMultiplicity.ZERO.toString().equals(multiplicity))
            {
                /* do nothing in this case */
            }
            else
            {
                boolean duplicate = true;
                int counter = 0;

                currentName = currServiceOp.getAssignedName();

                // Candidates are "rtn_X", then "rtn1_X", "rtn2_X" and so on, until one is free in
                // both setNames and createdNames. Example: if rtn_Orders is taken, rtn1_Orders is
                // tried next.
                while (duplicate)
                {
                    if (counter == 0)
                    {
                        sbName.append("rtn").append('_');
                    }
                    else
                    {
                        sbName.append("rtn").append(counter).append('_');
                    }
                    sbName.append(currentName);
                    // The name is cut to 479 characters. If the cut hides a counter difference the
                    // loop keeps counting. Generated return type names are not added to setNames,
                    // so two operations can receive the same return type.
                    if (sbName.length() > Constants.IDENTIFIER_MAX_LENGTH)
                    {
                        sbName.setLength(Constants.IDENTIFIER_MAX_LENGTH);
                    }
                    assignedName = sbName.toString();
                    sbName.setLength(0);

                    duplicate = true;

                    if (setNames.contains(assignedName))
                    {
                        counter++;
                    }
                    else if (null != createdNames.get(assignedName))
                    {
                        counter++;
                    }
                    else
                    {
                        duplicate = false;
                    }
                }

                currServiceOp.setReturnType (assignedName);
            }
        }

    }

    /////////////////////////////////
    // verify* methods
    /////////////////////////////////

    /**
     * Verify database name does not contain invalid character.
     */
    private static void verifyDBName(String dbName, StringBuilder sbTmp)
    {
        // Null or empty names are ignored here, not reported.
        if (dbName != null && dbName.length() > 0)
        {
            if ((dbName.indexOf('\"') != -1) || (dbName.indexOf('\\') != -1))
            {
                sbTmp.append (Constants.NEWLINE)
                    .append (ProducerMessage.message(
                        50056, dbName));
            }
        }
    }

    /**
     * Verifies that the identifier are in proper format. The identifier is
     * validated against the OData specification for identifier tokens.
     *
     * @param ident identifier to be validated
     * @param sbTmp buffer to receive error messages
     *
     * @see Identifier
     */
    private static void verifyIdentifier(String ident, StringBuilder sbTmp)
    {
        try
        {
            // A null or empty identifier is skipped without an error. Unassigned names are not
            // rejected here.
            if (ident != null && ident.length() > 0)
            {
                Identifier.validateIdentifier(ident);
            }
        }
        catch(MetadataException mx)
        {
            sbTmp.append(Constants.NEWLINE)
                .append(mx.getMessage());
        }
    }

    /**
     * Verifies the namespace is in proper format. The
     * namespace is validated against the OData specification.
     *
     * @param ns namespace to be validated
     * @param sbTmp buffer to receive error messages
     *
     * @see Identifier
     */
    private static void verifyNamespace(String ns, StringBuilder sbTmp)
    {
        try
        {
            // A namespace is optional. Null or empty passes without validation.
            if (ns != null && ns.length() > 0)
            {
                Identifier.validateNamespace(ns);
            }
        }
        catch(MetadataException mx)
        {
            sbTmp.append(Constants.NEWLINE)
                .append(mx.getMessage());
        }
    }

    ///////////////////////////////////////
    // Entity/Association/NavigatePath
    ///////////////////////////////////////
 
    /**
     * This routine assigns or resolves names for Entity or Service Operation
     * elements in the OSDL passed. The algorithm, when assigning initially
     * assigned names or resolving conflicts, has two assumptions:
     *
     * <ul>
     *      <li> Initial round of conflic resolution, as this process starts with
     *           the Entity Elements, that those created names are already unique
     *           among themselves. The same is true for all other element types;
     *           Association, ServiceOp, etc. As each type processes all of the
     *           elements of that type and resolves all conflicts, that group 
     *           of Names are unique among themselves.</li>
     *
     *      <li> Once an entity is assigned a new name it is placed into the
     *           queue of names to process. This is so that name users can
     *           be checked.</li>
     * </ul>
     *
     * @param currElement INamed element for which the name is being assigned
     * @param namesInUse Set of String used to record individual name uses
     * @param createdNames Map &lt;String, INamed&gt; map of names created
     *                     for unassigned Elements that ulitmately own that
     *                     name.
     *
     * @exception ConfigException assigned name already in use
     */
    private static void resolveName(final INamed    currElement,
                                    Set<String>     namesInUse,
                                    LinkedHashMap<String,INamed> createdNames)
            throws ConfigException
    {
        // Names an Entity or ServiceOp. An explicit assigned name must be globally unique, or it
        // fails with 50048. An element without one takes its DB object name and, on a clash, is
        // renamed to owner_dbName and re-resolved. Example: two unassigned "ORDERS" objects owned
        // by A and B end up as "A_ORDERS" and "B_ORDERS".
        final String dbName         = currElement.getDBObjectName();
        final String assignedName   = currElement.getAssignedName();
        final boolean hasAssignment = (assignedName != null);
        final String currentName    = (hasAssignment) ? assignedName : dbName;
        String      newName         = null;
        StringBuilder sbName        = new StringBuilder();
        INamed      tmpOwner        = null;

        if (! hasAssignment)
        {
            // The default is written before any check, so the recursive calls and later passes
            // always see a non-null assigned name on this element.
            currElement.setAssignedName(dbName);
        }

        // namesInUse holds explicit names, plus renamed defaults that were re-resolved after a
        // clash. A default name that collides with one of these is renamed instead of rejected.
        if (namesInUse.contains(currentName))
        {
            if (hasAssignment)
            {
                throw new ConfigException(
                    50048, currentName);
            }
            else
            {
                // After one rename the recursive call takes the hasAssignment path. A second clash
                // on owner_dbName therefore throws 50048 instead of renaming again.
                sbName.append(currElement.getOwner());
                sbName.append('_');
                sbName.append(dbName);
                newName = sbName.toString();

                currElement.setAssignedName(newName);
                resolveName(currElement, namesInUse, createdNames);
            }
        }
        else
        {
            // createdNames holds default names that are still unchallenged. If an explicit name
            // matches one, the explicit name wins and the default holder is renamed.
            tmpOwner = createdNames.get(currentName);

            if (hasAssignment)
            {
                namesInUse.add(currentName);

                // The displaced element is renamed to owner_dbName and re-resolved. That name is
                // now treated as explicit, so a further clash throws 50048.
                if (null != tmpOwner)
                {
                    sbName.append(tmpOwner.getOwner());
                    sbName.append('_');
                    sbName.append(tmpOwner.getDBObjectName());
                    newName = sbName.toString();

                    tmpOwner.setAssignedName(newName);
                    resolveName(tmpOwner, namesInUse, createdNames);
                }
            }
            else
            {
                // Two unassigned elements share a default name, so both are renamed to
                // owner_dbName. The shared default is dropped from createdNames so no later
                // element is pushed aside by it.
                if (null != tmpOwner)
                {
                    //
                    // update both names as one has not been assigned & both
                    // conflict
                    //
                    sbName.append(currElement.getOwner());
                    sbName.append('_');
                    sbName.append(dbName);
                    newName = sbName.toString();

                    currElement.setAssignedName(newName);

                    sbName.setLength(0);
                    sbName.append(tmpOwner.getOwner());
                    sbName.append('_');
                    sbName.append(tmpOwner.getDBObjectName());
                    newName = sbName.toString();

                    tmpOwner.setAssignedName(newName);

                    // The removal must come before the recursive calls. Otherwise a recursive
                    // lookup could still find the old entry for currentName.
                    createdNames.remove(currentName);

                    resolveName(currElement, namesInUse, createdNames);
                    resolveName(tmpOwner, namesInUse, createdNames);
                }
                else
                {
                    // no conflict
                    createdNames.put(currentName, currElement);
                }
            }
        }

    }

    //////////////////////////////////
    // Entities
    //////////////////////////////////

    /**
     * This method builds the entities for the Model
     * from the OSDLModel parsed.
     *
     * @param modelBuilder ModelBuilder
     * @param osdlModel OSDLModel
     * @param name name used to set context for errors
     *
     * @exception ConfigException inconsistencies/logical errors
     */
    private static void buildEntities(Model.ModelBuilder modelBuilder,
                                      OSDLModel osdlModel,
                                      String name)
            throws ConfigException
    {
        EntityModel.EntityModelBuilder entityModelBuilder = null;
        WithNode                       withNode     = null;

                /* Entity    */
        Entity                   entity       = null;
        Iterator<Entity>         itEntities   = null;

        String              owner       = null;
        String              objectName  = null;
        String              entitySetName  = null;

                /* Key Columns */
        Iterator<String>    itKeyCols   = null;
        String              keyCol      = null;

                /* Concurrency Columns */
        Iterator<String>    itConcCols  = null;
        String              concCol     = null;

                /* Property Columns */
        Iterator<String>    itPropCols  = null;
        String              propCol     = null;

        // Nothing appends to sbTmp in this method, so the error check at the end never fires.
        StringBuilder sbTmp = new StringBuilder();

        itEntities = osdlModel.getEntities();
        while(itEntities.hasNext())
        {
            entity = itEntities.next();

            owner       = entity.getOwner();
            objectName  = entity.getDBObjectName();
            entitySetName  = entity.getEntitySetName();

            entityModelBuilder = new EntityModel.EntityModelBuilder(
                    owner, objectName, entitySetName);

            // The builder is registered before it is filled in. Later steps look it up by entity
            // set name, or by owner and object name.
            modelBuilder.addEntity(entityModelBuilder);

            // add the key columns if defined
            itKeyCols = entity.getKeys();
            // A null keys iterator means no keys were declared, and then the generated-key flag is
            // left at its default.
            if (itKeyCols != null)
            {
                entityModelBuilder.setKeyIsGenerated(
                    entity.getKeyIsGenerated());

                while(itKeyCols.hasNext())
                {
                    keyCol = itKeyCols.next();
                    entityModelBuilder.addKeyProperty(keyCol);
                }
            }

            // now add the properties defined
            withNode = entity.getWithNode();
            if (withNode != null)
            {
                entityModelBuilder.setInclude(withNode.getWith());

                itPropCols = withNode.getColumns();
                // getColumns is assumed non-null whenever a WITH node is present.
                while(itPropCols.hasNext())
                {
                    propCol = itPropCols.next();
                    entityModelBuilder.addProperty(propCol);
                }
            }

            // add etag columns, if any
            itConcCols = entity.getConcurrencyToken();
            if (itConcCols != null)
            {
                while(itConcCols.hasNext())
                {
                    concCol = itConcCols.next();
                    entityModelBuilder.addConcurrencyProperty(concCol);
                }
            }
        }

        if (sbTmp.length() != 0)
        {
            sbTmp.append(Constants.NEWLINE);
            throw new ConfigException(
                50012, name, Constants.NEWLINE + sbTmp.toString());
        }
    }

    //////////////////////////////////
    // Associations
    //////////////////////////////////

    /**
     * This method builds the Associations that were
     * parsed. It assumes that the entities for those
     * associations have been built.
     *
     * @param modelBuilder ModelBuilder
     * @param osdlModel OSDLModel
     * @param name name used to set context for errors
     * 
     * @exception ConfigException error in the OSDL model
     */
    private static void buildAssociations(Model.ModelBuilder modelBuilder,
                                          OSDLModel osdlModel,
                                          String name)
            throws ConfigException
    {
        Association            currAssociation  = null;
        AssociationTableNode   otmT             = null;
        AssociationModel.AssociationModelBuilder assocBuilder    = null;
        EntityModel.EntityModelBuilder    principal        = null;
        EntityModel.EntityModelBuilder    dependent        = null;
        AssociationTable.AssociationTableBuilder otmB            = null;
        EntityModel.EntityModelBuilder    otmEntity        = null;
        Multiplicity        principalMult       = null;
        EndNode             principalNode         = null;
        EndNode             dependentNode         = null;
        String              otmSource           = null;
        String              otmTable            = null;
        String              assocName           = null;

        Iterator<Association>  itAssociations   = null;

        StringBuilder sbTmp = new StringBuilder();

        /*
         * Now process Associations. Type is determined by whether
         * an association table is present.
         */
        itAssociations = osdlModel.getAssociations();
        while (itAssociations.hasNext())
        {
            currAssociation = itAssociations.next();
            otmB            = null;
            assocName       = currAssociation.getName();

            // get the ends of the association
            principalNode                 = currAssociation.getPrincipalEnd();
            dependentNode                 = currAssociation.getDependentEnd();

            // Ends are resolved by entity set name. Entities must be built first, which is why
            // buildModel calls buildEntities before this method.
            principal = modelBuilder.getEntity(
                principalNode.getEntitySetName());

            dependent = modelBuilder.getEntity(
                dependentNode.getEntitySetName());

            // get the AssociationTable, if any
            otmT = currAssociation.getAssociationTable();

            // Only the first missing end is reported for each association.
            if (principal == null)
            {
                // reference to an entity not defined
                sbTmp.append(Constants.NEWLINE);
                sbTmp.append(ProducerMessage.message(
                    50030,
                    principalNode.getEntitySetName(),
                    assocName));
            }
            else if (dependent == null)
            {
                // reference to an entity not defined
                sbTmp.append(Constants.NEWLINE);
                sbTmp.append(ProducerMessage.message(
                    50030,
                    dependentNode.getEntitySetName(),
                    assocName));
            }
            else
            {
                principalMult = principalNode.getMultiplicity();

                /*
                 * A GENERATED key is not allowed on either end
                 * of the association.
                 */
                if (principal.getKeyIsGenerated())
                {
                    sbTmp.append(Constants.NEWLINE);
                    sbTmp.append(ProducerMessage.message(
                        50045,
                        principal.getOwner(), principal.getTableName (),
                        assocName));
                    continue;
                }
                else if (dependent.getKeyIsGenerated())
                {
                    sbTmp.append(Constants.NEWLINE);
                    sbTmp.append(ProducerMessage.message(
                        50045,
                        dependent.getOwner(), dependent.getTableName (),
                        assocName));
                    continue;
                }
                else if (otmT == null)
                {
                    /*
                     * It is a simple association, we need to check the
                     * multiplicities.
                     */
                    if (principalMult == Multiplicity.MANY
                        || principalMult == Multiplicity.ONE_TO_MANY)
                    {
                        sbTmp.append(Constants.NEWLINE);
                        sbTmp.append(ProducerMessage.message(
                            50041,
                            principalMult.toString()));
                        continue;
                    }
                }
                else
                {
                    /*
                     * It's a complex association, we check to see that the key for
                     * the association table is not GENERATED.
                     */
                    otmEntity = modelBuilder.getEntity (otmT.getOwner(), otmT.getName());
                    // The link table need not be a declared entity. The generated-key check
                    // applies only when it is one.
                    if (otmEntity != null)
                    {
                        if (otmEntity.getKeyIsGenerated())
                        {
                            sbTmp.append(Constants.NEWLINE);
                            sbTmp.append(ProducerMessage.message(
                                50045,
                                otmT.getOwner(), otmT.getName (),
                                assocName));
                            continue;
                        }
                    }

                    otmSource = otmT.getOwner();
                    otmTable = otmT.getName();

                    otmB = new AssociationTable.AssociationTableBuilder(
                                otmSource, otmTable);

                }

                assocBuilder = new AssociationModel.AssociationModelBuilder(
                                        assocName,
                                        principal, principalMult,
                                        dependent, dependentNode.getMultiplicity(),
                                        otmB);

                // The association is added before its join columns are validated. Any join errors
                // still fail the build through the 50012 at the end.
                modelBuilder.addAssociation(assocBuilder);

                if (otmT == null)
                {
                    // simple association
                    buildSimpleAssociation(
                        currAssociation, assocBuilder, sbTmp);
                }
                else
                {
                    // complex association
                    buildComplexAssociation(
                        currAssociation, assocBuilder, sbTmp);
                }

            }
        }

        if (sbTmp.length() != 0)
        {
            sbTmp.append(Constants.NEWLINE);
            throw new ConfigException(
                50012, name, Constants.NEWLINE + sbTmp.toString());
        }
    }

    /**
     * Process a simple association. From an property name
     * perspective, it is from this Entity. to a specific property
     * in the target Entity.
     *
     * @param osdlAssociation Association from the parsed OSDLModel
     * @param assocBuilder     AssociationModelBuilder
     * @param sbTmp StringBuilder to receive error messages
     * 
     */
    private static void buildSimpleAssociation(
        Association             osdlAssociation,
        AssociationModel.AssociationModelBuilder assocBuilder,
        StringBuilder           sbTmp)
    {
        String  assocName       = osdlAssociation.getName();
        EndNode principal    = osdlAssociation.getPrincipalEnd();
        EndNode dependent    = osdlAssociation.getDependentEnd();

        Iterator<String>   itPrincipalFKeys = principal.getJoinColumns();
        Iterator<String>   itDependentFKeys = dependent.getJoinColumns();
        String              fKey1           = null;
        String              fKey2           = null;

        Set<String> principalKeySet = null;
        Set<String> dependentKeySet = null;

        principalKeySet = new HashSet<String>();
        dependentKeySet = new HashSet<String>();

        // the number of join columns are the same?
        if (principal.getNumJoinColumns () != dependent.getNumJoinColumns ())
        {
            sbTmp.append(Constants.NEWLINE);
            sbTmp.append(ProducerMessage.message(
                50031, assocName));
        }
        else
        {
            while(itPrincipalFKeys.hasNext())
            {
                fKey1 = itPrincipalFKeys.next();
                // This is safe because the counts were checked equal. The i-th principal column
                // joins the i-th dependent column.
                fKey2 = itDependentFKeys.next();

                // verify that the foreign key has not already been defined
                if (principalKeySet.contains(fKey1))
                {
                    sbTmp.append(Constants.NEWLINE);
                    sbTmp.append(ProducerMessage.message(
                        50040,
                            fKey1, assocName));
                }
                else if (dependentKeySet.contains(fKey2))
                {
                    sbTmp.append(Constants.NEWLINE);
                    sbTmp.append(ProducerMessage.message(
                        50040,
                            fKey2, assocName));
                }
                else
                {
                    // add for duplicate detection
                    principalKeySet.add(fKey1);
                    dependentKeySet.add(fKey2);

                    // add to the builder
                    assocBuilder.addPrincipalJoinProperty(fKey1);
                    assocBuilder.addDependentJoinProperty(fKey2);
                }
            }
        }
    }
    /**
     *
     * Routine to build complex associations
     *
     * @param osdlAssociation OSDL Association bean
     * @param assocBuilder     AssociationModelBuilder
     * @param sbTmp StringBuilder to receive error messages
     *
     */
    private static void buildComplexAssociation(
        Association             osdlAssociation,
        AssociationModel.AssociationModelBuilder assocBuilder,
        StringBuilder           sbTmp)
    {
        String  assocName       = osdlAssociation.getName();
        AssociationTableNode   otmT     = osdlAssociation.getAssociationTable();
        AssociationTable.AssociationTableBuilder   otmB     = assocBuilder.getAssociationTable();
        EndNode principal    = osdlAssociation.getPrincipalEnd();
        EndNode dependent    = osdlAssociation.getDependentEnd();

        Iterator<String>   itAssocFKeys1    = null;
        Iterator<String>   itAssocFKeys2    = null;
        Iterator<String>   itOTMKeys        = null;
        String              fKey1            = null;
        String              otmKey           = null;

        Set<String> keyCols = null;
        Set<String> otmCols = null;

        keyCols = new HashSet<String>();
        otmCols = new HashSet<String>();

        // verify the number of join columns
        if (principal.getNumJoinColumns() != otmT.getNumPrincipalJoinColumns())
        {
            sbTmp.append(Constants.NEWLINE);
            sbTmp.append(ProducerMessage.message(
                50042, assocName));
        }
        else if (dependent.getNumJoinColumns() != otmT.getNumDependentJoinColumns())
        {
            sbTmp.append(Constants.NEWLINE);
            sbTmp.append(ProducerMessage.message(
                50043, assocName));
        }
        else
        {
            // get the join columns iterator for the Entity Join Columns
            itAssocFKeys1 = principal.getJoinColumns();
            // get the join columns from the otm table
            itOTMKeys = otmT.getPrincipalJoinColumns();

            while(itAssocFKeys1.hasNext())
            {
                // get the source and target join column for this relationship
                fKey1  = itAssocFKeys1.next();
                otmKey = itOTMKeys.next();

                // validate each value is unique in each set
                if (keyCols.contains(fKey1))
                {
                    sbTmp.append(Constants.NEWLINE);
                    sbTmp.append(ProducerMessage.message(
                        50040,
                        fKey1, assocName));
                }
                else
                {
                    keyCols.add(fKey1);
                    // The link-table column set is not cleared between ends. One table column
                    // cannot serve both the principal and dependent side.
                    if (otmCols.contains(otmKey))
                    {
                        sbTmp.append(Constants.NEWLINE);
                        sbTmp.append(ProducerMessage.message(
                            50040,
                            otmKey, assocName));
                    }
                    else
                    {
                        // add to the builder
                        otmCols.add(otmKey);
                        assocBuilder.addPrincipalJoinProperty (fKey1);
                        otmB.addPrincipalJoinColumn (otmKey);
                    }
                }
            }

            // clear the entity key set; association table columns stay
            // reserved across both ends
            keyCols.clear();

            // get the join columns iterator for the Entity Join Columns
            itAssocFKeys2 = dependent.getJoinColumns();
            itOTMKeys = otmT.getDependentJoinColumns();

            while(itAssocFKeys2.hasNext())
            {
                // get the source and target join column for this relationship
                fKey1  = itAssocFKeys2.next();
                otmKey = itOTMKeys.next();

                // validate each value is unique in each set
                if (keyCols.contains(fKey1))
                {
                    sbTmp.append(Constants.NEWLINE);
                    sbTmp.append(ProducerMessage.message(
                        50040,
                        fKey1, assocName));
                }
                else
                {
                    keyCols.add(fKey1);

                    if (otmCols.contains(otmKey))
                    {
                        sbTmp.append(Constants.NEWLINE);
                        sbTmp.append(ProducerMessage.message(
                            50040,
                            otmKey, assocName));
                    }
                    else
                    {
                        // add to the builder
                        otmCols.add(otmKey);
                        assocBuilder.addDependentJoinProperty (fKey1);
                        otmB.addDependentJoinColumn (otmKey);
                    }
                }
            }

        }
    }

    ///////////////////////////////////////////////////////////
    // Navigation Property Building
    ///////////////////////////////////////////////////////////

    /**
     * This method associates the navigation properties named for
     * each entity with the appropriate Association and
     * the end that they represent.
     *
     * @param modelBuilder ModelBuilder
     * @param osdlModel OSDLModel
     * @param name name used to set context for errors
     * 
     * @exception ConfigException translation errors/logical errors
     */
    private static void addNavigationProperties(
        Model.ModelBuilder modelBuilder, OSDLModel osdlModel, String name)
        throws ConfigException
    {
        // OSDL
        NavigateNode             currNavNode    = null;
        Iterator<NavigateNode>   itNavNodes     = null;


        Iterator<Entity>          itEntities    = null;
        Entity                    currEntity    = null;

        // NavigationModel
        NavigationModel.NavigationModelBuilder     navModelBuilder = null;

        // Association named by the OSDL navigation node
        String                  nodeAssoc       = null;

        // Identification of the principal association end
        EntityModel.EntityModelBuilder        principal    = null;
        EntityModel.EntityModelBuilder        dependent    = null;

        String              navProp         = null;

        AssociationModel.AssociationModelBuilder   aBuilder        = null;
        EntityModel.EntityModelBuilder        eBuilder        = null;

        StringBuilder               sbTemp          = new StringBuilder();

        itEntities = osdlModel.getEntities();
        while(itEntities.hasNext())
        {
            currEntity  = itEntities.next();

            // look up the model builder for the current entity
            eBuilder = modelBuilder.getEntity(
                currEntity.getOwner (), 
                currEntity.getDBObjectName ()
                );

            // process the navigation nodes for this entity
            itNavNodes = currEntity.getNavigationList();
            while(itNavNodes.hasNext())
            {
                // get the current navigation object
                currNavNode = itNavNodes.next();

                navProp     = currNavNode.getNavigationProperty();
                nodeAssoc   = currNavNode.getAssociation();

                // A repeated navigation property name on the same entity is reported once and
                // skipped.
                if (eBuilder.hasNavigationProperty(navProp))
                {
                    sbTemp.append(Constants.NEWLINE);
                    sbTemp.append(ProducerMessage.message(
                        50036,
                        currEntity.getOwner(), 
                        currEntity.getDBObjectName(), navProp));
                    continue;
                }

                // get the associationModelBuilder from the model
                aBuilder = modelBuilder.getAssociation(nodeAssoc);

                if(aBuilder == null)
                {
                    sbTemp.append(Constants.NEWLINE);
                    sbTemp.append(ProducerMessage.message(
                        50032,
                        nodeAssoc, 
                        currEntity.getOwner(), 
                        currEntity.getDBObjectName ()));
                    continue;

                }

                // principal end of the association
                principal   = aBuilder.getPrincipal();
                // dependent end of the association
                dependent   = aBuilder.getDependent();

                /*
                 * Now if the current entity is equal to one
                 * the end nodes, then this navigation node
                 * is for that end.
                 *
                 * If not, then this Entity is neither so flag this
                 * condition as an error.
                 */
                if(principal.isSameEntity(dependent))
                {
                    if(! eBuilder.isSameEntity(principal))
                    {
                        sbTemp.append(Constants.NEWLINE);
                        sbTemp.append(ProducerMessage.message(
                            50033,
                            currEntity.getOwner(), 
                            currEntity.getDBObjectName(), nodeAssoc));
                        continue;
                    }
                    else if (! currNavNode.useIsPrincipal())
                    {
                        sbTemp.append(Constants.NEWLINE);
                        sbTemp.append(ProducerMessage.message(
                            50037,
                            navProp,
                            currEntity.getOwner(), 
                            currEntity.getDBObjectName(), nodeAssoc));
                        continue;
                    }

                    navModelBuilder = new NavigationModel.NavigationModelBuilder(
                        currNavNode.getNavigationProperty(),
                        aBuilder, currNavNode.isPrincipal());

                    eBuilder.addNavigationProperty(navModelBuilder);
                }
                else
                {
                    // check for valid values for the navigation nodes
                    // and build accordingly

                    if(eBuilder.isSameEntity(principal))
                    {
                        // For one distinct end an explicit principal flag is optional. When given,
                        // it must agree with the end that matched.
                        if(currNavNode.useIsPrincipal())
                        {
                            if(! currNavNode.isPrincipal())
                            {
                                sbTemp.append(Constants.NEWLINE);
                                sbTemp.append(ProducerMessage.message(
                                    50035,
                                    currEntity.getOwner(), 
                                    currEntity.getDBObjectName(),
                                    nodeAssoc));
                                continue;
                            }
                        }

                        navModelBuilder = new NavigationModel.NavigationModelBuilder(
                            currNavNode.getNavigationProperty(),
                            aBuilder, true);

                        eBuilder.addNavigationProperty(navModelBuilder);
                    }
                    else if(eBuilder.isSameEntity(dependent))
                    {
                        if(currNavNode.useIsPrincipal())
                        {
                            if(currNavNode.isPrincipal())
                            {
                                sbTemp.append(Constants.NEWLINE);
                                sbTemp.append(ProducerMessage.message(
                                    50034,
                                    currEntity.getOwner(), 
                                    currEntity.getDBObjectName(),
                                    nodeAssoc));
                                continue;
                            }
                        }

                        navModelBuilder = new NavigationModel.NavigationModelBuilder(
                            currNavNode.getNavigationProperty(),
                            aBuilder, false);

                        eBuilder.addNavigationProperty(navModelBuilder);
                    }
                    else
                    {
                        sbTemp.append(Constants.NEWLINE);
                        sbTemp.append(ProducerMessage.message(
                            50033,
                            currEntity.getOwner(), 
                            currEntity.getDBObjectName(), nodeAssoc));
                        continue;
                    }
                }
            }
        }
        if (sbTemp.length() != 0)
        {
            sbTemp.append(Constants.NEWLINE);
            throw new ConfigException(
                50012, name, Constants.NEWLINE + sbTemp.toString());
        }
    }
    ///////////////////////////////////////
    // Service Operations
    ///////////////////////////////////////

    /**
     * Build out the ServiceOperation objects in the model builder from
     * the service operations found in the OSDL.
     *
     * @param modelBuilder ModelBuilder
     * @param osdlModel OSDLModel
     * @param name name used to set context for errors
     * 
     */
    private static void addServiceOperations(
        Model.ModelBuilder modelBuilder, OSDLModel osdlModel, String name)
    {
        ServiceOp                 currServiceOp = null;
        Iterator<ServiceOp>       itServiceOps  = null;
        ServiceOpModel.ServiceOpModelBuilder     soBuilder     = null;

        itServiceOps = osdlModel.getServiceOperations();
        while(itServiceOps.hasNext())
        {
            currServiceOp = itServiceOps.next();
            // The return type is null for ZERO multiplicity, since verifyNames set it only for
            // other values.
            soBuilder = new ServiceOpModel.ServiceOpModelBuilder (currServiceOp.getUseGetMethod(),
                    currServiceOp.getOwner(), 
                    currServiceOp.getDBObjectName(),
                    currServiceOp.getAssignedName(),
                    currServiceOp.getMultiplicity(),
                    currServiceOp.getReturnType());
            modelBuilder.addServiceOp(soBuilder);
        }
    }

}
