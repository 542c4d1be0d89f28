package welredex.ml.design.mapping;

/**
 * A finding of the validation of a table mapping.
 */
public class TableMappingStatus {
    /** The mapping can't be validated. */
    public static final int INVALID = -1;
    /** Nothing to report. */
    public static final int NONE = 0;
    /**
     * Types rise with severity, so getStatus takes the largest. INVALID sorts below NONE and has
     * to be checked on its own.
     */
    public static final int INFO = 1;
    public static final int WARNING = 2;
    public static final int ERROR = 3;

    private final int _type;
    private final String _message;

    public TableMappingStatus(int type, String message) {
        _type = type;
        _message = message;
    }

    /**
     * @return one of INVALID, NONE, INFO, WARNING and ERROR.
     */
    public int getType() {
        return _type;
    }

    public String getMessage() {
        return _message;
    }

    @Override
    public String toString() {
        return _message;
    }
}
