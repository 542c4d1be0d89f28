/*
 * Turns the decoded segments of a request path into typed ResourcePathSegment objects by walking
 * them once in buildResourcePath. The walk is a small state machine: segType holds the kind of the
 * previous segment and decides what may follow, while container, entitySet and entityType track
 * where the path currently points. The first ordinary segment resolves an entity set or function
 * import in a container. Later ones resolve navigation properties or properties of the current
 * entity type, and each $-keyword is checked against the previous kind. The finished list is
 * wrapped in a ResourcePath for iteration and indexed access.
 */
package com.sybase.odata.producer.odata;

import com.sybase.odata.producer.metadata.EntityContainer;
import com.sybase.odata.producer.metadata.EntitySet;
import com.sybase.odata.producer.metadata.EntityType;
import com.sybase.odata.producer.metadata.FunctionImport;
import com.sybase.odata.producer.metadata.Multiplicity;
import com.sybase.odata.producer.metadata.NavigationProperty;
import com.sybase.odata.producer.metadata.ODataMetadata;
import com.sybase.odata.producer.metadata.Property;
import com.sybase.odata.producer.util.HttpStatus;
import com.sybase.odata.producer.util.ODataPathSegment;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.odata4j.edm.EdmDataServices;

/**
 * ResourcePath is a list of ResourcePathSegment built from the decoded OData path.
 * The ODataPathSegment is from URI decoding phase, ResourcePathSegment is
 * from logical meaning of resource path segment in OData. 
 * 
 * E.g. the path collection/article/comments is converted to a list of
 * resource path segments [collection, article, comments].
 */
public class ResourcePath {
    
    /**
     * Segments in request order, exactly as built by buildResourcePath.
     */
    private List<ResourcePathSegment> resourcePath;
    
    /**
     * Length captured once at construction rather than read from the list on each call.
     */
    private int size;
    
    /**
     * Private, so instances come only from buildResourcePath.
     */
    private ResourcePath(List<ResourcePathSegment> path) {
        this.resourcePath = path;
        this.size = path.size();
    }
    
    public Iterator<ResourcePathSegment> iterator() {
        return this.resourcePath.iterator();
    }
    
    public int getSize() {
        return this.size;
    }
    
    public ResourcePathSegment get(int index) {
        return this.resourcePath.get(index);
    }
    
    /**
     * Iterates only the first till segments; till must lie between 0 and getSize(), as
     * List.subList requires. For example, till = 2 on [Articles(1), Comments, $count] yields the
     * entity segment and the navigation segment.
     */
    public Iterator<ResourcePathSegment> iterator(int till) {
        return this.resourcePath.subList(0, till).iterator();
    }
    
    /**
     * To build a ResourcePath instance, also translate the OData URI 
     * semantic to OData resource path semantic.
     * 
     * E.g., OData path can be s http://<host>:<port>/a/b/...
     * the OData URI semantic is simply, a b ... are all entities segments, however
     * - a can be a entity set, b can be an navigation property if PATH "..."
     * is not existed, b could be a property
     * - a can be an entity instance, b is a navigation property for compound key
     *   if PATH "..." is not existed, b could be a property 
     * 
     * @param dataServices the EDM data services
     * @param metadata the service metadata
     * @param iterator the decoded segments of the http request path
     * @return ResourcePath instance
     * @throws ODataException
     */
    public static ResourcePath buildResourcePath(EdmDataServices dataServices,
            ODataMetadata metadata, Iterator<ODataPathSegment> iterator) 
                    throws ODataException {
        // segType is the kind of the segment added last; null means nothing has been added yet,
        // which the $metadata and $batch checks rely on.
        ResourcePathSegment segment = null;
        PathSegmentType segType = null;
        EntitySet entitySet = null;
        EntityType entityType = null;
        NavigationProperty nav = null;
        List<ResourcePathSegment> path = new LinkedList<ResourcePathSegment>();
        ODataPathSegment oDataSeg = null;
        EntityContainer container = null;
        // Set once the first segment resolved to a function import; together with entitySet it
        // shows whether the root segment has been resolved.
        FunctionImport fi = null;
        while (iterator.hasNext()) {
            oDataSeg = iterator.next();
            String id = oDataSeg.getIdentifier();
            
            // $metadata must stand alone: it takes no key predicate, nothing may follow it, and
            // nothing may precede it (segType still null).
            if ("$metadata".equals(id)) {
                if (oDataSeg.getKeyPredicateMap() != null) {
                    throw new ODataException(30018, 
                            new Object[]{"$metadata"});
                }
                if (iterator.hasNext()) {
                    throw new ODataException(30026, 
                            new Object[]{"$metadata"});
                }
                if (segType != null) {
                    throw new ODataException(30037, new Object[]{"$metadata"});
                }
                segType = PathSegmentType.METADATA;
                segment = new SimplePathSegment(segType);
                path.add(segment);
                continue;
            }
            
            // $batch follows the same rules as $metadata and must be the only segment of the path.
            if ("$batch".equals(id)) {
                if (oDataSeg.getKeyPredicateMap() != null) {
                    throw new ODataException(30018, 
                            new Object[]{"$batch"});
                }
                if (iterator.hasNext()) {
                    throw new ODataException(30026, 
                            new Object[]{"$batch"});
                }
                if (segType != null) {
                    throw new ODataException(30037, new Object[]{"$batch"});
                }
                segType = PathSegmentType.BATCH;
                segment = new SimplePathSegment(segType);
                path.add(segment);
                continue;
            }
            
            // $count must be last and may only follow a collection of entities, e.g.
            // /Articles/$count or /Articles(1)/Comments/$count, but not /Articles(1)/$count.
            if ("$count".equals(id)) {
                if (oDataSeg.getKeyPredicateMap() != null) {
                    throw new ODataException(30018, 
                            new Object[]{"$count"});
                }
                if (iterator.hasNext()) {
                    throw new ODataException(30026, 
                            new Object[]{"$count"});
                }
                if (segType != PathSegmentType.ENTITY_SET) {
                   throw new ODataException(30029);
                }
                segType = PathSegmentType.COUNT;
                segment = new SimplePathSegment(segType);
                path.add(segment);
                continue;
            }
            
            // $value must be last and may only follow a property or a function import returning a
            // single primitive value.
            if ("$value".equals(id)) {
                if (oDataSeg.getKeyPredicateMap() != null) {
                    throw new ODataException(30018, 
                            new Object[]{"$value"});
                }
                if (iterator.hasNext()) {
                    throw new ODataException(30026, 
                            new Object[]{"$value"});
                }
                if (segType != PathSegmentType.PROPERTY && segType != PathSegmentType.SERVICEOP_PRIM) {
                    throw new ODataException(30031);
                }
                segType = PathSegmentType.VALUE;
                segment = new SimplePathSegment(segType);
                path.add(segment);
                continue;
            }
            
            // $links must follow a single entity and must not be last; the segment after it must
            // then be a navigation property that ends the path.
            if ("$links".equals(id)) {
                if (oDataSeg.getKeyPredicateMap() != null) {
                    throw new ODataException(30018, 
                            new Object[]{"$links"});
                }
                if (segType != PathSegmentType.ENTITY && segType != PathSegmentType.ENTITY_0_1) {
                    throw new ODataException(30032);
                }
                if (!iterator.hasNext()) {
                    throw new ODataException(30058);
                }
                segType = PathSegmentType.LINKS;
                segment = new SimplePathSegment(segType);
                path.add(segment);
                continue;
            }
            
            // check entity container
            if (entitySet == null && fi == null) {
                // entity container or entity set
                int pos = id.indexOf(".");
                // Runs only for the first ordinary segment. Without a dot the default container is
                // used; otherwise the text before the first dot names the container, so
                // Box.Articles looks up container Box and name Articles, and A.B.C looks up
                // container A and name B.C.
                if (pos < 0) {
                    container = metadata.getDefaultEntityContainer();
                } else {
                    container = metadata.getEntityContainer(id.substring(0, pos));
                    if (container == null) {
                        throw new ODataException(HttpStatus.NOT_FOUND, 
                                30163, 
                                new Object[] {id.substring(0, pos)});
                    }
                    // A trailing dot, as in Box., leaves an empty name for the lookups below.
                    if ((pos + 1) > (id.length() - 1)) {
                        id = "";
                    } else {
                        id = id.substring(pos + 1);
                    }
                }   
                // The name is tried as an entity set first and only then as a function import, so
                // an entity set shadows a function import of the same name.
                entitySet = container.getEntitySet(id);
                if (entitySet == null) {
                    fi = container.getFunctionImport(id);
                    if (fi == null) {
                        throw new ODataException(HttpStatus.NOT_FOUND, 
                                30028, new Object[] {id});
                    }
                    // keypredicate is not valid for function import
                    if (oDataSeg.getKeyPredicateMap() != null) {
                        throw new ODataException(30164, new Object[]{"$metadata"});
                    }
                    
                    // distinguish between service operation return collection and non-collection
                    switch(fi.getMultiplicity()) {
                    // The multiplicity, and whether getReturnValue() is non-null, pick the kind:
                    // ZERO gives SERVICEOP, ONE gives SERVICEOP_PRIM or SERVICEOP_CT, and MANY
                    // gives SERVICEOP_COL_PRIM or SERVICEOP_COL_CT. Any other value leaves segType
                    // unchanged.
                    case ZERO:
                        segType = PathSegmentType.SERVICEOP;
                        break;
                    case ONE:
                        if (fi.getReturnValue() != null) {
                            segType = PathSegmentType.SERVICEOP_PRIM;
                        } else {
                            segType = PathSegmentType.SERVICEOP_CT;
                        }
                        break;
                    case MANY:
                        if (fi.getReturnValue() != null) {
                            segType = PathSegmentType.SERVICEOP_COL_PRIM;
                        } else {
                            segType = PathSegmentType.SERVICEOP_COL_CT;
                        }
                        break;
                    default:
                        break;
                    }
                    segment = new FunctionImportPathSegment(segType, fi);
                    path.add(segment);
                    // entitySet stays null while fi is set, so any later ordinary segment reaches
                    // the final else and is rejected; only keywords such as $value can follow.
                    continue;
                }
                entityType = entitySet.getEntityType();
                Map keyPredicateMap = oDataSeg.getKeyPredicateMap();
                // A key predicate addresses one entity (ENTITY); without one the segment is the
                // whole set (ENTITY_SET), e.g. Articles(1) versus Articles.
                if (keyPredicateMap != null) {
                    segType = PathSegmentType.ENTITY;
                } else {
                    segType = PathSegmentType.ENTITY_SET;
                }
                segment = EntityPathSegment.buildEntityPathSegment(dataServices, 
                        segType, entitySet, keyPredicateMap, oDataSeg.hasParen(), null);
                path.add(segment);
                continue;
            }
            
            // Navigation and property access need a single entity or a preceding $links. A path
            // that continues after a bare entity set, such as /Articles/Comments, falls to the
            // final else.
            if (segType == PathSegmentType.ENTITY || segType == PathSegmentType.ENTITY_0_1 || segType == PathSegmentType.LINKS) {
                nav = entityType.getNavigationProperty(id);
                // should be property
                if (nav == null) {
                    // After $links only a navigation property is allowed.
                    if (segType == PathSegmentType.LINKS) {
                        // /Article(1)/$links/<non-nav>
                        throw new ODataException(30034);
                    }
                    // Not a navigation property, so the name must be a declared property of the
                    // current entity type, written without parentheses or key.
                    Property prop = entityType.getProperty(id);
                    if (prop != null) {
                        if (oDataSeg.hasParen()) {
                            // /Article(1)/author()
                            throw new ODataException(30060);
                        }
                        
                        if (oDataSeg.getKeyPredicateMap() != null) {
                            // /Article(1)/author(key=1)
                            throw new ODataException(30061);
                        }
                        segType = PathSegmentType.PROPERTY;
                        segment = new PropertyPathSegment(prop);
                        path.add(segment);
                        continue;
                    } else {
                        throw new ODataException(30035, new Object[]{id});
                    }
                }
                
                // A navigation property after $links must end the path.
                if (segType == PathSegmentType.LINKS && iterator.hasNext()) {
                    throw new ODataException(30036);
                }
                Multiplicity mult = null;
                // The target is the other end of the association. When this entity is the
                // dependent side the principal multiplicity applies; otherwise the dependent
                // multiplicity does.
                if (nav.getFromRoleIsDependent()) {
                    mult = nav.getAssociation().getPrincipalMultiplicity();
                } else {
                    mult = nav.getAssociation().getDependentMultiplicity();
                }
                Map keyPredicateMap = oDataSeg.getKeyPredicateMap();
                // The container resolved for the first segment also resolves each navigation
                // target. entitySet and entityType therefore move to the target before the next
                // segment is read.
                entitySet = container.getNextEntitySet(entitySet, nav);
                entityType = entitySet.getEntityType();
                
                // For /Articles(1)/Comments with a MANY target and no key, the result is
                // ENTITY_SET, and /Articles(1)/Comments(5) gives ENTITY. A single-valued target
                // gives ENTITY for ONE and ENTITY_0_1 otherwise.
                if (Multiplicity.MANY == mult || Multiplicity.ONE_TO_MANY == mult) {
                    // collection
                    if (keyPredicateMap == null) {
                        segType = PathSegmentType.ENTITY_SET;
                    } else {
                        segType = PathSegmentType.ENTITY;
                    }
                } else {
                    // non collection
                    if (oDataSeg.hasParen()) {
                        // /article/root/comments()
                        throw new ODataException(30038);
                    }
                    if (keyPredicateMap != null) {
                        // /article/root(key=1)
                        throw new ODataException(30027);
                    }
                    
                    if (Multiplicity.ONE == mult) {
                        segType = PathSegmentType.ENTITY;
                    } else {
                        segType = PathSegmentType.ENTITY_0_1;
                    }
                }
                
                // Unlike the root segment, which passes null, this segment is built with the
                // navigation property that reached it.
                segment = EntityPathSegment.buildEntityPathSegment(dataServices, 
                        segType, entitySet, keyPredicateMap, oDataSeg.hasParen(), nav);
                path.add(segment);
                continue;
            } else {
                throw new ODataException(30033);
            }
        }
        
        // An empty iterator yields an empty path of size 0.
        return new ResourcePath(path);
    }
    
}
