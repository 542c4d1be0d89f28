package com.sybase.odata.producer.metadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Class containing information about a database function, but not a FunctionImport.
 */
public class Function
{
	/** Map of parameters */
	private LinkedHashMap<String, Column> parameters;

	/** Map of out-parameters */
	private LinkedHashMap<String, Column> outParameters;

	/** Map of return types */
	private LinkedHashMap<String, Column> results;

	/** List of parameters within their ordinal positions */
	private ArrayList<String> orderedParameters;

	/** The name of the function */
	private String functionName;

	/** The owner of the function */
	private String ownerName;

	/** Is the Function a function or a stored procedure */
	private boolean isFunction;

	/** Does the procedure return a result set */
	private boolean hasResultSet;

	private String dtClause;

	private String chainedMode = null;

	/** Constructor used by FunctionBuilder */
	protected Function(
			LinkedHashMap<String, Column> parameters
			, LinkedHashMap<String, Column> outParameters
			, LinkedHashMap<String, Column> results
			, ArrayList<String> orderedParameters
			, String functionName
			, String ownerName
			, boolean isFunction
			, boolean hasResultSet
			, String dtClause
			, String chainedMode)
	{
		this.parameters = parameters;
		this.outParameters = outParameters;
		this.results = results;
		this.orderedParameters = orderedParameters;

		this.functionName = functionName;
		this.ownerName = ownerName;

		this.isFunction = isFunction;
		this.hasResultSet = hasResultSet;
		this.dtClause = dtClause;
		this.chainedMode = chainedMode;
	}

	public LinkedHashMap<String, Column> getParametersMap()
	{
		return this.parameters;
	}

	public LinkedHashMap<String, Column> getOutParametersMap()
	{
		return this.outParameters;
	}

	public String getDTClause()
	{
		return this.dtClause;
	}

	public String getFunctionName()
	{
		return this.functionName;
	}

	public boolean getHasOutParameters()
	{
		return outParameters.size() > 0;
	}

	public boolean getHasResultSet()
	{
		return this.hasResultSet;
	}

	public boolean getHasReturns()
	{
		return results.size() != 0;
	}

	public boolean getIsFunction()
	{
		return this.isFunction;
	}

	public int getNumReturns()
	{
		return results.size();
	}

	public Iterator<String> getOrderedParameters()
	{
		return this.orderedParameters.iterator();
	}

	public String getOwner()
	{
		return this.ownerName;
	}

	public Column getParameter(String name)
	{
		return this.parameters.get(name);
	}

	public Iterator<Column> getParameters()
	{
		return this.parameters.values().iterator();
	}

	public Column getOutParameter(String name)
	{
		return this.outParameters.get(name);
	}

	public Iterator<Column> getOutParameters()
	{
		return this.outParameters.values().iterator();
	}

	public Column getResult(String name)
	{
		return this.results.get(name);
	}

	public Iterator<Column> getResults()
	{
		return this.results.values().iterator();
	}

	public String getChainedMode()
	{
		return this.chainedMode;
	}

	public void setChainedMode(String mode)
	{
		this.chainedMode = mode;
	}


	public static class FunctionBuilder
	{
		/** Map of parameters */
		private LinkedHashMap<String, Column.ColumnBuilder> parameters;

		/** Map of out-parameters */
		private LinkedHashMap<String, Column.ColumnBuilder> outParameters;

		/** Map of return types */
		private LinkedHashMap<String, Column.ColumnBuilder> results;

		/** List of parameters within their ordinal positions */
		private ArrayList<String> orderedParameters;

		/** The name of the function used for import */
		private String functionName;

		/** The owner of the function used for import */
		private String ownerName;

		/** Is the Function a function or a stored procedure */
		private boolean isFunction;

		/** Does the procedure return a result set */
		private boolean hasResultSet;

		/** The number of returns */
		private int numReturns;

		/** The built function */
		private Function function;

		private String chainedMode;


		/**
		 * Constructor for FunctionBuilder.
		 * @param owner The owner of the function
		 * @param name The name of the function
		 */
		public FunctionBuilder(String owner, String name)
		{
			this.parameters = new LinkedHashMap<String, Column.ColumnBuilder>();
			this.outParameters = new LinkedHashMap<String, Column.ColumnBuilder>();
			this.results = new LinkedHashMap<String, Column.ColumnBuilder>();
			this.orderedParameters = new ArrayList<String>();

			this.functionName = name;
			this.ownerName = owner;

			this.isFunction = false;
			this.hasResultSet = false;

			this.numReturns = 0;
			this.function = null;
		}


		/**
		 * Adds a parameter to this Function.
		 * @param name The name of the parameter
		 * @param isOutParam Is the parameter an out-parameter?
		 * @return The builder of the added parameter
		 */
		public Column.ColumnBuilder addParameter(String name, boolean isOutParam)
		{
			Column.ColumnBuilder c = new Column.ColumnBuilder(name);

			if (isOutParam)
			{
				this.outParameters.put(name, c);
				this.numReturns++;
			}
			else
			{
				this.parameters.put(name, c);
			}

			// In and out parameters share one ordinal list in the order they were added; return
			// types are not recorded in it.
			this.orderedParameters.add(name);

			return c;
		}


		/**
		 * Adds an implicit return type to this function.
		 */
		public Column.ColumnBuilder addReturnType()
		{
			// The counter is shared with out-parameters and explicit returns, so an implicit name
			// reflects every return added so far, e.g. after two out-parameters the first implicit
			// return is rtn3.
			this.numReturns++;
			String name = "rtn" + this.numReturns;
			int i = 0;

			// Ensure name does not already exist
			while (this.outParameters.get(name) != null)
			{
				name = "rtn" + this.numReturns + "_" + i++;
			}

			Column.ColumnBuilder c = new Column.ColumnBuilder(name);
			this.results.put(name, c);

			return c;
		}


		/**
		 * Adds a return type with the explicit name.
		 * @param name The name of the return
		 */
		public Column.ColumnBuilder addReturnType(String name) throws MetadataException
		{
			// The counter is raised before the duplicate check, so it also grows when the name is
			// rejected, and the new builder has already replaced the old entry in results by the
			// time of the throw.
			this.numReturns++;
			Column.ColumnBuilder c = new Column.ColumnBuilder(name);

			if (this.results.put(name, c) != null)
			{
				throw new MetadataException(60019
						, this.ownerName
						, this.functionName
						, name);
			}

			return c;
		}


		/**
		 * Constructs the Function from the given input.
		 * @return an instantiated Function
		 */
		public Function build()
		{
			// Built once and cached; later additions to the builder are not reflected.
			if (this.function == null)
			{
				LinkedHashMap<String, Column> pars = new LinkedHashMap<String, Column>();
				LinkedHashMap<String, Column> outPars = new LinkedHashMap<String, Column>();
				LinkedHashMap<String, Column> result = new LinkedHashMap<String, Column>();

				for (Column.ColumnBuilder cb : this.parameters.values())
				{
					pars.put(cb.getName(), cb.build());
				}

				for (Column.ColumnBuilder cb : this.outParameters.values())
				{
					outPars.put(cb.getName(), cb.build());
				}

				// The first result writes no comma, so results a and b give dt("a","b"); names are
				// not escaped.
				boolean needComma = true;
				StringBuilder dtClause = new StringBuilder("dt(");

				for (Column.ColumnBuilder cb : this.results.values())
				{
					result.put(cb.getName(), cb.build());

					if (needComma)
					{
						needComma = false;
					}
					else
					{
						dtClause.append(',');
					}

					dtClause.append('\"').append(cb.getName()).append('\"');
				}

				dtClause.append(')');

				this.function = new Function(
						pars
						, outPars
						, result
						, new ArrayList<String>(this.orderedParameters)
						, this.functionName
						, this.ownerName
						, this.isFunction
						, this.hasResultSet
						, result.size() > 0 ? dtClause.toString() : null
						, this.chainedMode
					);
			}

			return this.function;
		}

		public boolean getHasOutParameters()
		{
			return outParameters.size() > 0;
		}

		public boolean getHasResultSet()
		{
			return this.hasResultSet;
		}

		/**
		 * Counts out-parameters as well as return types, unlike Function.getHasReturns, which
		 * looks only at results.
		 */
		public boolean getHasReturns()
		{
			return this.numReturns != 0;
		}

		public boolean getIsFunction()
		{
			return this.isFunction;
		}

		public int getNumReturns()
		{
			return this.numReturns;
		}

		public String getOwner()
		{
			return this.ownerName;
		}

		public String getFunctionName()
		{
			return this.functionName;
		}

		public Iterator<Column.ColumnBuilder> getParameters()
		{
			return this.parameters.values().iterator();
		}

		public Iterator<Column.ColumnBuilder> getOutParameters()
		{
			return this.outParameters.values().iterator();
		}

		public Iterator<Column.ColumnBuilder> getReturnValues()
		{
			return this.results.values().iterator();
		}

		public boolean hasReturnValue(String name)
		{
			return this.results.containsKey(name);
		}

		public void setIsFunction()
		{
			this.isFunction = true;
		}

		public void setReturnsResultSet()
		{
			this.hasResultSet = true;
		}

		public String getChainedMode()
		{
			return this.chainedMode;
		}

		public void setChainedMode(String mode)
		{
			this.chainedMode = mode;
		}
	}

}
