package com.sybase.odata.producer.metadata;

/**
 * Container for a service operation return type.
 */
public class ReturnType{
	
	private boolean isCollection;
	private boolean isComplex;
	private Property prop;
	private ComplexType cType;
	
	/**
	 * Use the builder.
	 */
	protected ReturnType(boolean isCollection, boolean isComplex,
			Property prop, ComplexType cType){
		this.isCollection = isCollection;
		this.isComplex = isComplex;
		this.prop = prop;
		this.cType = cType;
	}
	

	/**
	 * Determine if operation returns a collection or object.
	 * 
	 * @return if collection or object.
	 */
	public boolean getIsCollection(){
		return this.isCollection;
	}
	
	/**
	 * Determine if operation returns a property or ComplexType object.
	 * 
	 * @return if ComplexType or property object.
	 */
	public boolean getIsComplexType(){
		return this.isComplex;
	}
	
	/**
	 * Gets return type property object.
	 * 
	 * @return the return property, or null if the return type is complex.
	 */
	public Property getProperty(){
			return prop;	
	}
	
	/**
	 * Gets return type ComplexType object.
	 * 
	 * @return the return ComplexType, or null if the return type is not complex.
	 */
	public ComplexType getComplexType(){
			return cType;	
	}
	
	
	/**
	 * Builds a ReturnType object
	 */
	public static class ReturnTypeBuilder{
		private final static String RESULT = "_Result";
		
		private String funcName;
		private boolean isCollection;
		private boolean isComplex;
		private Property.PropertyBuilder prop;
		private ComplexType.ComplexTypeBuilder cType;
		
		private ReturnType rType;
		
		public ReturnTypeBuilder(String funcName){
			this.funcName = funcName;
			isCollection = false;
			isComplex = false;
			prop = null;
			cType = null;
		}
		
		ReturnType build() throws MetadataException{
			if(rType == null){
				// Exactly one of prop and cType is set once a property has been added; if none
				// has, both are null.
				rType = new ReturnType(isCollection, isComplex,
						(prop == null ? null : prop.build()), 
						(cType == null ? null : cType.build()));
			}
			return rType;
		}
		
		public void setFunctionName(String funcName){
			this.funcName = funcName;
			// Keeps the complex type name tied to the function name; with a single property there
			// is nothing to rename.
			if(isComplex){
				cType.setName(funcName + RESULT);
			}
		}
		
		
		/**
		 * Sets if this function returns a collection of objects or a 
		 * single object.
		 * 
		 * @param isCollection - true if a collection is returned
		 */
		public void setIsCollection(boolean isCollection){
			this.isCollection = isCollection;
		}
		
		/**
		 * Adds a property of the return type. The first property is kept as a
		 * single property; once a second one is added, both are wrapped in a
		 * ComplexType.
		 * 
		 * @param prop - a property of the return type.
		 */
		public void addProperty(Property.PropertyBuilder prop){
			// Once a complex type exists, every later property goes into it.
			if(isComplex){
				cType.addProperty(prop);
			}else if(this.prop == null){
				this.prop = prop;
			}else{
				// more than one column in the output, so switch to a complex type
				cType = new ComplexType.ComplexTypeBuilder(funcName+ RESULT);
				cType.addProperty(this.prop);
				this.prop = null;
				cType.addProperty(prop);
				isComplex = true;
			}
		}
	}
}
