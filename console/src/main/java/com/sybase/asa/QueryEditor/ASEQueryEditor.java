package com.sybase.asa.QueryEditor;

import java.awt.Dialog;
import java.awt.Frame;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * Query Editor initialized to use ASE's dialect.
 */
public class ASEQueryEditor extends QueryEditor
{
	/**
	 * Constructor
	 */
	public ASEQueryEditor(Frame owner, Connection conn )
	{
		super(owner,conn, DatabaseType.ASE);
	}

	/**
	 * Constructor
	 */
	public ASEQueryEditor(Dialog owner, Connection conn)
	{
		super(owner,conn, DatabaseType.ASE);
	}

    /**
    * showIntoTab
    *
    * @return boolean
    */


    public boolean showIntoTab()
    {
        return false;
    }

	/**
	 * retrieves a list of functions
	 * the method, which gets the list of functions from connection
	 * does it with a comma as a delimiter.  so, we need to put
	 * a ()'s after each, and return the array.
     *
	 * @return    The functionList value
	 */
	public String[] getFunctionList()
	{
		TreeSet sortedSet = new TreeSet();

		try
		{
			// Each getter returns a comma-separated list; if any of them throws, the ones after it
			// are not read, and the whole list comes back empty.
			String stringFs = _databaseMetaDataHelper.getStringFunctions();
			String numericFs = _databaseMetaDataHelper.getNumericFunctions();
			String systemFs = _databaseMetaDataHelper.getSystemFunctions();
			String timeDateFs = _databaseMetaDataHelper.getTimeDateFunctions();

			// An empty category leaves an empty slot between commas, but StringTokenizer skips
			// empty tokens, so no bare "()" entry is produced.
			String funcs = stringFs + "," + numericFs + "," + systemFs + "," + timeDateFs;
			StringTokenizer toker = new StringTokenizer( funcs, "," );
			while ( toker.hasMoreTokens() )
				sortedSet.add ( toker.nextToken() + "()" );
		}
		catch ( SQLException se )
		{
			/* if the functions cannot be retrieved, an empty list
			   is returned and the user types them in by hand.
			*/
		}

		// The TreeSet sorts the names and drops duplicates when a function appears in more than
		// one category.
		return (String[])sortedSet.toArray( new String[0] );
	}

	/**
	 * Whether the start-at-row option is shown.
	 * @return false for this dialect
	 */
	public boolean showStartAtRow()
	{
		return false;

	}

	/**
	 * Whether the row limitation option is shown.
	 * @return false for this dialect
	 */

	public boolean showRowLimitation()
	{
		return false;
	}

	/**
	 * Whether the CUBE/ROLLUP/grouping set options are shown.
	 * @return false for this dialect
	 */
	public boolean showCubeRollupSet()
	{
		return false;
	}


	/**
	 * Whether the GROUP BY ALL option is shown.
	 * @return true for this dialect
	 */
	public boolean showGroupByAll()
	{
		return true;
	}

	/**
	 * depending on the dialect, there may be a GUI for selecting databases
	 * on the Tables page.  ASE supports this feature.
	 * @return true for this dialect
	 */
	public boolean showDatabaseOnTablesPage()
	{
		return true;
	}

	/**
	 * provides the strings for the JoinType combo boxes.
	 * these strings must be recognized when generating SQL.
	 * @return an array of JoinType values.
	 */
	public String[] getJoinTypes()
	{
		// These strings must be recognized when SQL is generated; "," is the list form that
		// appendTable uses when no join condition is found.
		return new String[] { "JOIN", "INNER JOIN",  "LEFT OUTER JOIN",
                                      "LEFT JOIN",
                              "RIGHT OUTER JOIN",
                              "RIGHT JOIN",
							       ","};
	}

	/**
	 * A Query model that uses ASE specific logic.
	 * @return a query model for this dialect
	 */
	public QueryModel newQueryModel()
	{
		return new DefaultASEQueryModel();
	}

	/**
	 * A Query model that uses ASE specific logic.
	 * @return a query model for this dialect
	 */
	public QueryModel newQueryModel(String expr) throws ParseException
	{
		return new DefaultASEQueryModel(expr);
	}
    /**
     * isShowingHelp
     *
     * @return boolean
     */

    public boolean isShowingHelp()
    {
        return false;
    }

}
