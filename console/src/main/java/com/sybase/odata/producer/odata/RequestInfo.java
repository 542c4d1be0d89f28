package com.sybase.odata.producer.odata;

import com.sybase.odata.producer.metadata.EntityContainer;
import com.sybase.odata.producer.metadata.EntitySet;
import com.sybase.odata.producer.metadata.EntityType;
import com.sybase.odata.producer.metadata.FunctionImport;
import com.sybase.odata.producer.metadata.NavigationProperty;
import com.sybase.odata.producer.metadata.Property;
import com.sybase.odata.producer.util.MultivaluedMap;
import com.sybase.odata.producer.util.ODataPathSegment;
import com.sybase.odata.producer.util.OrderByItem;
import com.sybase.odata.producer.util.URIInfo;
import com.sybase.odata.producer.util.UnresolvedException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Resolved $expand, $select and $orderby state for one entity set; expansions form a tree of child
 * RequestInfo objects, one per navigation property.
 */
public class RequestInfo {
    private EntitySet entitySet;
    private EntityType entityType;
    private NavigationProperty navProp = null;
    private Set<String> selectedProps;
    private Set<String> selectedNavProps;
    private LinkedHashMap<String,OrderByItem> orderBy;
    private Set<String> requiredSelectedProps;
    private Map<String,RequestInfo> expands;
    private boolean selectAll = false;
    /**
     * Starts true and is only ever cleared by buildRequiredLists when some key property is not
     * selected.
     */
    private boolean keyIsSelected = true;
    private boolean isBase;
    private ODataRequest.RequestType requestType;

    //
    // Service Operation Abstraction
    //
    private FunctionImport functionImport;

    /**
     * Constructor for top level level request.
     * 
     * @param   entitySet     The entity set to resolve against.
     * @param   requestType   The request type.
     * @param   functionImport (Service Operation ONLY) The function import to resolve against.
     */
    public RequestInfo(EntitySet entitySet, ODataRequest.RequestType requestType, FunctionImport functionImport) {
        this.entitySet = entitySet;
        // A null entity set (service operations) leaves entityType null, so the query option and
        // required-list methods must not be called then.
        entityType = (entitySet != null ? entitySet.getEntityType() : null);
        selectedProps = new LinkedHashSet<String>();
        orderBy = new LinkedHashMap<String,OrderByItem>();
        selectedNavProps = new LinkedHashSet<String>();
        requiredSelectedProps = null;
        expands = new HashMap<String,RequestInfo>();
        isBase = true;

        this.requestType = requestType;

        this.functionImport = functionImport;
    }

    /**
     * Constructor for second level and greater request. 
     * 
     * @param   navProp       The navigation property that this request refers to.
     * @param   entitySet     The entity set contained by the navigation property.
     * @param   requestType   The request type.
     */
    private RequestInfo(NavigationProperty navProp, EntitySet entitySet, ODataRequest.RequestType requestType) {
        // Children never carry a function import and are marked non-base, which stops them adding
        // their $orderby keys to the required list.
        this(entitySet, requestType, null);
        this.navProp = navProp;
        isBase = false;
    }

    public EntitySet getEntitySet() {
        return entitySet;
    }
    
    //
    // Service Operation Abstraction
    //
    /**
     * Retrieves the function import object to resolve against.
     * 
     */
    public FunctionImport getFunctionImport() {
    	return functionImport;
    }

    /**
     * Parses the query parameters $expand, $select, and $orderby. This method is not
     * called until it is certain that URI parsing passed. However, query options
     * still need to be checked for the contents of their values.
     * 
     * @param uriInfo The object that has all of the URI query parameters.
     * 
     * @throws ODataException if a query option is detected as containing an error.
     */
    public void parseQueryOptions(URIInfo uriInfo) throws ODataException {
        MultivaluedMap<String,String> queryParameters = uriInfo.getQueryParameters();

        // Order matters: $expand builds the child tree that $select and $orderby paths must walk,
        // so it has to be parsed first.
        parseExpand(queryParameters.getFirst("$expand"));
        parseSelect(queryParameters.getFirst("$select"));
        parseOrderBy(queryParameters.getFirst("$orderby"));
        
        // Runs after all three options so selection, ordering and key handling see the final state
        // for every expanded level.
        buildRequiredLists();
    }

    /**
     * Returns an iterator for the complete required property list. This
     * method is used in the case when the key is not explicitly selected
     * but $top and $expand specify that a sub-query be issued so the next+
     * start key can be returned by the producer. This method will return
     * all of the properties that contribute towards the key.
     * 
     * @return An iterator to the properties that are selected.
     */
    public Iterator<String> getRequiredSelectedPropertiesIterator() {
        // Null until parseQueryOptions has run.
        return requiredSelectedProps.iterator();
    }

    /**
     * Returns true if the key for the resource is selected by the caller.
     * If not, a sub-query will need to be performed to return the next+
     * key.
     * 
     * @return True if the key is selected.
     */
    public boolean getKeyIsSelected() {
        return keyIsSelected;
    }

    /**
     * Returns whether or not a property is selected.
     * 
     * @param propertyName The name of the property to test for.
     * 
     * @return True if the property is selected.
     */
    public boolean getPropertyIsSelected(String propertyName) {
        // With no $select at all, every property counts as selected.
        return (selectAll || selectedProps.contains(propertyName));
    }

    /**
     * Returns an iterator for all of the navigation properties that are selected.
     * 
     * @return An iterator to the navigation properties that are selected.
     */
    public Iterator<String> getSelectedNavigationPropertiesIterator() {
        return selectedNavProps.iterator();
    }

    /**
     * Returns an iterator for the $orderby properties parsed from the uri.
     * If $orderby and no key are both specified, the key will be appended
     * to the list of orderby items.
     * 
     * @return An iterator to the order by items.
     */
    public Iterator<OrderByItem> getOrderByIterator() {
        return orderBy.values().iterator();
    }

    /**
     * Returns the number of orderby properties that are required for this resource.
     * 
     * @return The number of orderby properties.
     */
    public int getNumOrderByItems() {
        return orderBy.size();
    }

    /**
     * Returns an iterator of all of the expansions in this resource.
     * 
     * @return An iterator to the expansions.
     */
    public Iterator<RequestInfo> getExpandIterator() {
        return expands.values().iterator();
    }

    /**
     * Returns the object form the expansions map.
     * 
     * @param name The name of the navigation property that is being expanded.
     * 
     * @return The data structure representing the expansion.
     */
    public RequestInfo getExpandedItem(String name) {
        return expands.get(name);
    }
    
    /**
     * Returns the navigation property associated with this RequestInfo object.
     * 
     * @return The navigation property for this RequestInfo object.
     */
    public NavigationProperty getNavigationProperty() {
       return navProp; 
    }

    /**
     * Parses an $expand query parameter from the query parameters.
     * 
     * @param expand The value for the $expand query parameter.
     */
    private void parseExpand(String expand) throws ODataException {
        StringTokenizer st = null;

        if(expand!=null) {
            // Present but empty ("$expand=") is an error, while an absent option is simply
            // skipped.
            if(expand.equals("")) {
                throw new ODataException(30042, new Object[]{"$expand", expand});
            }

            st = new StringTokenizer(expand, ",");

            while(st.hasMoreTokens())
                parseExpandItem(st.nextToken());
        }
    }

    /**
     * Parses an expand item from the query parameters.
     * 
     * @param expandItem The value for a single $expand path.
     */
    private void parseExpandItem(String expandItem) throws ODataException {
        List<ODataPathSegment> segments = null;
        RequestInfo currentExpand = this;
        NavigationProperty prop = null;
        String currentExpandName = null;
        EntityContainer container = entitySet.getEntityContainer();

        if((expandItem==null) || (expandItem.equals(""))) {
            throw new ODataException(30042, new Object[]{"$expand", expandItem});
        }

        try {
            segments = ODataPathSegment.buildPathSegmentList(expandItem);
        } catch(UnresolvedException re) {
            throw new ODataException(30042, new Object[]{"$expand", re.getMessage()});
        }

        for(ODataPathSegment segment : segments) {
            if(segment.hasParen())
                throw new ODataException(30047, new Object[]{"$expand"});

            if(segment.getKeyPredicate()!=null)
                throw new ODataException(30048, new Object[]{"$expand"});

            // Each segment resolves against the type reached by the previous one; "A/B" expands A
            // on this type, then B on A's target.
            prop = currentExpand.entityType.getNavigationProperty(segment.getIdentifier());

            if(prop==null) {
                throw new ODataException(30042, new Object[]{"$expand", expandItem});
            }

            currentExpandName = prop.getName();

            // Reuse an existing child so "A,A/B" shares one node for A instead of replacing it.
            RequestInfo child = currentExpand.expands.get(currentExpandName);

            if(child==null) {
                child = new RequestInfo(prop, container.getNextEntitySet(currentExpand.entitySet, prop), requestType);
                currentExpand.expands.put(currentExpandName, child);
            }

            currentExpand = child;
        }
    }

    /**
     * Parses a select query parameter from the query parameters.
     * 
     * @param select The value of the $select query parameter.
     */
    private void parseSelect(String select) throws ODataException {
        StringTokenizer st = null;

        if(select!=null) {
            if(select.equals("")) {
                throw new ODataException(30042, new Object[]{"$select", select});
            }

            st = new StringTokenizer(select, ",");

            while(st.hasMoreTokens())
                parseSelectItem((st.nextToken()).trim());
        } else {
            // No $select means everything is returned; buildRequiredLists later fills the sets
            // accordingly.
            selectAll = true;
        }
    }

    /**
     * Parses an item from the select query. A select item is a single 
     * select element from a $select query parameter.
     * 
     * @param selectItem A single item of the $select query parameter.
     */
    private void parseSelectItem(String selectItem) throws ODataException {
        Iterator<ODataPathSegment> iter = null;
        List<ODataPathSegment> segments = null;
        RequestInfo currentExpand = this;
        NavigationProperty prop = null;
        String current = null;
        Property prim;

        if(selectItem.equals(""))
            throw new ODataException(30042, new Object[]{"$select", selectItem});

        try {
        	segments = ODataPathSegment.buildPathSegmentList(selectItem);
        } catch(UnresolvedException re) {
            throw new ODataException(30042, new Object[]{"$select", re.getMessage()});
        }

        for(iter = segments.iterator(); iter.hasNext(); ) {
        	ODataPathSegment segment = iter.next();
            if(segment.hasParen())
                throw new ODataException(30047, new Object[]{"$select"});

            if(segment.getKeyPredicate()!=null)
                throw new ODataException(30048, new Object[]{"$select"});

            current = segment.getIdentifier();

            prim = currentExpand.entityType.getProperty(current);

            // "*" is only allowed as the last segment and overrides any earlier explicit picks at
            // that level.
            if("*".equals(current)) {
               if(iter.hasNext()) 
                   throw new ODataException(30049, new Object[]{"$select"});

               currentExpand.selectAll = true;
               currentExpand.selectedProps.clear();
               currentExpand.selectedNavProps.clear();
            } else if(prim != null) {
                // A primitive property must end the path; nothing can follow it.
                if(iter.hasNext())
                    throw new ODataException(30049, new Object[]{"$select"});

                // if user already selected all, specifically selecting primitive is silly
                if(!currentExpand.selectAll)
                    currentExpand.selectedProps.add(current);
            } else {
                prop = currentExpand.entityType.getNavigationProperty(current);

                if(prop==null)
                    throw new ODataException(30049, new Object[]{"$select"});

                if(!currentExpand.selectAll)
                    currentExpand.selectedNavProps.add(current);

                // A navigation property in the middle of a $select path must already be expanded,
                // e.g. "A/Name" needs "$expand=A"; a trailing one need not be.
                RequestInfo child = currentExpand.expands.get(current);

                // Only at the end can expands not be required or implicit
                if((child==null) && (iter.hasNext()))
                    throw new ODataException(30050);

                currentExpand = child;
            }
        }
    }

    /**
     * Parses the value associated with the $orderby query parameter.
     * 
     * @param orderby The value for the $orderby query parameter.
     */
    private void parseOrderBy(String orderby) throws ODataException {
        StringTokenizer st = null;

        if(orderby!=null) {
            if(orderby.equals("")) {
                throw new ODataException(30042, new Object[]{"$orderby", orderby});
            }

            st = new StringTokenizer(orderby, ",");

            while(st.hasMoreTokens())
                parseOrderByItem((st.nextToken()).trim());
        }
    }

    /** 
     * Parses a single $orderby item out of the $orderby query parameters.
     * 
     * @param orderbyItem The value associated with a single item in the $orderby
     * query parameter.
     */
    private void parseOrderByItem(String orderbyItem) throws ODataException {
        Iterator<ODataPathSegment> iter = null;
        List<ODataPathSegment> segments = null;
        RequestInfo currentExpand = this;
        NavigationProperty prop = null;
        Property prim;
        String current = null;
        String direction = null;
        boolean dir = true;
        int index = 0;

        if(orderbyItem.equals(""))
            throw new ODataException(30042, new Object[]{"$orderby", orderbyItem});

        // Only the first space separates path from direction, so "Name  desc" (two spaces) gives
        // direction " desc" and is rejected.
        if((index = orderbyItem.indexOf(" ")) == -1) {
            current = orderbyItem;
        } else {
            current = orderbyItem.substring(0, index);
            direction = orderbyItem.substring(index + 1);

            if("asc".equals(direction)) {
                dir = true;
            } else if("desc".equals(direction)) {
                dir = false;
            } else {
                throw new ODataException(30042, new Object[]{"$orderby", orderbyItem});
            }
        }

        try {
        	segments = ODataPathSegment.buildPathSegmentList(current);
        } catch(UnresolvedException re) {
            throw new ODataException(30042, new Object[]{"$orderby", re.getMessage()});
        }

        for(iter = segments.iterator(); iter.hasNext(); ) {
        	ODataPathSegment segment = iter.next();
            if(segment.hasParen())
                throw new ODataException(30047, new Object[]{"$orderby"});

            if(segment.getKeyPredicate()!=null)
                throw new ODataException(30048, new Object[]{"$orderby"});

            current = segment.getIdentifier();

            prim = currentExpand.entityType.getProperty(current);

            if(prim != null) {
                if(iter.hasNext())
                    throw new ODataException(30049, new Object[]{"$orderby"});

                // Generated properties cannot be ordered on.
                if(prim.getIsGenerated()) 
                    throw new ODataException(30149, new Object[]{current});

                // Keyed by name, so a repeated property keeps its first position but takes the
                // last direction.
                currentExpand.orderBy.put(current, new OrderByItem(current, dir));
            } else {
                prop = currentExpand.entityType.getNavigationProperty(current);

                if(prop==null)
                    throw new ODataException(30049, new Object[]{"$orderby"});

                // A navigation property cannot end an $orderby path; it must lead to a primitive
                // property.
                if(!iter.hasNext())
                    throw new ODataException(30051);

                RequestInfo child = currentExpand.expands.get(current);

                // As with $select, ordering through a navigation property requires that it be
                // expanded.
                if(child==null)
                    throw new ODataException(30052);

                currentExpand = child;
            }
        }
    }

    /**
     * Builds a list of all of the properties that are required to be selected for the
     * result to come back with the minimal data needed.
     */
    private void buildRequiredLists() {
        Property prop = null;
        String name = null;

        // Link and entity update/delete requests only need the key, so any $select is ignored and
        // just the key properties are selected.
        if( (requestType == ODataRequest.RequestType.RETRIEVE_LINK) ||
            (requestType == ODataRequest.RequestType.DELETE_LINK) ||
            (requestType == ODataRequest.RequestType.UPDATE_LINK) ||
            (requestType == ODataRequest.RequestType.INSERT_LINK) ||
            (requestType == ODataRequest.RequestType.UPDATE_ENTITY) ||              
            (requestType == ODataRequest.RequestType.DELETE_ENTITY)) {
            selectAll = false;
            for(Iterator<String> iter = entityType.getKeysIterator(); iter.hasNext(); ) {
                selectedProps.add(iter.next());
            }
            requiredSelectedProps = new LinkedHashSet<String>(selectedProps);
        } else if(selectAll  || 
                   requestType == ODataRequest.RequestType.INSERT_ENTITY ||
                   (selectedProps.size()==0 && selectedNavProps.size()==0)) {
            // Selecting everything also covers an empty effective selection, e.g. only "*" picks
            // that were cleared.
            selectAll = true;
            Iterator<Property> propIter;
            for(propIter = entityType.getProperties(); propIter.hasNext(); ) {
            	selectedProps.add(propIter.next().getName());
            }

            Iterator<NavigationProperty> navPropIter;
            for(navPropIter = entityType.getNavigationProperties(); navPropIter.hasNext(); ) {
            	selectedNavProps.add(navPropIter.next().getName());
            }

            requiredSelectedProps = new LinkedHashSet<String>(selectedProps);
        } else {
            requiredSelectedProps = new LinkedHashSet<String>(selectedProps);
            // Only the top level adds its $orderby properties, since the query must read them to
            // sort even if not selected.
            if(isBase) {
            	for(String key: orderBy.keySet()) {
                    if(!requiredSelectedProps.contains(key))
                    	requiredSelectedProps.add(key);
            	}
            }
        }

        // Keys are always required and, when not generated, appended to the ordering so paging has
        // a stable total order; "$orderby=Name" on key Id becomes Name, Id.
        for(Iterator<String> iter2 = entityType.getKeysIterator(); iter2.hasNext(); ) {
            name = iter2.next();

            if(!selectedProps.contains(name))
                keyIsSelected = false;

            if(!requiredSelectedProps.contains(name))
                requiredSelectedProps.add(name);

            // Key entries are added after user entries, so user ordering keeps priority.
            if(!entityType.getKeyIsGenerated() && !orderBy.containsKey(name))
                orderBy.put(name, new OrderByItem(name, true));
        }

        // A generated key cannot be ordered on, so the first non-generated property is used when
        // no other ordering exists.
        if(entityType.getKeyIsGenerated()) {
            // order by the first non-generated property when nothing else is ordered
            if(orderBy.size()==0) {
                for(Iterator<Property> propIter2 = entityType.getProperties(); propIter2.hasNext(); ) {
                    prop = propIter2.next();
                    if(!prop.getIsGenerated()) {
                        name = prop.getName();
                        orderBy.put(name, (new OrderByItem(name, true)));
                    	break;
                    }
                }
            }

            // Only the first key property is dropped from the required list; this assumes a
            // generated key is a single property.
            requiredSelectedProps.remove(entityType.getKeysIterator().next());
        }

        // Each expansion applies the same rules to its own entity type, recursively down the tree.
        for(Iterator<RequestInfo> expandIter = expands.values().iterator(); expandIter.hasNext(); ) {
        	expandIter.next().buildRequiredLists();
        }
    }
}
