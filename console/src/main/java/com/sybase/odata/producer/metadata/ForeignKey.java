package com.sybase.odata.producer.metadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Class representing a foreign key in a database.
 */
public class ForeignKey
{
	/** The name of the foreign key */
	private String name;

	/** The principal Table of this key */
	private Table princTable;

	/** The dependent Table of this key */
	private Table depTable;

	/** List of columns in the principal table */
	private List<Column> princCols;

	/** List of columns in the dependent table */
	private List<Column> depCols;

	/** Is the foreign key nullable? */
	private boolean isNullable;

	/** Is the dependent table part of a unique constraint? */
	private boolean isUnique;

	/** The type of delete behavior */
	private OnDeleteAction deleteAction;

	/** Is the foreign key referential? */
	private boolean isReferential;

	/** Constructor used by ForeignKeyBuilder */
	protected ForeignKey(
			String name
			, Table pTab
			, Table dTab
			, List<Column> pCols
			, List<Column> dCols
			, boolean nullable
			, boolean unique
			, OnDeleteAction dAct
			, boolean referential)
	{
		this.name = name;
		this.princTable = pTab;
		this.depTable = dTab;
		this.princCols = pCols;
		this.depCols = dCols;
		this.isNullable = nullable;
		this.isUnique = unique;
		this.deleteAction = dAct;
		this.isReferential = referential;
	}

	public String getName()
	{
		return this.name;
	}

	public Table getPrincipalTable()
	{
		return this.princTable;
	}

	public Table getDependentTable()
	{
		return this.depTable;
	}

	public Iterator<Column> getPrincipalColumns()
	{
		return this.princCols.iterator();
	}

	public Iterator<Column> getDependentColumns()
	{
		return this.depCols.iterator();
	}

	public int getNumColumns()
	{
		// The count comes from the dependent list, which has the same length as the principal list
		// when built through the builder.
		return this.depCols.size();
	}

	public OnDeleteAction getDeleteAction()
	{
		return this.deleteAction;
	}

	public boolean getIsNullable()
	{
		return this.isNullable;
	}

	public boolean getIsReferential()
	{
		return this.isReferential;
	}

	public boolean getIsUnique()
	{
		return this.isUnique;
	}

	/**
	 * Only clears the flag; no method ever sets it back to true.
	 */
	public void setNotReferential()
	{
		this.isReferential = false;
	}


	/**
	 * Nested class used to build this class.
	 */
	public static class ForeignKeyBuilder
	{
		private String name;
		private Table.TableBuilder princTab;
		private Table.TableBuilder depTab;
		private List<Column.ColumnBuilder> princCols;
		private LinkedHashMap<String, Column.ColumnBuilder> depCols;
		private boolean isNullable;
		private boolean isUnique;
		private OnDeleteAction deleteAction;
		private boolean isReferentialElligible;

		/** The instantiated ForeignKey */
		private ForeignKey fkey;

		/**
		 * Constructor for ForeignKeyBuilder
		 * @param name The name of the foreign key
		 * @param pkTab The primary key table
		 * @param fkTab The foreign key table
		 */
		ForeignKeyBuilder(String name, Table.TableBuilder pkTab, Table.TableBuilder fkTab)
		{
			this.name = name;

			this.princTab = pkTab;
			this.depTab = fkTab;

			this.princCols = new LinkedList<Column.ColumnBuilder>();
			this.depCols = new LinkedHashMap<String, Column.ColumnBuilder>();

			this.isNullable = false;

			this.isUnique = false;

			this.deleteAction = null;
			this.isReferentialElligible = true;
			this.fkey = null;
		}

		/**
		 * Constructs the ForeignKey from the given input.
		 * @return an instantiated ForeignKey
		 */
		ForeignKey build()
		{
			// The key is built once and cached; later calls return the same instance, so setters
			// called after the first build have no effect on it.
			if (this.fkey == null)
			{
				// The iterators walk dependent and principal builders in step, so each dependent
				// column pairs with the principal column added in the same addForeignKeyColumn
				// call.
				List<Column> dCols = new ArrayList<Column>(this.depCols.size());
				List<Column> pCols = new ArrayList<Column>(this.princCols.size());

				Iterator<Column.ColumnBuilder> itDCol = this.depCols.values().iterator();
				Iterator<Column.ColumnBuilder> itPCol = this.princCols.iterator();

				// Mark as unique if the key columns cover a unique constraint of the dependent table
				if (!this.isUnique)
				{
					Iterator<UniqueConstraint> itUBuilder = this.depTab.getUniqueConstraints();

					while (itUBuilder.hasNext())
					{
						boolean coveredConstraint = true;

						Iterator<String> itColName = itUBuilder.next().getColumns();

						while (itColName.hasNext())
						{
							if (!this.depCols.containsKey(itColName.next()))
							{
								coveredConstraint = false;
								break;
							}
						}

						if (coveredConstraint)
						{
							this.isUnique = true;
							break;
						}
					}
				}

				// Only the dependent iterator is checked; this relies on both lists having the
				// same length, which holds when every column is added through addForeignKeyColumn.
				while (itDCol.hasNext())
				{
					dCols.add(itDCol.next().build());
					pCols.add(itPCol.next().build());
				}

				this.fkey = new ForeignKey(
						this.name
						, this.princTab.build()
						, this.depTab.build()
						, pCols
						, dCols
						, this.isNullable
						, this.isUnique
						, this.deleteAction
						, this.isReferentialElligible
					);
			}

			return this.fkey;
		}

		/**
		 * Adds a column as part of this foreign key.
		 * @param dColName The dependent column name
		 * @param pColName The principal column name
		 * @throws MetadataException
		 */
		public void addForeignKeyColumn(String dColName, String pColName) throws MetadataException
		{
			Column.ColumnBuilder dc = this.depTab.getColumn(dColName);
			Column.ColumnBuilder pc = this.princTab.getColumn(pColName);

			if (dc == null)
			{
				throw new MetadataException(60001
						, dColName
						, this.depTab.getOwner()
						, this.depTab.getTableName());
			}
			else if (pc == null)
			{
				throw new MetadataException(60001
						, pColName
						, this.princTab.getOwner()
						, this.princTab.getTableName());
			}
			else if (pc.getDBType() != dc.getDBType())
			{
				throw new MetadataException(60009
						, pColName
						, this.princTab.getOwner()
						, this.princTab.getTableName()
						, dColName
						, this.depTab.getOwner()
						, this.depTab.getTableName()
						, this.name);
			}

			// Both columns are flagged before being recorded, and the flags stay set on the column
			// builders even if the key is never built.
			dc.setIsForeignKeyColumn(true);
			pc.setIsForeignKeyColumn(true);

			// Keying by name means adding the same dependent column twice replaces its map entry
			// while the principal list still grows, leaving the two lists of unequal length.
			this.depCols.put(dc.getName(), dc);
			this.princCols.add(pc);
		}

		public boolean getIsNullable()
		{
			return this.isNullable;
		}

		public void setDeleteAction(OnDeleteAction action)
		{
			this.deleteAction = action;
		}

		public void setIsNullable(boolean isNullable)
		{
			this.isNullable = isNullable;
		}

		public void setIsUnique(boolean isUnique)
		{
			this.isUnique = isUnique;
		}

		public void setNotReferentialElligible()
		{
			this.isReferentialElligible = false;
		}
	}

}
