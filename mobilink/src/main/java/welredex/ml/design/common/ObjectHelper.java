package welredex.ml.design.common;

/**
 * Helpers for equals and hashCode methods.
 */
public class ObjectHelper {

    private ObjectHelper() {
    }

    /**
     * Combines a seed hash with the hash of an object, which may be null.
     */
    public static int hashCode(int seed, Object o) {
        // A null object adds 0, so seed 1 with null gives 31.
        return seed * 31 + (o == null ? 0 : o.hashCode());
    }
}
