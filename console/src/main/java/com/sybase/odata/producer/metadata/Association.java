/*
 * Holds one relationship between two entity types as metadata: a principal end and a dependent
 * end, each with a role name and a multiplicity, plus a delete action and an optional referential
 * constraint. The constructor is protected, and the nested builder is the shown way to create one.
 * The builder keeps entity-type builders rather than built entity types and resolves them the
 * first time build is called. It then caches the result, so later build calls return the same
 * association and setters called afterwards do not change it.
 */
package com.sybase.odata.producer.metadata;

import java.util.ArrayList;

public class Association {

    protected String name;
    protected EntityType princEntity;
    protected EntityType depEntity;
    protected Multiplicity princMultiplicity;
    protected Multiplicity depMultiplicity;
    protected String princRoleName;
    protected String depRoleName;
    protected boolean isNullable;
    protected OnDeleteAction deleteAction;
    protected ReferentialConstraint constraint;

    /**
     * Takes the principal end's entity, role and multiplicity before the dependent end's, which is
     * the reverse of the order used by the builder's constructor.
     */
    protected Association(String name, EntityType princEntity,
            EntityType depEntity, String princRoleName, String depRoleName,
            Multiplicity princMultiplicity, Multiplicity depMultiplicity,
            OnDeleteAction deleteAction, ReferentialConstraint constraint) {
        this.name = name;
        this.princEntity = princEntity;
        this.depEntity = depEntity;

        this.princRoleName = princRoleName;
        this.depRoleName = depRoleName;

        this.princMultiplicity = princMultiplicity;
        this.depMultiplicity = depMultiplicity;
        // Nullability is derived from the principal end alone: ZERO_TO_ONE or MANY gives true, any
        // other principal multiplicity gives false, and depMultiplicity plays no part.
        this.isNullable = princMultiplicity == Multiplicity.ZERO_TO_ONE ||
                          princMultiplicity == Multiplicity.MANY;

        this.deleteAction = deleteAction;
        this.constraint = constraint;
    }

    public EntityType getPrincipalEntity() {
        return princEntity;
    }

    public String getPrincipalRoleName() {
        return princRoleName;
    }

    public String getDependentRoleName() {
        return depRoleName;
    }

    public EntityType getDependentEntity() {
        return depEntity;
    }

    public String getName() {
        return name;
    }

    public Multiplicity getPrincipalMultiplicity() {
        return princMultiplicity;
    }

    public Multiplicity getDependentMultiplicity() {
        return depMultiplicity;
    }

    public OnDeleteAction getDeleteAction() {
        return deleteAction;
    }

    public boolean getIsNullable() {
        return isNullable;
    }

    public ReferentialConstraint getReferentialConstraint() {
        return constraint;
    }

    /**
     * Collects the parts of an association before its entity types are built, keeping
     * EntityTypeBuilder references so that build can resolve both ends, and caches the built
     * association in assoc.
     */
    public static class AssociationBuilder {
        protected String name;
        protected EntityType.EntityTypeBuilder princEntity;
        protected EntityType.EntityTypeBuilder depEntity;
        protected String princRoleName;
        protected String depRoleName;
        protected Association assoc;
        protected Multiplicity princMultiplicity;
        protected Multiplicity depMultiplicity;
        protected OnDeleteAction deleteAction;
        protected ReferentialConstraint constraint;

        /**
         * Callers pass the dependent end's builder, role and multiplicity first and the principal
         * end's second. The constraint starts as null and is set only through
         * setReferentialConstraint.
         */
        public AssociationBuilder(String name,
                EntityType.EntityTypeBuilder depEntity,
                String depRoleName,
                Multiplicity depMultiplicity,
                EntityType.EntityTypeBuilder princEntity,
                String princRoleName,
                Multiplicity princMultiplicity, 
                OnDeleteAction deleteAction) {
            this.name = name;
            this.princEntity = princEntity;
            this.princRoleName = princRoleName;
            this.depRoleName = depRoleName;

            this.depEntity = depEntity;
            assoc = null;

            this.princMultiplicity = princMultiplicity;
            this.depMultiplicity = depMultiplicity;
            this.deleteAction = deleteAction;
            constraint = null;
        }

        /**
         * Does its work only while nothing is cached: it checks the association name and both role
         * names with Identifier.validateIdentifier, builds both entity types and stores the
         * result. If anything throws before the assignment, assoc stays null and the next call
         * tries again.
         */
        public Association build() throws MetadataException {
            if (assoc == null) {
                Identifier.validateIdentifier(name);
                Identifier.validateIdentifier(princRoleName);
                Identifier.validateIdentifier(depRoleName);

                assoc = new Association(name,
                        princEntity.build(),
                        depEntity.build(),
                        princRoleName,
                        depRoleName,
                        princMultiplicity, 
                        depMultiplicity,
                        deleteAction,
                        constraint); 
            }

            return assoc;
        }

        EntityType.EntityTypeBuilder getPrincipalEntity() {
            return princEntity;
        }

        EntityType.EntityTypeBuilder getDependentEntity() {
            return depEntity;
        }

        public String getName() {
            return name;
        }

        /**
         * Affects only a build that has not happened yet; once an association is cached it keeps
         * the name it was built with.
         */
        void setName (String name) {
            this.name = name;
        }

        /**
         * Pairs the two key lists with this builder's role names as they stand now. A second call
         * replaces the earlier constraint, and the call must come before the first build to reach
         * the built association.
         */
        public void setReferentialConstraint(ArrayList<String> principalKeys,
                                             ArrayList<String> dependentKeys) {
            constraint = new ReferentialConstraint(princRoleName,
                                                      depRoleName,
                                                      principalKeys,
                                                      dependentKeys);
        }
    }

} // END of Class Association
