/*
 * Describes a relationship between two entity models: a principal side and a dependent side, each
 * with its join property names and multiplicity, plus an optional association table.
 * AssociationModelBuilder holds entity builders rather than built entities. Its build() turns them
 * into EntityModel instances through their own build() calls, wraps the join lists read-only and
 * caches the result. Because entity builders cache too, the built association refers to the same
 * EntityModel objects those builders return everywhere else.
 */
package com.sybase.odata.producer.model;

import com.sybase.odata.producer.metadata.Multiplicity;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AssociationModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private EntityModel principal;
    private List<String> principalProps;
    private Multiplicity principalMultiplicity;
    private EntityModel dependent;
    private List<String> dependentProps;
    private Multiplicity dependentMultiplicity;
    private AssociationTable assocTable;

    /**
     * Private, so instances come only from AssociationModelBuilder.build().
     */
    private AssociationModel(String name, EntityModel principal,
        List<String> principalProps, Multiplicity principalMultiplicity,
        EntityModel dependent, List<String> dependentProps,
        Multiplicity dependentMultiplicity, AssociationTable assocTable) {

        this.name = name;
        this.principal = principal;
        this.principalProps = principalProps;
        this.principalMultiplicity = principalMultiplicity;
        this.dependent = dependent;
        this.dependentProps = dependentProps;
        this.dependentMultiplicity = dependentMultiplicity;
        this.assocTable = assocTable;
    }

    public String getName() {
        return name;
    }

    public EntityModel getPrincipal() {
        return principal;
    }

    /**
     * Names come back in the order they were added on the builder; remove() on this iterator
     * throws because the list is read-only.
     */
    public Iterator<String> getPrincipalJoinProperties() {
        return principalProps.iterator();
    }

    public Multiplicity getPrincipalMultiplicity() {
        return principalMultiplicity;
    }

    public EntityModel getDependent() {
        return dependent;
    }

    /**
     * Same ordering and read-only rule as the principal side.
     */
    public Iterator<String> getDependentJoinProperties() {
        return dependentProps.iterator();
    }

    public Multiplicity getDependentMultiplicity() {
        return dependentMultiplicity;
    }

    /**
     * Null when the association was built without an association table.
     */
    public AssociationTable getAssociationTable() {
        return assocTable;
    }

    static public class AssociationModelBuilder {

        private String name;
        private EntityModel.EntityModelBuilder principal;
        private List<String> principalProps;
        private Multiplicity principalMultiplicity;
        private EntityModel.EntityModelBuilder dependent;
        private List<String> dependentProps;
        private Multiplicity dependentMultiplicity;
        private AssociationModel aModel;
        /**
         * May be null, in which case build() leaves the model's association table null.
         */
        private AssociationTable.AssociationTableBuilder assocTable;

        public AssociationModelBuilder(String name,
            EntityModel.EntityModelBuilder principal,
            Multiplicity principalMultiplicity,
            EntityModel.EntityModelBuilder dependent,
            Multiplicity dependentMultiplicity,
            AssociationTable.AssociationTableBuilder assocTable) {

            this.name = name;
            this.principal = principal;
            principalProps = new LinkedList<String>();
            this.principalMultiplicity = principalMultiplicity;
            this.dependent = dependent;
            dependentProps = new LinkedList<String>();
            this.dependentMultiplicity = dependentMultiplicity;
            this.assocTable = assocTable;
        }

        /**
         * The first call fixes the result; later calls return that same instance.
         */
        public AssociationModel build() {
            if (aModel == null) {
                // principal.build() and dependent.build() return their cached EntityModel when
                // those builders already ran, so no second copy of an entity is made.
                aModel = new AssociationModel(name,
                    principal.build(),
                    Collections.unmodifiableList(principalProps),
                    principalMultiplicity,
                    dependent.build(),
                    Collections.unmodifiableList(dependentProps),
                    dependentMultiplicity,
                    (assocTable == null) ? null : assocTable.build());
            }

            return aModel;
        }

        /**
         * Names keep insertion order, and duplicates are kept.
         */
        public void addPrincipalJoinProperty(String name) {
            principalProps.add(name);
        }

        public void addDependentJoinProperty(String name) {
            dependentProps.add(name);
        }

        public String getName() {
            return name;
        }

        public EntityModel.EntityModelBuilder getPrincipal() {
            return principal;
        }

        public EntityModel.EntityModelBuilder getDependent() {
            return dependent;
        }

        public AssociationTable.AssociationTableBuilder getAssociationTable() {
            return assocTable;
        }
    }
}
