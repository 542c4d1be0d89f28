package com.sybase.odata.producer.metadata;

/**
 * Specifies the multiplicity of a service operation result. MANY
 * translates to '*' in EDMX.
 */
public enum SOMultiplicity{
	ZERO("0"), ONE("1"), MANY("*");
	
	private String strRep;
	
	SOMultiplicity(String strRep){
		this.strRep = strRep;
	}
	
	/**
	 * Returns null for any string other than "0", "1" or "*", including null.
	 */
	public static SOMultiplicity fromString(String s){
		SOMultiplicity som = null;
		if(ZERO.strRep.equals(s)){
			som = ZERO;
		}else if(ONE.strRep.equals(s)){
			som = ONE;
		}else if(MANY.strRep.equals(s)){
			som = MANY;
		}
		return som;
	}
	
	@Override
	public String toString(){
		return strRep;
	}
}
