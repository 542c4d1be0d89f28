package welredex.ml.design.deploy;

import java.io.File;
import java.io.IOException;

import welredex.ml.design.generate.FileGenerator;

/**
 * A command file (batch file or shell script) a deployment item is written to. A shell script is
 * made executable.
 */
public class ShellFileLocation extends FileLocation {
    private final FileGenerator.ShellType _shellType;

    public ShellFileLocation(File file, String encoding, FileGenerator.ShellType shellType) {
        super(file, encoding);
        _shellType = shellType;
    }

    public FileGenerator.ShellType getShellType() {
        return _shellType;
    }

    @Override
    public void write(String text) throws IOException {
        super.write(text);
        // Batch files need no permission bit. The bit is set after writing, when the file surely
        // exists.
        if (_shellType == FileGenerator.ShellType.SH) {
            ((File) getLocation()).setExecutable(true);
        }
    }
}
