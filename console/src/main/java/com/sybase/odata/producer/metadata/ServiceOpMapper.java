package com.sybase.odata.producer.metadata;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Specifies how function import properties map to the columns of the
 * underlying function.
 */

public class ServiceOpMapper{
	private FunctionImport funcImport = null;
	private Function function = null;
	private Map<String, Column> propertyMap = null;
	
	/**
	 * Private, use builder.
	 */
	private ServiceOpMapper(FunctionImport funcImport,
			Function function, Map<String, Column> propertyMap){
		this.funcImport = funcImport;
		this.function = function;
		this.propertyMap = propertyMap;
		Property param = null;
		// The lookup result is discarded; the loop casts each parameter to Property.
		for(Iterator i = funcImport.getParameters(); i.hasNext();){
			param = (Property)i.next();
			propertyMap.get(param.getName());
		}
	}
	
	public Function getFunction(){
		return function;
	}
	
	public FunctionImport getFunctionImport(){
		return funcImport;
	}
	
	/**
	 * Returns Column mapping for server property name.
	 * 
	 * @param property the property
	 * @return Column mapping
	 */
	public Column getPropertyMapping(Property property){
		return propertyMap.get(property.getName());
	}
	
	/**
	 * Intermediate ServiceOpMapper construction informational holder.  
	 */
	public static class ServiceOpMapperBuilder{
		private FunctionImport.FunctionImportBuilder funcImport;
		private Function.FunctionBuilder function;
		/**
		 * Maps property names to columns.
		 */
		private Map<String, Column> propertyMap;
		private ServiceOpMapper mapper;
		
		public ServiceOpMapperBuilder(FunctionImport.FunctionImportBuilder funcImport,
				Function.FunctionBuilder function){
			this.funcImport = funcImport;
			this.function = function;
			propertyMap = new HashMap<String, Column>();
			mapper = null;
		}		

		/**
		 * Builds the ServiceOpMapper object.
		 * 
		 * @return the new ServiceOpMapper object
		 */
		public ServiceOpMapper build(){
			if(mapper == null){
				// The map object itself is shared, so mappings added after build are still visible
				// to the mapper.
				mapper = new ServiceOpMapper(funcImport.build(),
						function.build(), propertyMap);
			}
			return mapper;
		}
		
		public String getOwner(){
			return function.getOwner();
		}
		
		public FunctionImport.FunctionImportBuilder getFunctionImport(){
			return funcImport;
		}
		
		public String getFunctionName(){
			return function.getFunctionName();
		}
		
		public void addPropertyMapping(Property.PropertyBuilder property, Column column){
			// Keyed by property name; a second mapping for the same name replaces the first.
			propertyMap.put(property.getName(), column);
		}
	}
}
