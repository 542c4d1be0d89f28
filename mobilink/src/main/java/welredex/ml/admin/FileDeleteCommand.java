/*
 * Describes deleting one file on the device; the file name is the one property the task check
 * requires, and both flags read as false while unset.
 */
package welredex.ml.admin;

/**
 * Deletes a file on the device.
 */
public class FileDeleteCommand extends Command {
    static final String FILENAME = "filename";
    static final String FORCE = "force";
    static final String FAIL_IF_NOT_EXISTS = "fail_if_not_exists";

    FileDeleteCommand() {
        super(CommandType.FILE_DELETE);
    }

    public String getFilename() { return _get(FILENAME); }
    public void setFilename(String s) { _set(FILENAME, s); }
    /** Tells whether a read-only file is deleted all the same. */
    public boolean getForce() { return _getBoolean(FORCE); }
    public void setForce(boolean b) { _set(FORCE, b); }
    /**
     * Setting a flag to false stores "false" rather than removing the property, yet it reads back
     * the same as an unset flag.
     */
    public boolean getFailIfNotExists() { return _getBoolean(FAIL_IF_NOT_EXISTS); }
    public void setFailIfNotExists(boolean b) { _set(FAIL_IF_NOT_EXISTS, b); }

    @Override
    String requiredProperty() {
        return FILENAME;
    }
}
