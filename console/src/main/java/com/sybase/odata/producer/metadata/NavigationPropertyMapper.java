package com.sybase.odata.producer.metadata;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Specifies how a NavigationProperty maps to SQL table structures.
 */

public class NavigationPropertyMapper{
	private NavigationProperty navProp;
	private Table depTable;
	private List<Column> depCols;
	private Table princTable;
	private List<Column> princCols;
	private Table assocTable;
	private List<Column> assocDepCols;
	private List<Column> assocPrincCols;
	
	/**
	 * Private, use builder.
	 */
	private NavigationPropertyMapper(NavigationProperty navProp,
			Table depTable, List<Column> depCols, Table princTable,
			List<Column> princCols, Table assocTable,
			List<Column> assocDepCols, List<Column> assocPrincCols){
		this.navProp = navProp;
		this.depTable = depTable;
		this.depCols = depCols;
		this.princTable = princTable;
		this.princCols = princCols;
		this.assocTable = assocTable;
		this.assocDepCols = assocDepCols;
		this.assocPrincCols = assocPrincCols;
	}
	
	public NavigationProperty getNavigationProperty(){
		return navProp;
	}
	
	/**
	 * Gets the table on the dependent side of the navigation property.
	 * 
	 * @return the dependent table
	 */
	public Table getDependentTable(){
		return depTable;
	}
	
	/**
	 * Gets the column or columns from the dependent side of the relationship.
	 * 
	 * @return an Iterator over the dependent columns
	 */
	public Iterator<Column> getDependentColumns(){
		return depCols.iterator();
	}
	
	/**
	 * Gets the table on the principal side of the navigation property.
	 * 
	 * @return the principal table
	 */
	public Table getPrincipalTable(){
		return princTable;
	}
	
	/**
	 * Gets the column or columns from the principal side of the relationship.
	 * 
	 * @return an Iterator over the principal columns
	 */
	public Iterator<Column> getPrincipalColumns(){
		return princCols.iterator();
	}
	
	/**
	 * Gets the association table, or null if there is none.
	 * 
	 * @return the association table
	 */
	public Table getAssociationTable(){
		return assocTable;
	}
	
	/**
	 * Gets the association table columns for the dependent side of the
	 * relationship.
	 * 
	 * @return an Iterator over the columns, or null if there is no association table
	 */
	public Iterator<Column> getAssociationTableDependentColumns(){
		// The association column lists exist only when an association table was given, so this
		// check keeps the getter from touching a null list.
		return assocTable == null ? null : assocDepCols.iterator();
	}
	
	/**
	 * Gets the association table columns for the principal side of the
	 * relationship.
	 * 
	 * @return an Iterator over the columns, or null if there is no association table
	 */
	public Iterator<Column> getAssociationTablePrincipalColumns(){
		// Same guard as the dependent side: with no association table both lists are null.
		return assocTable == null ? null : assocPrincCols.iterator();
	}
	
	/**
	 * Intermediate NavigationPropertyMapper construction informational holder.  
	 */
	public static class NavigationPropertyMapperBuilder{
		private NavigationProperty.NavigationPropertyBuilder navProp;
		private NavigationPropertyMapper mapper;
		private Table depTable;
		private List<Column> depCols;
		private Table princTable;
		private List<Column> princCols;
		private Table assocTable;
		private List<Column> assocDepCols;
		private List<Column> assocPrincCols;
		
		public NavigationPropertyMapperBuilder(NavigationProperty.NavigationPropertyBuilder navProp,
				Table depTable, Table princTable, Table assocTable){
			this.navProp = navProp;
			this.depTable = depTable;
			this.princTable = princTable;
			this.assocTable = assocTable;
			// Linked lists keep columns in the order they were added, so dependent and principal
			// columns pair up by position.
			depCols = new LinkedList<Column>();
			princCols = new LinkedList<Column>();
			mapper = null;
			// Without an association table these lists stay null, and the addAssociationTable
			// methods must not be called.
			if(assocTable != null){
				assocDepCols = new LinkedList<Column>();
				assocPrincCols = new LinkedList<Column>();
			}
		}		

		/**
		 * Builds the NavigationPropertyMapper object.
		 * 
		 * @return the new NavigationPropertyMapper object
		 */
		public NavigationPropertyMapper build() throws MetadataException{
			// Cached after the first call; columns added later still show up, because the mapper
			// holds these same list objects.
			if(mapper == null){
				mapper = new NavigationPropertyMapper(navProp.build(),
						depTable, depCols, princTable, princCols, assocTable,
						assocDepCols, assocPrincCols);
			}
			return mapper;
		}	
		
		public void addDependentColumn(Column col){
			depCols.add(col);
		}		
		
		/**
		 * Throws NullPointerException if the builder was created without an association table.
		 */
		public void addAssociationTableDependentColumn(Column col){
			assocDepCols.add(col);
		}		
		
		public void addPrincipalColumn(Column col){
			princCols.add(col);
		}		
		
		public void addAssociationTablePrincipalColumn(Column col){
			assocPrincCols.add(col);
		}
		
		public NavigationProperty.NavigationPropertyBuilder getNavigationProperty(){
			return navProp;
		}
	}
}
