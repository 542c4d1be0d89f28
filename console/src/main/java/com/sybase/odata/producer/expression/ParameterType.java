package com.sybase.odata.producer.expression;

import com.sybase.odata.producer.metadata.EdmType;

/**
 * Represents the type of a parameter to functions that the expression
 * algebra can support.
 */
public class ParameterType {

	// Encodes various parameter types
	static final ParameterType ALL_TYPES = new ParameterType(ParamType.ALL_TYPES);
	static final ParameterType ARITHMETIC_TYPES = new ParameterType(ParamType.ARITHMETIC_TYPES);
	static final ParameterType DATETIME_TYPES = new ParameterType(ParamType.DATETIME_TYPES);

	/** Represents the categories of accepted parameter types */
	private enum ParamType {
		ALL_TYPES,
		SINGLE_TYPE,
		DATETIME_TYPES,
		ARITHMETIC_TYPES
	}
	
	private ParamType pType;
	private EdmType eType;

	/**
	 * Package-private so only this package can create single-type constraints.
	 */
	ParameterType(EdmType eType) {
		this.pType = ParamType.SINGLE_TYPE;
		this.eType = eType;
	}

	private ParameterType(ParamType pType) {
		this.pType = pType;
		this.eType = null;
	}

	/**
	 * Gets the EdmType associated with this parameter type.<br>
	 * In the case of parameter types with more than one type meta
	 * data field (e.g. all arithmetic types) an appropriate generic
	 * type is returned (e.g. int32 for arithmetic types).
	 * @return EDM Type associated with this parameter type.
	 */
	public EdmType getEdmType() {
		// A field is only set for SINGLE_TYPE; for the group kinds a representative type is chosen
		// below.
		EdmType eType = this.eType;
		if (eType == null) {
			switch (pType) {
				case ALL_TYPES:
					// ALL_TYPES matches everything in typeMatches, so this value carries no
					// meaning.
					eType = EdmType.EDM_NULL; // Doesn't matter what this value is since comparison always succeeds.
					break;
				case SINGLE_TYPE:
					eType = EdmType.EDM_NULL;
					break;
				case ARITHMETIC_TYPES:
					// Int32 stands in for any arithmetic type, e.g. a default type for a numeric
					// argument.
					eType = EdmType.EDM_INT32;
					break;
				case DATETIME_TYPES:
					eType = EdmType.EDM_DATETIME;
					break;
			}
		}
		return eType;
	}

	/**
	 * Function for determining if a type matches with an EDM Type.<br>
	 * Performs checks for sub types and so forth.
	 * @param type Type to compare this type with
	 * @return <code>true</code> if type matches, <code>false</code> if not
	 */
	public boolean typeMatches(EdmType type) {
		boolean matches = false;
		switch (this.pType) {
			case ALL_TYPES:
				// Matches all types
				matches = true;
				break;

			case SINGLE_TYPE:
				// A null literal (EDM_NULL) fits any single type.
				if (this.eType == type || EdmType.EDM_NULL == type)
					matches = true;
				else if (this.eType.isArithmeticType()) {
					// Check for sub types; non-arithmetic values get no sub type matching
					if (type.promote(this.eType) == this.eType)
						matches = true;
				}
				break;

			case ARITHMETIC_TYPES:
				matches = type.isArithmeticType();
				break;

			case DATETIME_TYPES:
				matches = type.isDateTimeType();
				break;

		}
		return matches;
	}
}
