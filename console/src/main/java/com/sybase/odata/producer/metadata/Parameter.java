/*
 * Pairs a parameter mode with a built Property; the builder holds an unbuilt PropertyBuilder and
 * builds it on the first build().
 */
package com.sybase.odata.producer.metadata;

/**
 * Represents a parameter of a FunctionImport.
 */
public class Parameter{
	public static enum Mode{
		IN,
		IN_OUT,
		OUT;
		
	}
	
	private Mode mode;
	private Property prop;
	
		/**
		 * Use the builder.
		 */	
	protected Parameter(Mode mode, Property prop){
		this.mode = mode;
		this.prop = prop;
	}
	
	public Mode getMode(){
		return mode;
	}
	
	public Property getProperty(){
		return prop;
	}
	
	public static class ParameterBuilder{
		private Mode mode;
		private Property.PropertyBuilder prop;
		private Parameter param;
		
		public ParameterBuilder(Mode mode, Property.PropertyBuilder prop){
			this.mode = mode;
			this.prop = prop;
			param = null;
		}
		
		Parameter build() throws MetadataException{
			// Built once and reused on later calls; if the property build throws, nothing is
			// cached.
			if(param == null){
				param = new Parameter(mode, prop.build());
			}
			return param;
		}
	}
}
