package welredex.ml.design.common.diff;

/**
 * Finds the differences between two versions of an object.
 */
public interface Differ<T> {
    /**
     * @param from the old version.
     * @param to the new version.
     * @return what changes from the old version to the new one.
     */
    Diff<T> diff(T from, T to);
}
