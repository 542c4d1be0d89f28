package com.sybase.odata.producer.metadata;

import java.util.HashMap;

/**
 * Class used to bundle information about service operations together,
 * keyed by the function import name.
 */
public class FunctionCache
{
	private HashMap<String, Entry> entries;

	public FunctionCache()
	{
		this.entries = new HashMap<String, Entry>();
	}

	/**
	 * Entries are keyed by the function import name; adding another import with the same name
	 * replaces the earlier entry.
	 */
	public void add(
		Function function
		, FunctionImport functionImport
		, ComplexType complexType
		, ServiceOpMapper soMap)
	{
		String name = functionImport.getName();

		Entry e = new Entry(function, functionImport, complexType, soMap);
		this.entries.put(name, e);
	}

	/**
	 * Returns null when no entry exists for the name.
	 */
	public Entry get(String name)
	{
		return this.entries.get(name);
	}

	public boolean getIsEmpty()
	{
		return this.entries.size() == 0;
	}


	/**
	 * Nested class that is used struct-like to hold information
	 * about a given function map.
	 */
	public static class Entry
	{
		private Function dbFunc;
		private FunctionImport fi;
		private ComplexType ct;
		private ServiceOpMapper sOpMap;

		Entry(
			Function dbFunc
			, FunctionImport functionImport
			, ComplexType complexType
			, ServiceOpMapper sOpMap)
		{
			this.dbFunc = dbFunc;
			this.fi = functionImport;
			this.ct = complexType;
			this.sOpMap = sOpMap;
		}

		public Function getFunction()
		{
			return this.dbFunc;
		}

		public FunctionImport getFunctionImport()
		{
			return this.fi;
		}

		public ComplexType getComplexType()
		{
			return this.ct;
		}

		public ServiceOpMapper getServiceOpMapper()
		{
			return this.sOpMap;
		}
	}
}
