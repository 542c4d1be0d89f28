/*
 * Holds a notifier's settings as string properties kept by PropertyBasedObject. setDefaults seeds
 * the gui, isolation, poll_every and shared-connection entries from the DEFAULTS table. Each typed
 * getter passes its D_ constant as the fallback value. Setters clamp or replace bad input before
 * storing it. Naming values come from NotifierSet's constants, so a single notifier and the set
 * use the same component name, prefix and suffix.
 */
package com.sybase.mobilink;

public class Notifier extends PropertyBasedObject {

    public static final boolean D_GUI = true;
    public static final int D_ISOLATION = 1;
    public static final String D_POLL_EVERY = "30S";
    public static final boolean D_SHARED_DATABASE_CONN = false; 

    private static final String P_GUI = "gui";
    private static final String P_ISOLATION = "isolation";
    private static final String P_POLL_EVERY = "poll_every";
    private static final String P_CONNECT_STRING = "connect_string";
    private static final String P_SHARED_DATABASE_CONN = "shared_database_connection";

    //All Possible properties with corresponding default values
    private static final String[][] DEFAULTS = {
        { P_GUI, ( D_GUI ? "yes" : "no" ) },
        { P_ISOLATION, String.valueOf( D_ISOLATION ) },
        { P_POLL_EVERY, D_POLL_EVERY },
        { P_SHARED_DATABASE_CONN, ( D_SHARED_DATABASE_CONN ? "yes" : "no" ) }
    };

    /**
     * isQAnyNotifierClient compares against this exact string, so case differs means no match.
     */
    private static final String QANYWHERE_NOTIFIER_NAME = "QAnyNotifier_client";

    public Notifier() {
        // Starts with no database and does not read from source.
        this(null, false);
    }

    public Notifier(Database database) {
        this(database, false);
    }

    public Notifier(Database database, boolean readFromSource) {
        super(database, readFromSource);
    }

    /**
     * Package-private; NotifierSet.newObjectInstance uses it so each member is tied to its set.
     */
    Notifier(NotifierSet notifiers) {
        super(notifiers);
    }

    void setDefaults() {
        // Runs after the parent's defaults, so any same keys set there are overwritten;
        // connect_string has no DEFAULTS row and stays unset.
        super.setDefaults();
        for(int i=0, l=DEFAULTS.length; i<l; i++)
            getProperties().put(DEFAULTS[i][0], DEFAULTS[i][1]);
    }

    public boolean isQAnyNotifierClient() {
        String name = getName();
        // A null name yields false rather than throwing.
        return ( name != null && name.equals(QANYWHERE_NOTIFIER_NAME) );
    }

    public boolean isGUIEnabled() {
        return getBooleanProperty(P_GUI, D_GUI);
    }

    public void setGUIEnabled(boolean enable) {
        setProperty(P_GUI, enable);
    }

    public int getIsolationLevel() {
        return getIntProperty(P_ISOLATION, D_ISOLATION);
    }

    public void setIsolationLevel(int isolation) {
        // Clamps to the range 0 to 3: for example 5 is stored as 3 and -2 as 0.
        if(isolation < 0 ) isolation = 0;
        if(isolation > 3 ) isolation = 3;
        setProperty(P_ISOLATION, isolation);
    }

    public String getPollingInterval() {
        return getStringProperty(P_POLL_EVERY, D_POLL_EVERY);
    }

    public void setPollingInterval(String poll_every) {
        // A null, empty or whitespace-only value such as "  " falls back to D_POLL_EVERY.
        if( poll_every == null || poll_every.trim().length() == 0 )
            poll_every = D_POLL_EVERY;
        setProperty(P_POLL_EVERY, poll_every);
    }

    public String getConnectionString() {
        // There is no default, so this returns null until a connection string is set.
        return getStringProperty(P_CONNECT_STRING, null);
    }

    public void setConnectionString(String connect_string) {
        setProperty(P_CONNECT_STRING, connect_string);
    }

    public boolean hasSharedDatabaseConnection() {
        return getBooleanProperty(P_SHARED_DATABASE_CONN, D_SHARED_DATABASE_CONN);
    }

    public void setSharedDatabaseConnection(boolean shared_datbase_connection) {
        setProperty(P_SHARED_DATABASE_CONN, shared_datbase_connection);
    }

    public PropertyBasedObject newObjectInstance() {
        // The new instance shares this database but not the NotifierSet owner.
        return new Notifier(_database);
    }

    public String getComponentName() {
        return NotifierSet.COMPONENT_NAME;
    }

    public String getPropertySetNamePrefix() {
        return NotifierSet.PROPERTY_SET_NAME_PREFIX;
    }

    public String getPropertySetNameSuffix() {
        return NotifierSet.PROPERTY_SET_NAME_SUFFIX;
    }
}
