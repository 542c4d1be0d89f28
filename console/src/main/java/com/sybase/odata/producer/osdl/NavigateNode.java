/*
 * Records a navigate clause: an association name, a navigation property name, and optionally which
 * end of the association this entity plays. Nodes are linked through addSibling after
 * construction, and Entity walks that chain through getSibling.
 */
package com.sybase.odata.producer.osdl;

/**
 * This class represents a navigate clause within an entity definition.
 * It is implemented as a singly linked list.
 */
class NavigateNode extends OSDLNode {
    private String assocName;
    private String navPropName;
    private boolean useIsPrincipal;
    private boolean isPrincipal;
    private NavigateNode sibling;

    /**
     * This form leaves useIsPrincipal false, meaning the clause named no end, so isPrincipal then
     * carries no information.
     */
    public NavigateNode(StringNode assocNameNode, StringNode navPropNameNode) {
        assocName = assocNameNode.getValue();
        navPropName = navPropNameNode.getValue();
        useIsPrincipal = false;
        isPrincipal = false;
    }
    
    public NavigateNode(StringNode assocNameNode, StringNode navPropNameNode,
        boolean isPrincipal) {
        
        assocName = assocNameNode.getValue();
        navPropName = navPropNameNode.getValue();
        useIsPrincipal = true;
        this.isPrincipal = isPrincipal;
    }

    /**
     * Replaces any existing link rather than appending, so callers must link nodes one by one.
     */
    public void addSibling(NavigateNode sibling) {
        this.sibling = sibling;
    }

    public String getAssociation() {
        return assocName;
    }

    public String getNavigationProperty() {
        return navPropName;
    }

    public boolean useIsPrincipal() {
        return useIsPrincipal;
    }
    
    public boolean isPrincipal() {
        return isPrincipal;
    }
    
    public NavigateNode getSibling() {
        return sibling;
    }
}
