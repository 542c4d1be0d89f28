/*
 * Describes renaming one file on the device, with the same property names and the same required
 * source as the copy command, so Task.checkForErrors treats both alike.
 */
package welredex.ml.admin;

/**
 * Renames a file on the device.
 */
public class FileRenameCommand extends Command {
    static final String SOURCE = "source_filename";
    static final String DEST = "dest_filename";
    static final String OVERWRITE = "overwrite";
    static final String FORCE = "force";

    FileRenameCommand() {
        super(CommandType.FILE_RENAME);
    }

    public String getSourceFilename() { return _get(SOURCE); }
    public void setSourceFilename(String s) { _set(SOURCE, s); }
    public String getDestFilename() { return _get(DEST); }
    public void setDestFilename(String s) { _set(DEST, s); }
    public boolean getOverwrite() { return _getBoolean(OVERWRITE); }
    public void setOverwrite(boolean b) { _set(OVERWRITE, b); }
    /** Tells whether a read-only destination is overwritten all the same. */
    public boolean getForce() { return _getBoolean(FORCE); }
    public void setForce(boolean b) { _set(FORCE, b); }

    @Override
    String requiredProperty() {
        // A blank source is reported as SRC_FILENAME_NOT_SET; a blank destination is checked apart
        // from this and reported as DST_FILENAME_NOT_SET.
        return SOURCE;
    }
}
