/*
 * Holds one service type's name, numeric type, description and default values in public fields set
 * once by the constructor.
 */
package com.sybase.sqlanywhere.plugin;

/**
 * Wrapper class for holding values from a service types from the DefaultData structure.
 * 
 */
public class ServiceType
{
    public String   name;
    public int      type;
    public String   description;

    public String   systemDefault;
    public String   customDefaultKey;
    public String   customDefaultValue;
    
    public ServiceType(int type, String name, String description,
            String systemDefault, String customDefaultKey, String customDefaultValue)
    {
        this.type = type;
        this.name = name;
        this.description = description;
        
        this.systemDefault = systemDefault;
        this.customDefaultKey = customDefaultKey;
        // A null custom default is stored as an empty string, so readers never see null; otherwise
        // each forward slash becomes a backslash, e.g. "C:/data/db" is stored as "C:\data\db".
        if (customDefaultValue == null)
        {
            this.customDefaultValue = "";
        } 
        else
        {
            this.customDefaultValue = customDefaultValue.replace('/', '\\');
        }
    }
}
