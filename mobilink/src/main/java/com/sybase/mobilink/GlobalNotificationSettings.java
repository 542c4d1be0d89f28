/*
 * Holds the global notification settings, named "global" by every constructor. Both this class and
 * its nested set return "global" from buildPropertySetName and extractName whatever they are
 * given, with null prefix and suffix, so every lookup maps to one property set. The factory opens
 * that set, takes its first object or otherwise builds an empty one bound to the set without
 * defaults, then closes the set. The only property is a verbosity level clamped to 0..3 on write.
 */
package com.sybase.mobilink;

public class GlobalNotificationSettings extends PropertyBasedObject {
    private static final String COMPONENT_NAME = "SIS";
    private static final String STR_GLOBAL = "global";

    public static GlobalNotificationSettings createGlobalNotificationSettings(Database database) throws MLException {
        GlobalNotificationSettings globalNotificationSettings;
        GlobalNotificationSettingsSet globalNotificationSettingsSet;

        globalNotificationSettingsSet = new GlobalNotificationSettingsSet(database);
        globalNotificationSettingsSet.open();

        // Only the first object the set yields is used; any further ones are ignored.
        if ( globalNotificationSettingsSet.hasNext() ) {
            globalNotificationSettings = (GlobalNotificationSettings)globalNotificationSettingsSet.next();
        }
        else {
            globalNotificationSettings = new GlobalNotificationSettings(globalNotificationSettingsSet, false);
        }

        globalNotificationSettingsSet.close();

        return globalNotificationSettings;
    }

    public GlobalNotificationSettings() {
        // The cast picks the Database overload, since a bare null would match the set-based
        // two-argument constructor as well.
        this((Database)null, false);
    }

    public GlobalNotificationSettings(Database database) {
        this(database, false);
    }

    public GlobalNotificationSettings(Database database, boolean setDefaultValues) {
        super(database, setDefaultValues);
        setName(STR_GLOBAL);
    }

    GlobalNotificationSettings(GlobalNotificationSettingsSet globalSet) {
        this(globalSet, false);
    }
    GlobalNotificationSettings(GlobalNotificationSettingsSet globalSet, boolean setDefaultValues) {
        super(globalSet);
        // no matter what it is, have to coerce name:
        setName(STR_GLOBAL);
        // Defaults are applied only on request and after the name is forced, so they cannot change
        // the name.
        if ( setDefaultValues ) {
            setDefaults();
        }
    }

    /**
     * Unlike Gateway.setDefaults, this does not call the inherited setDefaults, so only the
     * verbosity default is written.
     */
    void setDefaults() {
        int cnt = DEFAULTS.length;
        for ( int i = 0; i < cnt; i++ ) {
            getProperties().put( DEFAULTS[i][0], DEFAULTS[i][1] );
        }
    }

    public String buildPropertySetName(String name) {
        return STR_GLOBAL;
    }

    public String extractName(String name) {
        return STR_GLOBAL;
    }

    //
    // Defaults
    //

    public static final int D_VERBOSITY = 0;

    //
    // Properties
    //

    private static final String P_VERBOSITY = "verbosity";

    /**
     * Static initialisation finishes before any constructor runs, so setDefaults can use this
     * table even though it is declared further down.
     */
    private static final String[][] DEFAULTS = {
        { P_VERBOSITY, String.valueOf(D_VERBOSITY) }
    };

    //
    // Properties
    //

    public int getVerbosityLevel() {
        return getIntProperty(P_VERBOSITY, D_VERBOSITY);
    }

    public void setVerbosityLevel(int verbosity) {
        // Out-of-range values are clamped rather than rejected: 5 is stored as 3 and -2 as 0.
        if ( verbosity < 0 ) {
            verbosity = 0;
        }
        if ( verbosity > 3 ) {
            verbosity = 3;
        }
        setProperty(P_VERBOSITY, verbosity);
    }

    // PropertyBasedObject abstract methods implementation

    public PropertyBasedObject newObjectInstance() {
        // Bound to the database rather than to a set, unlike the objects the nested set creates.
        return new GlobalNotificationSettings( _database );
    }

    public String getComponentName() {
        return COMPONENT_NAME;
    }

    public String getPropertySetNamePrefix() {
        return null;
    }

    public String getPropertySetNameSuffix() {
        return null;
    }

    /*package*/ static class GlobalNotificationSettingsSet extends PropertyBasedObjectSet {
        GlobalNotificationSettingsSet(Database database) {
            super(database);
        }

        public String buildPropertySetName(String name) {
            return STR_GLOBAL;
        }

        public String extractName(String name) {
            return STR_GLOBAL;
        }
    
        public PropertyBasedObject newObjectInstance() {
            // Goes through the set-based constructor without defaults, so the name is forced to
            // "global" whatever the stored property set is called.
            return new GlobalNotificationSettings(this);
        }

        public String getComponentName() {
            return COMPONENT_NAME;
        }

        public String getPropertySetNamePrefix() {
            return null;
        }

        public String getPropertySetNameSuffix() {
            return null;
        }
    }
}
