package welredex.ml.design.common.diff;

import java.util.ArrayList;

/**
 * The differences between two versions of an object of type T, in the order found.
 */
public class Diff<T> extends ArrayList<DiffOp> {
    /**
     * The list holds DiffOps of any kind. T only ties the diff to the Differ that made it.
     */
    private static final long serialVersionUID = 1L;
}
