package welredex.ml.design.deploy;

import java.io.File;
import java.sql.Connection;

import welredex.ml.design.common.StatusCallback;

/**
 * A database file a remote database is created in. How the file is made and connected to depends
 * on the kind of database, so subclasses say.
 */
public abstract class DatabaseFileLocation extends DeployLocation {
    private final File _file;

    protected DatabaseFileLocation(File file) {
        _file = file;
    }

    protected DatabaseFileLocation(String pathname) {
        // A null pathname throws NullPointerException from File.
        this(new File(pathname));
    }

    @Override
    public Object getLocation() {
        return _file;
    }

    /**
     * Creates the database file, empty, in place of any file of that name.
     */
    public abstract void initDatabaseFile(StatusCallback status);

    /**
     * Connects to the database of the file.
     */
    protected abstract Connection makeConnection();

    /**
     * Deletes the database file, if there is one.
     * @throws RuntimeException if the file is there and can't be deleted.
     */
    public void delete() {
        // A missing file counts as deleted. An existing file that delete() can't remove, for
        // example a locked file or a non-empty directory, is an error.
        if (_file.exists() && !_file.delete()) {
            throw new RuntimeException("Can't delete " + _file);
        }
    }

    @Override
    public String toString() {
        // This path is what deployment messages and DeployException texts show.
        return _file.getPath();
    }
}
