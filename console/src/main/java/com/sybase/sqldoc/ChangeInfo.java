package com.sybase.sqldoc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * ChangeInfo holds the list of objects that are used in Update, Insert, Delete and Merge statements
 * in a view or procedure.
 *
 */
class ChangeInfo
{
	private String _procedureOwner;
	private boolean _isCaseSensitive;

	class OwnerAndTable
	{
		OwnerAndTable(String owner, String tablename)
		{
			this.owner = owner;
			this.table = tablename;
		}

		/*
		 * equals() to ensure we do not place duplicate values in any of the lists
		 */
		@Override
		public boolean equals(Object obj)
		{
			if (obj == null)
				return false;
			if (!(obj instanceof OwnerAndTable))
				return false;
			OwnerAndTable oat = (OwnerAndTable)obj;
			// If one owner is null, it's false unless the other owner is null too
			if (oat.owner == null && owner != null || (oat.owner != null && owner == null))
				return false;
			if (owner != null)
				if (_isCaseSensitive)
				{
					if (!owner.equals(oat.owner))
						return false;
				}
				else
				{
					if (!owner.equalsIgnoreCase(oat.owner))
						return false;
				}
			if (_isCaseSensitive)
			{
				if (!table.equals(oat.table))
					return false;
			}
			else
			{
				if (!table.equalsIgnoreCase(oat.table))
					return false;
			}
			return true;
		}

		String owner;
		String table;
	}

	class OwnerAndTableList extends ArrayList<OwnerAndTable>
	{
	}

	/*
	 * List of Tables in the Update statement
	 */
	private OwnerAndTableList _updateTables = new OwnerAndTableList();

	/*
	 * List of all Tables in the Insert statement
	 */
	private OwnerAndTableList _insertTables = new OwnerAndTableList();

	/*
	 * List of Tables in the Delete statement
	 */
	private OwnerAndTableList _deleteTables = new OwnerAndTableList();

	/*
	 * List of Tables in the Merge statement
	 */
	private OwnerAndTableList _mergeTables = new OwnerAndTableList();

	/*
	 * List of RAISERROR messages
	 */
	private ArrayList<String> _raiserrors = new ArrayList<>();

	ChangeInfo(String procedureOwner, boolean isCaseSensitive)
	{
		_procedureOwner = procedureOwner;
		_isCaseSensitive = isCaseSensitive;
	}

	Document getDocument(Connection connx)
	{
		// Owner information not provided for these lists, so
		// fill in the blanks as best we can
		qualifyTables(connx, new OwnerAndTableList[] { _insertTables, _updateTables, _deleteTables, _mergeTables });

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = null;
        try
        {
        	builder = factory.newDocumentBuilder();
        }
        catch (ParserConfigurationException e)
        {
        	// With no parser available the whole result is null, and callers must allow for it.
        	return null;
        }
        Document doc = builder.newDocument();

        SQLDocResourcesBase resources = SQLDocResourcesBase.getBundle();

		Element changes = doc.createElement("CHANGES");
        doc.appendChild(changes);

        Element update = doc.createElement("UPDATES");
        Element updateName = doc.createElement("NAME");
        Text nameText = doc.createTextNode(resources.get("CHANGE_UPDATE"));
        updateName.appendChild(nameText);
        update.appendChild(updateName);
        changes.appendChild(update);

        Element insert = doc.createElement("INSERTS");
        Element insertName = doc.createElement("NAME");
        nameText = doc.createTextNode(resources.get("CHANGE_INSERT"));
        insertName.appendChild(nameText);
        insert.appendChild(insertName);
        changes.appendChild(insert);

        Element merge = doc.createElement("MERGES");
        Element mergeName = doc.createElement("NAME");
        nameText = doc.createTextNode(resources.get("CHANGE_MERGE"));
        mergeName.appendChild(nameText);
        merge.appendChild(mergeName);
        changes.appendChild(merge);

        Element del = doc.createElement("DELETES");
        Element deleteName = doc.createElement("NAME");
        nameText = doc.createTextNode(resources.get("CHANGE_DELETE"));
        deleteName.appendChild(nameText);
        del.appendChild(deleteName);
        changes.appendChild(del);

        Element raiserrors = doc.createElement("RAISERRORS");
        Element raiserrorsName = doc.createElement("NAME");
        nameText = doc.createTextNode(resources.get("CHANGE_RAISE"));
        raiserrorsName.appendChild(nameText);
        raiserrors.appendChild(raiserrorsName);
        changes.appendChild(raiserrors);

        addOwnersAndTablesToElement(doc, insert, _insertTables);
        addOwnersAndTablesToElement(doc, update, _updateTables);
        addOwnersAndTablesToElement(doc, del, _deleteTables);
        addOwnersAndTablesToElement(doc, merge, _mergeTables);
        for (int i=0; i<_raiserrors.size(); i++)
        {
        	String message = _raiserrors.get(i);
        	// Messages use the same TABLE element name as the table lists.
        	Element e = doc.createElement("TABLE");
        	Text tn = doc.createTextNode(message);
        	e.appendChild(tn);
        	raiserrors.appendChild(e);
        }

		return doc;
	}

	private void qualifyTables(Connection connx, OwnerAndTableList[] listsOfTables)
	{
		DatabaseMetaData meta = null;

		// There might be repeats so we need to flag it, if so
		// we won't run the query
		OwnerAndTableList allUniqueTables = new OwnerAndTableList();

		// These tables will be populated with the table
		// name and amended with the owner names
		for (int x=0; x<listsOfTables.length; x++)
		{
			nextTable:
			for (int i=0; i<listsOfTables[x].size(); i++)
			{
				OwnerAndTable tableName = listsOfTables[x].get(i);
				// Entries that already have an owner need no lookup.
				if (tableName.owner != null)
					continue;

				// Check if we've got a value for this tableName
				// in our allUniqueTables, if so then there is
				// no point running the second sql call
				for (int j=0; j<allUniqueTables.size(); j++)
				{
					OwnerAndTable value = allUniqueTables.get(j);
					if (_isCaseSensitive)
					{
						if (value.table.equals(tableName.table))
						{
							// Found a non-null value for this tablename
							// Use this owner
							tableName.owner = value.owner;
							continue nextTable;
						}
					}
					else
					{
						// Without case sensitivity the stored spelling replaces this one, so every
						// list shows one form of a name.
						if (value.table.equalsIgnoreCase(tableName.table))
						{
							// Found a non-null value for this tablename
							// Use this owner and table (because we might
							//    have a case sensitive table here)
							tableName.owner = value.owner;
							tableName.table = value.table;
							continue nextTable;
						}
					}
				}
				// We don't care about catalog/schema.
				// We are, however, only interested in user tables
				// This table name cannot be partially deduced, so run
				// the query
				ResultSet rs = null;
				try
				{
					if (meta == null)
						meta = connx.getMetaData();
					OwnerAndTableList tables = new OwnerAndTableList();
					// Only user tables are searched, with the name escaped for the pattern match;
					// catalog and schema are not filtered.
					rs = meta.getTables(null, null, SQLDoc.escapeIdentifier(connx, tableName.table), new String[] { "TABLE" });
					// 1: catalog <-- != null for cross-db
					// 2: schema <-- == owner
					// 3: table <--- == tablename
					while (rs.next())
					{
						String schema = rs.getString(2);
						String table = rs.getString(3);
						tables.add(new OwnerAndTable(schema, table));
					}

					// If you have a list with more than one result
					//  it must be case sensitive!
					String actualTable = null;
					String actualOwner = null;
					// No match: the procedure owner is assumed and the name is kept as written.
					if (tables.size() == 0)
					{
						// We did not get a result, so glue on the procedure owner's name
						actualOwner = _procedureOwner;
						actualTable = tableName.table;
					}
					else if (tables.size() == 1)
					{
						// We got a result, so glue on the result
						actualOwner = tables.get(0).owner;
						actualTable = tables.get(0).table;
					}
					else
					{
						// We got to choose the correct result from here
						for (OwnerAndTable oat : tables)
						{
							if (oat.owner == null)
								continue;

							// With several matches, a table owned by the procedure owner is
							// preferred, compared ignoring case; if none is, the first row wins.
							if (oat.owner.equalsIgnoreCase(_procedureOwner))
							{
								actualOwner = oat.owner;
								actualTable = oat.table;
								break;
							}
						}
						if (actualOwner == null)
						{
							// We didn't find any tables that are owned by the procedure owner, grab the first one
							actualOwner = tables.get(0).owner;
							actualTable = tables.get(0).table;
						}
					}

					tableName.owner = actualOwner;
					// In case-sensitive mode the written name is kept even if the database spelled
					// it otherwise.
					if (!_isCaseSensitive && actualTable != null)
						tableName.table = actualTable;
					// Cached so later lists reuse this owner without another query.
					allUniqueTables.add(tableName);
				}
				catch (SQLException e)
				{
				}
				finally
				{
					if (rs != null)
					{
						try
						{
							rs.close();
						}
						catch (SQLException e)	{}
					}
				}
			}
		}
	}


	private void addOwnersAndTablesToElement(Document doc, Element e, OwnerAndTableList list)
	{
		for (int i=0; i<list.size(); i++)
		{
			OwnerAndTable oat = list.get(i);
			Element tn = doc.createElement("TABLE");
            String text = null;
            if (oat.owner == null)
            	text = oat.table;
            else
            	text = oat.owner + "." + oat.table;
        	Text tableText = doc.createTextNode(text);
        	tn.appendChild(tableText);
        	e.appendChild(tn);
		}
	}


	private boolean arrayListContainsValue(OwnerAndTableList list, OwnerAndTable value)
	{
		boolean r = true;
		// Both branches end up calling equals, which already follows the case rule.
		if (!_isCaseSensitive)
		{
			r = false;
			int size = list.size();
			for (int i=0; i<size; i++)
			{
				OwnerAndTable item = list.get(i);
				if (item.equals(value))
				{
					r = true;
					break;
				}
			}
		}
		else
		{
			r = (list.contains(value));
		}
		return r;
	}


	private void addValueToList(OwnerAndTableList list, String owner, String table)
	{
		if (owner != null)
		{
			owner = owner.trim();
			if (owner.isEmpty())
				owner = null;
		}
		if (table != null)
		{
			table = table.trim();
			if (table.isEmpty())
				table = null;
		}
		// Blank or null names are dropped; whitespace-only owners become null.
		if (table == null)
			return;
		OwnerAndTable value = new OwnerAndTable(owner, table);
		// Duplicates, by the case rule, are kept out, so each table shows once per list.
		if (!arrayListContainsValue(list, value))
			list.add(value);
	}

	/**
	 * Add a table that is used in an Insert
	 * @param table table name
	 */
	void addInsert(String table)
	{
		addValueToList(_insertTables, null, table);
	}

	/**
	 * Add a table that is used in an Update
	 * @param table table name
	 */
	void addUpdate(String table)
	{
		addValueToList(_updateTables, null, table);
	}

	/**
	 * Add a table that is used in a Delete
	 * @param table table name
	 */
	void addDelete(String table)
	{
		addValueToList(_deleteTables, null, table);
	}

	/**
	 * Add a table that is used in a Merge
	 * @param table table name
	 */
	void addMerge(String table)
	{
		addValueToList(_mergeTables, null, table);
	}
	/**
	 * Add a message that is used in a Raiserror call
	 * @param message raiserror message
	 */
	void addRaiserror(String message)
	{
		if (message == null)
			return;
		else
			message = message.trim();
		if (message.isEmpty())
			return;
		_raiserrors.add(message);
	}

	/**
	 * Creates table references for the tables found in a change statement
	 * @param owner owner of the procedure where the change was detected
	 * @param name name of the procedure where the change was detected
	 */
	void createTableReferences(Vector<TableInfo> tables, TableInfo.UsageInfo.ObjectType ot, String owner, String name)
	{
		createTableReferences(tables, ot, owner, name, _insertTables, TableInfo.UsageInfo.UsageType.INSERT);
		createTableReferences(tables, ot, owner, name, _updateTables, TableInfo.UsageInfo.UsageType.UPDATE);
		createTableReferences(tables, ot, owner, name, _deleteTables, TableInfo.UsageInfo.UsageType.DELETE);
		createTableReferences(tables, ot, owner, name, _mergeTables, TableInfo.UsageInfo.UsageType.MERGE);
	}

	/**
	 * Adds a reference to this procedure to the TableInfo object for each table in
	 * the list passed as argument
	 * @param list list of tables
	 * @param owner owner of the procedure where the change was detected
	 * @param name name of the procedure where the change was detected
	 */
	private void createTableReferences(Vector<TableInfo> tables, TableInfo.UsageInfo.ObjectType onType, String owner, String name, OwnerAndTableList list, TableInfo.UsageInfo.UsageType ut)
	{
		for (int i=0; i<list.size(); i++)
		{
			OwnerAndTable oat = list.get(i);
			for (TableInfo ti : tables)
			{
				// Only the first TableInfo that matches gets the usage; the search stops there.
				if (oat.equals(new OwnerAndTable(ti._owner, ti._name)))
				{
					ti.addUsageInfo(new TableInfo.UsageInfo(onType, ut, owner, name));
					break;
				}
			}
		}
	}
}
