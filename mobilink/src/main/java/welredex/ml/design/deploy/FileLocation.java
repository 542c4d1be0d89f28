package welredex.ml.design.deploy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * A text file a deployment item is written to, in an encoding.
 */
public class FileLocation extends DeployLocation {
    private final File _file;
    private final String _encoding;

    public FileLocation(File file, String encoding) {
        _file = file;
        // A null encoding means UTF-8.
        _encoding = encoding == null ? "utf-8" : encoding;
    }

    @Override
    public Object getLocation() {
        return _file;
    }

    /**
     * Writes the text to the file, replacing what it held.
     */
    public void write(String text) throws IOException {
        // The path is made absolute first, so a bare file name still gets its directory, the
        // current one.
        File dir = _file.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Can't create the directory " + dir);
        }
        // Opening the stream empties an existing file. An unknown encoding name fails as
        // UnsupportedEncodingException, an IOException, after the file has been emptied.
        try (Writer out = new OutputStreamWriter(new FileOutputStream(_file), _encoding)) {
            out.write(text);
        }
    }

    @Override
    public String toString() {
        return _file.getPath();
    }
}
