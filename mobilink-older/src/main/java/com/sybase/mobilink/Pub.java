package com.sybase.mobilink;

/**
 * A publication belonging to a user.
 */
public class Pub
{
    /** The Database to which this Pub instance belongs */
    private Database         _database;
    /** The connection that works for this Pub's database */
    private MLConnection     _broker;
    /** The parent User object */
    private User             _parent;
    /** The publication name */
    private String           _pubName     = "";
    /** The user ID associated with this publication. */
    private int              _userId;

    /**
     * Progress value read from the third column of a loaded row; stays 0 until load() runs or when
     * that column is null or empty.
     */
    private long             _pubProgress;

    /**
     * Creates a pub from an "owner.name" identifier.
     */
    protected Pub(Database theDatabase, User theParent, String theID)
    {
        _database = theDatabase;
        _broker = theDatabase.getMLConnection();
        _parent = theParent;
        // parseOwnerDotName is called twice on the same ID; index 1 is taken as the name and index
        // 0 as the user ID.
        String[] urn = MLUtils.parseOwnerDotName(theID);
        this._pubName = urn == null ? "" : urn[1];
        urn = MLUtils.parseOwnerDotName(theID);
        // If the ID cannot be parsed, Integer.valueOf("") throws NumberFormatException, so an
        // unparsable ID fails construction.
        this._userId = Integer.valueOf(urn == null ? "" : urn[0]);
    }

    /**
     * Get the parent user for this pub.
     * 
     * @return the parent user object
     */
    public User getParent()
    {
        return _parent;
    }

    /**
     * Get the publication name associated with this pub instance.
     * 
     * @return the publication name
     */
    public String getPubName()
    {
        return _pubName;
    }

    /**
     * Set the publication name associated with this pub instance.
     * 
     * @param pubName
     *            the publication name
     */
    public void setPubName(String pubName)
    {
        this._pubName = pubName;
    }

    /**
     * Get the progress associated with this pub.
     * 
     * @return the progress
     */
    public long getProgress()
    {
        return _pubProgress;
    }

    /**
     * Expects a String[] row of user ID, publication name and progress; null or empty user ID and
     * progress become 0, a null name becomes "".
     */
    public void load(Object rowObj)
    {
        String[] row = (String[]) rowObj;

        _pubName = row[1];
        if (_pubName == null)
            _pubName = "";
        _userId = 0;
        String uid = row[0];
        if ((uid != null) && (!uid.equals("")))
            _userId = Integer.valueOf(uid).intValue();
        _pubProgress = 0L;
        String prog = row[2];
        if ((prog != null) && (!prog.equals("")))
            _pubProgress = Long.valueOf(prog).longValue();
    }
}
