package welredex.ml.system.installupgrade;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Receives what running a SQL script produces: messages, result sets and progress.
 */
public interface UserMessageDeliverer {

    void logMessage(String message);

    /**
     * This may throw while reading rs.
     */
    void logResult(ResultSet rs) throws SQLException;

    /** @param fractionDone from 0 to 1. */
    void setProgress(double fractionDone);

    /** @return true to have each statement logged before it runs. */
    boolean getEchoCommands();

    /**
     * Shows a prompt and waits for the user.
     * @return false if the user chose to stop.
     */
    boolean setPrompt(String prompt);

    void clearLog();

    /**
     * A deliverer that shows no progress, echoes nothing, never stops at a prompt and keeps no log.
     */
    abstract class AbstractMessageDeliverer implements UserMessageDeliverer {
        public void setProgress(double fractionDone) {
        }

        public boolean getEchoCommands() {
            return false;
        }

        /**
         * Because this returns true, a script run with this deliverer never stops at a prompt.
         */
        public boolean setPrompt(String prompt) {
            return true;
        }

        public void clearLog() {
        }
    }
}
