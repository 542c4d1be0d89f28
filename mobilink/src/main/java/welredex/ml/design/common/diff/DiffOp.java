package welredex.ml.design.common.diff;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import welredex.ml.design.common.PrettyPrinter;

/**
 * One difference between two versions of an object: what kind of difference it is (a key of the
 * resource bundle that describes it) and the names it concerns.
 */
public class DiffOp {
    private final String _kind;
    private final Object[] _arguments;

    public DiffOp(String kind, Object... arguments) {
        _kind = kind;
        _arguments = arguments;
    }

    /**
     * Describes the difference in one line, with the text of the resource bundle.
     */
    public String toString(ResourceBundle resources) {
        // The arguments fill the bundle text's {0}, {1} and so on. A missing key throws
        // MissingResourceException.
        return MessageFormat.format(resources.getString(_kind), _arguments) + "\n";
    }

    /**
     * Writes the description into a printer.
     */
    public void toString(PrettyPrinter printer, ResourceBundle resources) {
        // The same text as toString(ResourceBundle), indented, with the printer adding the line
        // break.
        printer.println(MessageFormat.format(resources.getString(_kind), _arguments));
    }

    @Override
    public String toString() {
        // A bundle-free form: the kind key followed by each argument, separated by spaces.
        StringBuilder sb = new StringBuilder(_kind);
        for (Object a : _arguments) {
            sb.append(' ').append(a);
        }
        return sb.toString();
    }
}
