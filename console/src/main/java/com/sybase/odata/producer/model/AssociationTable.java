/*
 * Names a link table by owner and name, with its principal-side and dependent-side join column
 * lists. AssociationTableBuilder collects the columns in order, and build() caches one
 * AssociationTable whose lists are read-only wrappers over the builder's lists.
 */
package com.sybase.odata.producer.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AssociationTable implements Serializable {

    private static final long serialVersionUID = 1L;

    private String owner;
    private String name;
    private List<String> principalJoinColumns;
    private List<String> dependentJoinColumns;

    /**
     * Private, so instances come only from the builder.
     */
    private AssociationTable(String owner, String name,
        List<String> principalJoinColumns, List<String> dependentJoinColumns) {

        this.owner = owner;
        this.name = name;
        this.principalJoinColumns = principalJoinColumns;
        this.dependentJoinColumns = dependentJoinColumns;
    }

    public String getOwner() {
        return owner;
    }

    public String getName() {
        return name;
    }

    /**
     * Columns come back in the order addPrincipalJoinColumn was called; remove() on the iterator
     * throws because the list is read-only.
     */
    public Iterator<String> getPrincipalJoinColumns() {
        return principalJoinColumns.iterator();
    }

    public Iterator<String> getDependentJoinColumns() {
        return dependentJoinColumns.iterator();
    }

    static public class AssociationTableBuilder {

        private String owner;
        private String name;
        private List<String> principalCols;
        private List<String> dependentCols;
        /**
         * Cached result of build(); null until the first call.
         */
        private AssociationTable assocTable;

        public AssociationTableBuilder(String owner, String name) {
            this.owner = owner;
            this.name = name;
            principalCols = new LinkedList<String>();
            dependentCols = new LinkedList<String>();
            assocTable = null;
        }

        /**
         * Only the first call creates the table; later calls return the same instance.
         */
        public AssociationTable build() {
            if (assocTable == null) {
                assocTable = new AssociationTable(owner, name,
                    Collections.unmodifiableList(principalCols),
                    Collections.unmodifiableList(dependentCols));
            }
            return assocTable;
        }

        /**
         * Duplicates are kept.
         */
        public void addPrincipalJoinColumn(String name) {
            principalCols.add(name);
        }

        public void addDependentJoinColumn(String name) {
            dependentCols.add(name);
        }
    }
}
