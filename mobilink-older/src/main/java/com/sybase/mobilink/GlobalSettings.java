/*
 * Holds the global settings, currently a verbosity level that defaults to 0. setVerbosity never
 * stores a negative value, and saving drops the enable and description keys before they reach the
 * base save.
 */
package com.sybase.mobilink;

import java.util.Map;

public class GlobalSettings extends PropertyBasedObject
{

    public static final int VERBOSITY_DEFAULT = 0;

    private static final String[][] PropertyDefaults = {
            {"verbosity", Integer.toString(0)}
    };

    public GlobalSettings()
    {
    }

    public GlobalSettings( Database db, GlobalSettingsSet owner, String newObject, boolean existsInDB )
    {
        super(db, owner, newObject, existsInDB);
    }

    public int getVerbosity()
    {
        return getIntProperty("verbosity", 0);
    }

    protected void setDefaultProperties( Map PropertyDefaults )
    {
        super.setDefaultProperties(PropertyDefaults);
        for (int i = 0; i < this.PropertyDefaults.length; i++)
            PropertyDefaults.put(this.PropertyDefaults[i][0], this.PropertyDefaults[i][1]);
    }

    public void saveProperty( String property, String value ) throws Exception
    {
        if (property.equals("enable"))
            return;      // ignore "enable" property
        if (property.equals("description"))
            return;      // ignore "description" property
        super.saveProperty(property, value);
    }

    /**
     * Negative values are clamped, so -3 is stored as 0; larger values pass through unchanged.
     */
    public void setVerbosity( int value )
    {
        if (value < 0)
            value = 0;
        setProperty("verbosity", value);
    }
}
