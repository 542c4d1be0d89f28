package welredex.ml.design.common;

import java.io.FilterWriter;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * Writing the XML files of models, projects and tasks. XML readers turn line breaks and tabs in
 * attribute values into spaces unless they are written as character references, which the
 * platform's stream writer doesn't do; the writer made here does, so that multi-line values
 * (descriptions, SQL, where clauses) kept in attributes read back as they were.
 */
public final class XMLFiles {

    // Attribute values carry these private-use characters in place of the characters to escape;
    // the filter below writes them as character references.
    private static final char LF = '\uF80A';
    private static final char CR = '\uF80D';
    private static final char TAB = '\uF809';

    private XMLFiles() {
    }

    /**
     * Makes a stream writer on a writer, like XMLOutputFactory's, whose attribute values keep their
     * line breaks and tabs.
     */
    public static XMLStreamWriter newWriter(Writer out) throws XMLStreamException {
        // The stream writer writes through the filter, so every character it emits passes the
        // reference substitution.
        final XMLStreamWriter target = XMLOutputFactory.newInstance().createXMLStreamWriter(new ReferenceWriter(out));
        // A dynamic proxy passes every XMLStreamWriter method through unchanged except
        // writeAttribute, so there is no hand-written delegate per method.
        return (XMLStreamWriter) Proxy.newProxyInstance(XMLFiles.class.getClassLoader(), new Class<?>[] { XMLStreamWriter.class },
            new InvocationHandler() {
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    // Every writeAttribute overload takes the value as its last argument.
                    if (method.getName().equals("writeAttribute") && args != null && args[args.length - 1] instanceof String) {
                        // The swap must come before the stream writer escapes the value. The
                        // markers pass its escaping untouched, whereas a literal "&#10;" would
                        // have its ampersand escaped.
                        args[args.length - 1] = _mark((String) args[args.length - 1]);
                    }
                    try {
                        return method.invoke(target, args);
                    } catch (InvocationTargetException e) {
                        // Rethrows what the target threw, so callers see XMLStreamException rather
                        // than the reflection wrapper.
                        throw e.getCause();
                    }
                }
            });
    }

    private static String _mark(String value) {
        // A "\r\n" becomes two markers and so is written as "&#13;&#10;".
        return value.replace('\n', LF).replace('\r', CR).replace('\t', TAB);
    }

    /**
     * Writes the marked characters as character references.
     */
    private static final class ReferenceWriter extends FilterWriter {
        ReferenceWriter(Writer out) {
            super(out);
        }

        @Override
        public void write(int c) throws IOException {
            // Markers are replaced wherever they appear in the output, in element text as well as
            // attributes.
            switch (c) {
                case LF:
                    out.write("&#10;");
                    break;
                case CR:
                    out.write("&#13;");
                    break;
                case TAB:
                    out.write("&#9;");
                    break;
                default:
                    out.write(c);
                    break;
            }
        }

        @Override
        public void write(char[] buffer, int offset, int length) throws IOException {
            int start = offset;
            int end = offset + length;
            for (int i = offset; i < end; i++) {
                char c = buffer[i];
                // Copies the run before each marker in one call, then writes the marker's
                // reference. For example, a, marker LF, b is written as "a", "&#10;", "b".
                if (c == LF || c == CR || c == TAB) {
                    out.write(buffer, start, i - start);
                    write(c);
                    start = i + 1;
                }
            }
            // The tail after the last marker, or the whole range if there is none. It may be
            // empty.
            out.write(buffer, start, end - start);
        }

        @Override
        public void write(String s, int offset, int length) throws IOException {
            // FilterWriter's own string write goes straight to the target and would skip the
            // marker scan.
            write(s.toCharArray(), offset, length);
        }
    }
}
