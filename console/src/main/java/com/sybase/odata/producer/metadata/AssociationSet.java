/*
 * Links an association to a principal entity set and a dependent entity set. A nested builder
 * holds builders for all three parts, and its first build call builds them and caches the
 * resulting set, so later calls return the same object.
 */
package com.sybase.odata.producer.metadata;

public class AssociationSet {

    protected String name;
    protected EntitySet princESet;
    protected EntitySet depESet;
    protected Association assoc;

    protected AssociationSet(String name,
            EntitySet princESet,
            EntitySet depESet,
            Association assoc) {
        this.name = name;
        this.princESet = princESet;
        this.depESet = depESet;
        this.assoc = assoc;
    }

    public EntitySet getPrincipalEntitySet(){
        return princESet;
    }

    public EntitySet getDependentEntitySet(){
        return depESet;
    }

    public String getName(){
        return name;
    }

    public Association getAssociation(){
        return assoc;
    }

    public static class AssociationSetBuilder {
        protected String name;
        protected EntitySet.EntitySetBuilder princESet;
        protected EntitySet.EntitySetBuilder depESet;
        protected Association.AssociationBuilder assoc;
        protected AssociationSet aSet;

        /**
         * Parameters come as association, dependent set, then principal set, which differs from
         * the order of the AssociationSet constructor.
         */
        public AssociationSetBuilder(String name,
                Association.AssociationBuilder assoc,
                EntitySet.EntitySetBuilder depESet,
                EntitySet.EntitySetBuilder princESet) {
            this.name = name;
            this.princESet = princESet;
            this.depESet = depESet;
            this.assoc = assoc;

            aSet = null; 
        }

        /**
         * Builds the principal set, then the dependent set, then the association, but only when
         * nothing is cached. A setName call after this point no longer changes the returned set.
         */
        public AssociationSet build() throws MetadataException {
            if (aSet == null) {
                aSet = new AssociationSet(name,
                        princESet.build(),
                        depESet.build(),
                        assoc.build());
            }
            return aSet;
        }

        String getName() {
            return name;
        }

        void setName (String name) {
            this.name = name;
        }

        public EntitySet.EntitySetBuilder getDependentEntitySet() {
            return depESet;
        }
        
        public EntitySet.EntitySetBuilder getPrincipalEntitySet() {
            return princESet;
        }


    }

} // END OF Class AssociationSet
