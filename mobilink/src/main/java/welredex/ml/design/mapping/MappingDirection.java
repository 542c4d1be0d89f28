package welredex.ml.design.mapping;

/**
 * Which way the rows of a table (or the values of a column) are synchronized.
 */
public enum MappingDirection {
    /** Uploaded and downloaded. */
    BOTH(true, true),
    /** Downloaded only. */
    DOWNLOAD(false, true),
    /** Uploaded only. */
    UPLOAD(true, false),
    /** A consolidated column that gets a value (an expression) on upload rather than a remote column. */
    UPLOAD_VALUE(true, false);

    private final boolean _upload;
    private final boolean _download;

    MappingDirection(boolean upload, boolean download) {
        _upload = upload;
        _download = download;
    }

    public boolean isUpload() {
        return _upload;
    }

    public boolean isDownload() {
        return _download;
    }

    public boolean isBoth() {
        return _upload && _download;
    }
}
