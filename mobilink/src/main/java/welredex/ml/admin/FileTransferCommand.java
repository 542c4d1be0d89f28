/*
 * Describes moving one file between the server and the device, keeping the direction, the
 * server-side subdirectory and name, and the device-side path and name as properties; the device
 * file name is the one required value.
 */
package welredex.ml.admin;

/**
 * Transfers a file between the synchronization server and the device.
 */
public class FileTransferCommand extends Command {

    /** Which way the file goes. */
    public enum TransferDirection {
        /** From the device to the server. */
        UPLOAD,
        /** From the server to the device. */
        DOWNLOAD
    }

    static final String DIRECTION = "direction";
    static final String SERVER_SUBDIR = "server_subdir";
    static final String SERVER_FILENAME = "server_filename";
    static final String REMOTE_PATH = "remote_path";
    static final String REMOTE_FILENAME = "remote_filename";

    FileTransferCommand() {
        super(CommandType.FILE_TRANSFER);
    }

    public TransferDirection getDirection() {
        String d = _get(DIRECTION);
        // With no stored direction the transfer is a download; setDirection(null) removes the
        // property and brings that default back, and stored text that isn't a constant name makes
        // valueOf throw IllegalArgumentException.
        return d == null ? TransferDirection.DOWNLOAD : TransferDirection.valueOf(d);
    }

    public void setDirection(TransferDirection direction) {
        _set(DIRECTION, direction == null ? null : direction.name());
    }

    /**
     * Task.checkForErrors rejects server names and subdirectories that could reach outside the
     * transfer root.
     */
    public String getServerSubdir() { return _get(SERVER_SUBDIR); }
    public void setServerSubdir(String s) { _set(SERVER_SUBDIR, s); }
    public String getServerFilename() { return _get(SERVER_FILENAME); }
    public void setServerFilename(String s) { _set(SERVER_FILENAME, s); }
    public String getRemotePath() { return _get(REMOTE_PATH); }
    public void setRemotePath(String s) { _set(REMOTE_PATH, s); }
    public String getRemoteFilename() { return _get(REMOTE_FILENAME); }
    public void setRemoteFilename(String s) { _set(REMOTE_FILENAME, s); }

    @Override
    String requiredProperty() {
        return REMOTE_FILENAME;
    }
}
