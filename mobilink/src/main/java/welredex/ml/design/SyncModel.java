package welredex.ml.design;

import java.io.Reader;
import java.io.Writer;

import javax.xml.stream.XMLStreamException;

/**
 * A synchronization model: what a consolidated database and its remote databases synchronize,
 * under a publication name and script version, saved to and read from a file.
 */
public abstract class SyncModel {
    /** The version of the file form this code writes. */
    public static final int CURRENT_FILE_SPEC_VERSION = 5;

    private String _name;
    private String _description;
    private String _publicationName;
    private String _scriptVersion;
    /**
     * A new model starts in the current form, so writing it changes nothing here.
     */
    private int _fileSpecVersion = CURRENT_FILE_SPEC_VERSION;
    private int _versionMajor;
    private int _versionMinor;
    private int _versionPatch;
    private int _versionBuild;
    private boolean _needsSaving;

    /**
     * Reads a model from the text of its file.
     * @throws SyncModelMarshaller.UnsupportedFileSpec if the file is of a later form than this code knows.
     */
    public static SyncModel readModel(Reader reader) throws XMLStreamException, SyncModelMarshaller.UnsupportedFileSpec {
        // The reader builds a DatabaseSyncModel whatever the file holds, and clears needsSaving
        // before returning it.
        return SyncModelMarshaller.read(reader);
    }

    /**
     * Writes the model in its file form; the model is written in the current form.
     */
    public void writeModel(Writer writer) throws XMLStreamException {
        // Set before writing because the marshaller writes this value as fileSpecVersion. A model
        // read from an older file is therefore saved in, and afterwards reports, the current
        // version.
        _fileSpecVersion = CURRENT_FILE_SPEC_VERSION;
        SyncModelMarshaller.write(this, writer);
    }

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        // Setters of model data mark the model as changed. The version-number and file-form
        // setters below do not.
        _name = name;
        _needsSaving = true;
    }

    public String getDescription() {
        return _description;
    }

    public void setDescription(String description) {
        _description = description;
        _needsSaving = true;
    }

    public String getPublicationName() {
        return _publicationName;
    }

    public void setPublicationName(String publicationName) {
        _publicationName = publicationName;
        _needsSaving = true;
    }

    public String getScriptVersion() {
        return _scriptVersion;
    }

    public void setScriptVersion(String scriptVersion) {
        _scriptVersion = scriptVersion;
        _needsSaving = true;
    }

    /**
     * Gets the version of the file form the model was read from.
     */
    public int getFileSpecVersion() {
        return _fileSpecVersion;
    }

    void setFileSpecVersion(int version) {
        // Package-private: the reader records the form the file was in, and writeModel resets it.
        _fileSpecVersion = version;
    }

    public int getVersionMajor() {
        return _versionMajor;
    }

    public void setVersionMajor(int v) {
        // Does not mark the model as changed; the same holds for the other version-number setters.
        _versionMajor = v;
    }

    public int getVersionMinor() {
        return _versionMinor;
    }

    public void setVersionMinor(int v) {
        _versionMinor = v;
    }

    public int getVersionPatch() {
        return _versionPatch;
    }

    public void setVersionPatch(int v) {
        _versionPatch = v;
    }

    public int getVersionBuild() {
        return _versionBuild;
    }

    public void setVersionBuild(int v) {
        _versionBuild = v;
    }

    /**
     * Tells whether the model changed since it was last saved or read.
     */
    public boolean needsSaving() {
        return _needsSaving;
    }

    public void setNeedsSaving(boolean needsSaving) {
        _needsSaving = needsSaving;
    }
}
