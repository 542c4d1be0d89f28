package welredex.ml.design.common;

/**
 * Builds indented text, line by line.
 */
public class PrettyPrinter {
    private final int _indentStep;
    private int _indent;
    private final StringBuilder _text = new StringBuilder();

    /**
     * @param indentStep the spaces added by each indent.
     * @param initialIndent the spaces before each line at the outermost level.
     */
    public PrettyPrinter(int indentStep, int initialIndent) {
        _indentStep = indentStep;
        _indent = initialIndent;
    }

    public void indent() {
        _indent += _indentStep;
    }

    public void outdent() {
        _indent = Math.max(0, _indent - _indentStep);
    }

    public void println(String line) {
        for (int i = 0; i < _indent; i++) {
            _text.append(' ');
        }
        _text.append(line).append('\n');
    }

    @Override
    public String toString() {
        return _text.toString();
    }
}
