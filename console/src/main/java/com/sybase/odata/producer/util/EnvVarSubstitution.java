package com.sybase.odata.producer.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility class for substituting token in a string with the environment
 * variable values.
 */
public class EnvVarSubstitution {
    
    // This is a utility class not meant to be instantiated
    private EnvVarSubstitution() {}

    /**
     * Substitutes properly formatted tokens in a string with environment 
     * variable.
     * 
     * A properly formatted token is in the form "${token}".
     *  
     * @param old_str
     * The string to substitute the tokens in.
     * 
     * @return
     * The string with the tokens substituted with their environment variable 
     * values.
     */
    public static String substitute(String old_str)
    {   
        // Null and empty input are returned exactly as they came, without any substitution.
        if (old_str != null && old_str.length() != 0)
        {
            String new_str = old_str;
        
            // Only names made of word characters (letters, digits, underscore) match, so "${A-B}"
            // or "${}" is left unchanged.
            Pattern rgxPat = Pattern.compile("\\$\\{(\\w+)\\}");
            Matcher macBat = rgxPat.matcher(new_str);
        
            StringBuffer sb = new StringBuffer();
            while (macBat.find())
            {
                String tokenKV = macBat.group();
                // Removes the leading "${" and the trailing "}", so "${HOME}" gives the key
                // "HOME".
                String tokenKey = tokenKV.substring(2, tokenKV.length()-1);
                String tokenValue = System.getenv(tokenKey);
    
                // Tokens naming an unset variable get no replacement and are copied into the
                // result unchanged by appendTail or by the next appendReplacement.
                if (tokenValue != null)
                {
                    // The value is quoted so that "$" or "\" in an environment value is copied
                    // literally instead of being read as a group reference.
                    macBat.appendReplacement(sb, Matcher.quoteReplacement(tokenValue));
                }
            }
            macBat.appendTail(sb);
            
            return sb.toString();
        }
        else
        {
            return old_str; 
        }
    }
}
