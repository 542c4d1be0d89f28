/*
 * Describes synchronizing the remote database with a named profile plus optional extra parameters;
 * the profile name is required, and a blank one is reported as SYNC_PROFILE_NOT_SET.
 */
package welredex.ml.admin;

/**
 * Synchronizes the remote database, with a synchronization profile.
 */
public class SyncCommand extends Command {
    static final String PROFILE = "sync_profile";
    static final String EXTRA = "extra_parms";

    SyncCommand() {
        super(CommandType.SYNC);
    }

    public String getSyncProfileName() {
        return _get(PROFILE);
    }

    public void setSyncProfileName(String name) {
        _set(PROFILE, name);
    }

    public String getExtraParms() {
        return _get(EXTRA);
    }

    public void setExtraParms(String parms) {
        _set(EXTRA, parms);
    }

    @Override
    String requiredProperty() {
        return PROFILE;
    }
}
