/*
 * Models one resource path segment that addresses an entity set, optionally with a key predicate
 * and the navigation property that led to it. The static factory turns the raw key map into typed
 * properties. It checks the map's size against the entity type's key properties, looks up each key
 * by name or, for a single key, under __unnamed_key, and parses the string with URLTypeParser
 * using the property's EDM type. It then builds an odata4j entity whose key is inferred from those
 * properties. With no key map, the segment's entity holds only the entity set, and accept hands
 * the segment to the visitor.
 */
package com.sybase.odata.producer.odata;

import com.sybase.odata.producer.metadata.EdmType;
import com.sybase.odata.producer.metadata.EntitySet;
import com.sybase.odata.producer.metadata.EntityType;
import com.sybase.odata.producer.metadata.NavigationProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.odata4j.core.OEntities;
import org.odata4j.core.OEntityKey;
import org.odata4j.core.OLink;
import org.odata4j.core.OProperty;
import org.odata4j.edm.EdmDataServices;
import org.odata4j.edm.EdmEntitySet;

public class EntityPathSegment extends ResourcePathSegment {

    private EntitySet eSet;

    private ODataEntity oe;

    private boolean hasParen; // was segment of the form "Customers("

    private boolean hasKeyPredicate; // was a key predicate given

    private NavigationProperty navProp; // navigation property being traversed to

    /**
     * Private, so segments come only from buildEntityPathSegment, which supplies the prepared
     * entity.
     */
    private EntityPathSegment(PathSegmentType type, EntitySet entitySet, ODataEntity ent, boolean hasParent, boolean hasKey, NavigationProperty nprop) {
        super(type);
        eSet = entitySet;
        oe = ent;
        hasParen = hasParent;
        hasKeyPredicate = hasKey;
        navProp = nprop;
    }

    public EntitySet getEntitySet() {
        return eSet;
    }

    public static EntityPathSegment buildEntityPathSegment(EdmDataServices edmds, PathSegmentType type, EntitySet entitySet, Map<String, String> keys, boolean trailingLParen,
            NavigationProperty nprop) throws ODataException {
        // Key-only entities carry no links, so an empty list is passed on.
        List<OLink> olinks = Collections.emptyList();
        List<OProperty<?>> oprops = null;
        ODataEntity ent = null;

        EntityType et = entitySet.getEntityType();
        EdmEntitySet edmEntitySet = edmds.getEdmEntitySet(entitySet.getName());
        String propname = null;
        String propstr = null;
        EdmType etype = null;
        OProperty<?> prop = null;
        URLTypeParser typeParser = URLTypeParser.getInstance();

        if (keys != null) {
            oprops = new ArrayList<OProperty<?>>(keys.size());
            Iterator<String> iter = et.getKeysIterator();
            // Checked before any parsing, so a type with two key properties and a map with one
            // entry fails here.
            if (et.getNumberOfKeyProperties() != keys.size()) {
                throw new ODataException(30041);
            }
            while (iter.hasNext()) {
                propname = iter.next();
                etype = et.getProperty(propname).getEdmType();
                propstr = keys.get(propname);
                // a single key may be given without a name
                if (propstr == null) {
                    // Example: a one-key type with the map {__unnamed_key=5} passes the count
                    // check and then takes 5 as that key's value.
                    if (keys.size() == 1) {
                        propstr = keys.get("__unnamed_key");
                    }
                    if (propstr == null) {
                        throw new ODataException(30017, new Object[] { propname });
                    }
                }
                try {
                    prop = typeParser.parseSimple(propname, etype.toString(), propstr);
                } catch (ODataException od) {
                    throw new ODataException(30070, new Object[] { od.getMessage() });
                }
                oprops.add(prop);
            }
            ent = new ODataEntity(
                    OEntities.create(
                            edmEntitySet, edmEntitySet.getType(), OEntityKey.infer(edmEntitySet, oprops), oprops, olinks),
                            entitySet);
        } else {
            ent = new ODataEntity(entitySet);
        }
        // hasKeyPredicate records only whether a key map was passed; trailingLParen becomes
        // hasParen.
        return new EntityPathSegment(type, entitySet, ent, trailingLParen, keys != null, nprop);
    }

    public ODataEntity getEntity() {
        return oe;
    }

    public NavigationProperty getNavigationProperty() {
        return navProp;
    }

    public boolean hasParen() {
        return hasParen;
    }

    public boolean hasKeyPredicate() {
        return hasKeyPredicate;
    }

    @Override
    public void accept(IVisitor visitor) throws ODataException {
        visitor.visit(this);
    }
}
