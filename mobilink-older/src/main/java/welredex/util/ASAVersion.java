package welredex.util;

/**
 * Holds build version numbers as compile-time constants; no instances carry state.
 */
@SuppressWarnings("unused")
public class ASAVersion
{
    public static final int 	ASA_MAJOR = 9;
    public static final int 	ASA_MINOR = 0;
    public static final int 	ASA_PATCH = 1;
    public static final int 	ASA_BUILD_NUM = 2051;
    public static final String  ASA_BETA_WORD = "";    // The empty string if not a beta
}
