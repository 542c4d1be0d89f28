package welredex.ml.design.generate.report;

import welredex.ml.design.common.StatusReport;

/**
 * A message for the log of a long operation.
 */
public class MessageReport implements StatusReport {
    private final String _message;

    public MessageReport(String message) {
        _message = message;
    }

    public String getMessage() {
        return _message;
    }

    /**
     * The report prints as its message alone, so a log can show it as it is.
     */
    @Override
    public String toString() {
        return _message;
    }
}
