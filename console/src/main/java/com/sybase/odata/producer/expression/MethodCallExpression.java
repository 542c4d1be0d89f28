package com.sybase.odata.producer.expression;

import com.sybase.odata.producer.metadata.EdmType;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Class for functions defined in the OData Specification.  
 */
public class MethodCallExpression extends Expression {
	
	/**
	 * Shared instances are safe because ParameterType has no setters.
	 */
	private static final ParameterType STRING_PARAM = new ParameterType(EdmType.EDM_STRING);
	private static final ParameterType INT32_PARAM = new ParameterType(EdmType.EDM_INT32);
	
	/**
	 * CAST and ISOF take any value plus a type name given as a string.
	 */
	private static final ParameterType[] CAST_PARAMS = {
		ParameterType.ALL_TYPES,
		STRING_PARAM
	};
	
	private static final ParameterType[] SUBSTRING_PARAMS = {
		STRING_PARAM,
		INT32_PARAM,
		INT32_PARAM
	};
	
	private static final ParameterType[] SINGLE_STRING_PARAM = {
		STRING_PARAM
	};
	
	private static final ParameterType[] TWO_STRING_PARAMS = {
		STRING_PARAM,
		STRING_PARAM
	};
	
	private static final ParameterType[] ARITHMETIC_PARAM_TYPES = {
		ParameterType.ARITHMETIC_TYPES
	};
	
	private static final ParameterType[] DATETIME_PARAM_TYPES = {
		ParameterType.DATETIME_TYPES
	};
	
	/**
	 * Enum constant representing each of the methods defined in the
	 * OData specification.
	 */
	public enum ODataMethod {
		
		/**
		 * The two-argument constructor marks the result type as the input type, so getReturnType
		 * is null for CAST, CEILING, FLOOR and ROUND.
		 */
		CAST("cast", CAST_PARAMS),
		CEILING("ceiling", ARITHMETIC_PARAM_TYPES),
		CONCAT("concat", EdmType.EDM_STRING, TWO_STRING_PARAMS),
		DAY("day", EdmType.EDM_INT32, DATETIME_PARAM_TYPES),
		ENDS_WITH("endswith", EdmType.EDM_BOOLEAN, TWO_STRING_PARAMS),
		FLOOR("floor", ARITHMETIC_PARAM_TYPES),
		HOUR("hour", EdmType.EDM_INT32, DATETIME_PARAM_TYPES),
		INDEX_OF("indexof", EdmType.EDM_INT32, TWO_STRING_PARAMS),
		/**
		 * Shares CAST's parameters but always yields a boolean.
		 */
		ISOF("isof", EdmType.EDM_BOOLEAN, CAST_PARAMS),
		LENGTH("length", EdmType.EDM_INT32, SINGLE_STRING_PARAM),
		MINUTE("minute", EdmType.EDM_INT32, DATETIME_PARAM_TYPES),
		MONTH("month", EdmType.EDM_INT32, DATETIME_PARAM_TYPES),
		ROUND("round", ARITHMETIC_PARAM_TYPES),
		SECOND("second", EdmType.EDM_INT32, DATETIME_PARAM_TYPES),
		STARTS_WITH("startswith", EdmType.EDM_BOOLEAN, TWO_STRING_PARAMS),
		SUBSTRING("substring", EdmType.EDM_STRING, SUBSTRING_PARAMS),
		SUBSTRING_OF("substringof", EdmType.EDM_BOOLEAN, TWO_STRING_PARAMS),
		TOLOWER("tolower", EdmType.EDM_STRING, SINGLE_STRING_PARAM),
		TOUPPER("toupper", EdmType.EDM_STRING, SINGLE_STRING_PARAM),
		TRIM("trim", EdmType.EDM_STRING, SINGLE_STRING_PARAM),
		YEAR("year", EdmType.EDM_INT32, DATETIME_PARAM_TYPES);
		
		private String name;
		private EdmType returnType;
		private List<ParameterType> paramTypes;
		private boolean returnTypeIsInputType;
		
		ODataMethod(String name,
				    EdmType returnType,
				    ParameterType[] types) {
			this(name, returnType, false, types);
		}
		
		ODataMethod(String name,
				    ParameterType[] types) {
			// Indicates that the return type is the same
			// as the incoming parameter type.
			this(name, null, true, types);
		}
		
		ODataMethod(String name,
				    EdmType returnType,
				    boolean returnTypeIsInputType,
				    ParameterType[] types) {
			this.name = name;
			this.returnType = returnType;
			this.returnTypeIsInputType = returnTypeIsInputType;
			// A missing or empty array becomes an immutable empty list, so paramTypes is never
			// null.
			if(types == null || types.length == 0)
				this.paramTypes = Collections.emptyList();
			else
				this.paramTypes = Arrays.asList(types);
		}
		
		public String toString() {
			return name;
		}
	}
	
	private ODataMethod method;
	private List<Expression> params;
	
	public MethodCallExpression(ODataMethod method,
			                    int offset,
			                    Expression ... expressions) {
		super(ExpressionType.METHOD_CALL_EXPRESSION, offset);
		this.method = method;
		// Zero arguments give an immutable empty list; otherwise Arrays.asList keeps the caller's
		// array, so later writes to it show up here.
		if(expressions == null || expressions.length <= 0)
			this.params = Collections.emptyList();
		else
			this.params = Arrays.asList(expressions);
	}
	
	/**
	 * @return constant indicating the OData method defined
	 */
	public ODataMethod getMethod() {
		return method;
	}
	
	/**
	 * @return boolean indicating if the return type for this method
	 *         is the same as the input type
	 */
	public boolean getReturnTypeIsInputType() {
		return method.returnTypeIsInputType;
	}
	
	/**
	 * @return EdmType representing the return type of the method.
	 *         null value indicates the return type is determined by 
	 *         the input parameter type.
	 */
	public EdmType getReturnType() {
		return method.returnType;
	}
	
	/**
	 * @return Number of parameters to this method.
	 */
	public int getNumParameters() {
		// Counts the supplied arguments, which is not checked against the method's parameter type
		// count.
		return params.size();
	}
	
	/**
	 * Retrieves the parameter types for the source parameters 
	 * if special parameter types are needed.
	 * @return Iterator for parameter types of each parameter
	 */
	public Iterator<ParameterType> getParameterTypes() {
		// One entry per declared parameter, in order; CEILING lists one, SUBSTRING three.
		return method.paramTypes.iterator();
	}
	
	/**
	 * Retrieves the parameters for this method.
	 * @return Iterator for parameters to this method
	 */
	public Iterator<Expression> getParameters() {
		return params.iterator();
	}
	
	/**
	 * Returns a specific parameter for this expression.
	 * @param index Index of desired parameter value
	 * @return Expression representing the desired parameter.
	 */
	public Expression getParameter(int index) {
		// Throws IndexOutOfBoundsException when index is not below getNumParameters.
		return params.get(index);
	}
	
	/**
	 * Sets the parameters to this method.
	 * @param params List of replacement parameters
	 */
	public void setParameters(List<Expression> params) {
		// Replaces the list without copying, and does not check the count against the method's
		// parameter types.
		this.params = params;
	}

	@Override
	public void accept(ExpressionVisitor visitor) {
		visitor.visit(this);
	}
}
