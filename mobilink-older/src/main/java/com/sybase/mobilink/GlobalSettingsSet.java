/*
 * List holding the single global settings object. Its set name, name extraction and condition all
 * resolve to global, so only the property set named global is involved. If none was loaded,
 * addDefaultObjects creates one, and getSettings returns the first object or null.
 */
package com.sybase.mobilink;

import java.util.Enumeration;
import java.util.Vector;

public class GlobalSettingsSet extends PropertyBasedSet
{

    protected GlobalSettingsSet( Database db )
    {
        super(db);
    }

    public GlobalSettings getSettings()
    {
        return getSettings(false);
    }

    /**
     * Ignores the argument, so every object in this set maps to the property set global.
     */
    public String getPropertySetName( String name )
    {
        return "global";
    }

    public GlobalSettings getSettings( boolean enabledOnly )
    {
        Enumeration en = getObjects(enabledOnly);
        if (en.hasMoreElements())
            return (GlobalSettings) en.nextElement();
        return null;
    }

    /**
     * Acts only on an empty list, so at most one default object is added. Creation errors are
     * swallowed, and getSettings then returns null.
     */
    protected void addDefaultObjects( Vector objs )
    {
        if (objs.size() == 0) {
            try {
                PropertyBasedObject gs = newObjectInstance(getDatabase(), this, "",
                        true);
                add(gs);
            } catch (Exception ex) {
            }
        }
    }

    public String extractName( String propsetName )
    {
        return "global";
    }

    /**
     * Fixed condition matching only rows whose property_set_name is global.
     */
    protected String getPropertySetCondition()
    {
        return "property_set_name='global'";
    }

    /**
     * Prefix and suffix are both empty, since the name is always the bare word global.
     */
    public String getPropertySetPrefix()
    {
        return "";
    }

    public String getPropertySetSuffix()
    {
        return "";
    }

    public PropertyBasedObject newObjectInstance(
            Database db, PropertyBasedSet owner, String newPropertySetName,
            boolean existsInDatabase )
    {
        return new GlobalSettings(db, (GlobalSettingsSet) owner, newPropertySetName, existsInDatabase);
    }
}
