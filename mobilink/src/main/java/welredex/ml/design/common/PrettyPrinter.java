package welredex.ml.design.common;

/**
 * Builds indented text, line by line.
 */
public class PrettyPrinter {
    private int _indent;
    private final StringBuilder _text = new StringBuilder();

    /**
     * @param indentStep the spaces a deeper level would add; the text has one level only.
     * @param initialIndent the spaces before each line at the outermost level.
     */
    public PrettyPrinter(int indentStep, int initialIndent) {
        _indent = initialIndent;
    }

    public void println(String line) {
        // Every line gets the same initialIndent spaces. For example, 4 turns "x" into "    x\n".
        for (int i = 0; i < _indent; i++) {
            _text.append(' ');
        }
        // Lines always end with '\n', whatever the platform.
        _text.append(line).append('\n');
    }

    @Override
    public String toString() {
        return _text.toString();
    }
}
