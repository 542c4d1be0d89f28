package com.sybase.odata.producer.metadata;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Class containing information about a function import.
 */
public class FunctionImport
{
	/** Map of properties based on parameter name */
	private Map<String, Property> properties;

	/** The name of the function */
	private String name;

	/** A simple return value for scalar types */
	private Property returnValue;

	/** The returned type as a complex type */
	private ComplexType returnType;

	/** The multiplicity of the service operation */
	private SOMultiplicity multiplicity;

	/** Should we use the GET method? */
	private boolean useGetMethod;

	/** Are we a function */
	private boolean isFunction;


	/** Constructor used by FunctionImportBuilder */
	protected FunctionImport(
			LinkedHashMap<String, Property> properties
			, String name
			, Property returnValue
			, ComplexType returnType
			, SOMultiplicity multiplicity
			, boolean useGetMethod
			, boolean isFunction)
	{
		this.properties = properties;
		this.name = name;
		this.returnValue = returnValue;
		this.returnType = returnType;
		this.multiplicity = multiplicity;
		this.useGetMethod = useGetMethod;
		this.isFunction = isFunction;
	}


	public boolean contains(String name)
	{
		return this.properties.containsKey(name);
	}

	public boolean getIsFunction()
	{
		return this.isFunction;
	}

	public SOMultiplicity getMultiplicity()
	{
		return this.multiplicity;
	}

	public String getName()
	{
		return this.name;
	}

	public Property getParameter(String name)
	{
		return this.properties.get(name);
	}

	public Iterator<Property> getParameters()
	{
		return this.properties.values().iterator();
	}

	public Property getReturnValue()
	{
		return this.returnValue;
	}

	public ComplexType getReturnType()
	{
		return this.returnType;
	}

	public boolean getUseGet()
	{
		return this.useGetMethod;
	}


	/**
	 * Nested class used to build this class.
	 */
	public static class FunctionImportBuilder
	{
		private Map<String, Property.PropertyBuilder> properties;
		private String name;
		private Property.PropertyBuilder returnValue;
		private ComplexType.ComplexTypeBuilder returnType;
		private SOMultiplicity multiplicity;
		private boolean isFunction;
		private boolean useGetMethod;

		/** The instantiated FunctionImport */
		private FunctionImport functionImport;

		/**
		 * Constructor for FunctionImportBuilder
		 * @param name The name of the function import
		 * @param soMultiplicity The multiplicity of the service operation
		 * @param useGetMethod Should the GET method be used?
		 * @param isFunction Is this a function?
		 */
		public FunctionImportBuilder(String name, SOMultiplicity soMultiplicity, boolean useGetMethod, boolean isFunction)
		{
			this.properties = new LinkedHashMap<String, Property.PropertyBuilder>();

			this.name = name;
			this.returnValue = null;
			this.returnType = null;
			this.multiplicity = soMultiplicity;
			this.useGetMethod = useGetMethod;
			this.isFunction = isFunction;
			this.functionImport = null;
		}

		/**
		 * Constructs the FunctionImport from the given input.
		 * @return an instantiated FunctionImport
		 */
		public FunctionImport build()
		{
			// Built once; setName or added properties after the first build do not change the
			// cached result.
			if (this.functionImport == null)
			{
				LinkedHashMap<String, Property> props = new LinkedHashMap<String, Property>();

				for (Property.PropertyBuilder pb : this.properties.values())
				{
					props.put(pb.getName(), pb.build());
				}

				Property retVal = null;
				ComplexType retType = null;

				if (this.returnValue != null)
				{
					// A scalar return value always takes the import's own name, overwriting
					// whatever name its builder had.
					this.returnValue.setName(this.name);
					retVal = this.returnValue.build();
				}

				if (this.returnType != null)
				{
					retType = this.returnType.build();
				}

				this.functionImport = new FunctionImport(
						props
						, this.name
						, retVal
						, retType
						, this.multiplicity
						, this.useGetMethod
						, this.isFunction
					);
			}

			return this.functionImport;
		}

		public String getName()
		{
			return this.name;
		}

		public void setName(String name)
		{
			this.name = name;
		}

		public void addProperty(Property.PropertyBuilder property)
		{
			// Properties are keyed by name, so adding one with an existing name replaces it while
			// keeping its original position.
			this.properties.put(property.getName(), property);
		}

		public void addReturnValue(Property.PropertyBuilder retVal)
		{
			this.returnValue = retVal;
		}

		public void addReturnType(ComplexType.ComplexTypeBuilder retType)
		{
			this.returnType = retType;
		}
	}

}
