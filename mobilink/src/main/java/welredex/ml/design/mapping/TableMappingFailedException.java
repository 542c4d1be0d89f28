package welredex.ml.design.mapping;

/**
 * Thrown when mappings between two tables can't be worked out.
 */
public class TableMappingFailedException extends Exception {
    /**
     * Fixed so that serialized instances stay readable across builds of this class.
     */
    private static final long serialVersionUID = 1L;

    public TableMappingFailedException(String message) {
        super(message);
    }
}
