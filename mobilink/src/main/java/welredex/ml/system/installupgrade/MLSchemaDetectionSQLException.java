package welredex.ml.system.installupgrade;

import java.sql.SQLException;

/**
 * Thrown when a query that looks at the synchronization system setup fails.
 */
public class MLSchemaDetectionSQLException extends MLSchemaDetectionException {
    private static final long serialVersionUID = 1L;

    /**
     * The SQLException's message becomes this exception's message.
     */
    public MLSchemaDetectionSQLException(SQLException cause) {
        super(cause.getMessage(), cause);
    }
}
