package welredex.ml.system.installupgrade;

import java.sql.SQLException;

/**
 * Thrown when a statement of the synchronization system setup fails.
 */
public class MLSetupSQLException extends MLSetupException {
    private static final long serialVersionUID = 1L;

    /**
     * The SQLException's message becomes this exception's message.
     */
    public MLSetupSQLException(SQLException cause) {
        super(cause.getMessage(), cause);
    }
}
