package com.sybase.odata.producer.odata;

import com.sybase.odata.producer.metadata.FunctionImport;
import com.sybase.odata.producer.metadata.Property;
import com.sybase.odata.producer.util.MultivaluedMap;

import java.util.HashMap;
import java.util.List;

import org.odata4j.core.CoreException;
import org.odata4j.core.OFunctionParameter;
import org.odata4j.core.OFunctionParameters;
import org.odata4j.edm.EdmType;

/**
 * Holds the parsed, type-checked arguments for one function import call, keyed by parameter name.
 */
public class ODataParameters {
	private FunctionImport funcImport;
	private HashMap<String,OFunctionParameter> parameters;
	
	public ODataParameters(FunctionImport funcImport, HashMap<String,OFunctionParameter> parameters) {
		this.funcImport = funcImport;
		this.parameters = parameters;
	}
	
	/**
	 * Constructs and returns a new ODataParameters object from a list of query
	 * parameters.
	 * 
	 * @param functionImport Contains information from the metadata for this
	 * function import.
	 * @param queryParams Contains a list of the query parameters.
	 * 
	 * @return An ODataParameters object.
	 */
	public static ODataParameters build(FunctionImport functionImport, MultivaluedMap<String,String> queryParams) 
			throws ODataException {
		List<String> values;
		Property siParam;
		HashMap<String,OFunctionParameter> parameters = new HashMap<String,OFunctionParameter>();
		
		//
		// For each parameter, check to see if it is a parameter for the function
		// import. If so, pass it along in the parameters list. If not, it is
		// an error.
		//
		for(String name: queryParams.keySet()) {
			//
			// Query parameter names that begin with "$" are reserved for the
			// OData protocol. Dollar sign tokens are handled elsewhere.
			//
			if(name.startsWith("$"))
				continue;
			
			// Every non-"$" query parameter must be declared by the function import; an unknown
			// name fails the whole request rather than being ignored.
			siParam = functionImport.getParameter(name);
			
			if(siParam == null) 
				throw new ODataException(30166, new Object[]{name, functionImport.getName()});

			// A repeated parameter such as "?id=1&id=2" yields a two-element list here and is
			// rejected below.
			values = queryParams.get(name);

			//
			// The specification states that query parameter values must be JSON or primitive
			// literals. As such, if there are multiple values, the requestor has not handled
			// the encoding properly.
			//
			if(values.size()>1) {
				throw new ODataException(30168, new Object[]{name, functionImport.getName()});
			}
			
			// The literal is parsed against the declared EDM type, so a value like "abc" for an
			// Int32 parameter fails here instead of reaching the operation.
			try {
				parameters.put(name, OFunctionParameters.parse(name, 
							EdmType.getSimple(siParam.getEdmType().toString()), values.get(0)));
			} catch(CoreException ce) {
				// error code 1 marks a value that could not be parsed
				if(ce.getErrorCode()==1)
					throw new ODataException(30167, new Object[]{name});
				
				// Core errors other than a parse failure propagate unchanged so their own code and
				// message survive.
				throw ce;
			} catch(Exception e) {
				// Any other failure during parsing is reported as an invalid value for this
				// parameter.
				throw new ODataException(30167, new Object[]{name});
			}
		}

		// Parameters declared but absent from the query are simply missing from the map; no check
		// for required ones is made here.
		return new ODataParameters(functionImport,parameters);
	}

	public HashMap<String, OFunctionParameter> getParameters() {
		return parameters;
	}
	
	public FunctionImport getFunctionImport() {
		return funcImport;
	}
}
