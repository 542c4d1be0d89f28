package welredex.ml.design.generate.report;

import welredex.ml.design.common.StatusReport;

/**
 * The progress of a long operation: what it is doing and how much of it is done.
 */
public class ProgressReport implements StatusReport {
    private final String _message;
    /**
     * A fraction from 0 to 1, not 0 to 100: 0.25 is a quarter done. The generators report 0 at the
     * start and 1 at the end.
     */
    private final double _percent;

    /**
     * @param percent the fraction done, from 0 to 1.
     */
    public ProgressReport(String message, double percent) {
        _message = message;
        _percent = percent;
    }

    public String getMessage() {
        return _message;
    }

    /**
     * Gets the fraction done, from 0 to 1.
     */
    public double getPercent() {
        return _percent;
    }

    @Override
    public String toString() {
        return _message;
    }
}
