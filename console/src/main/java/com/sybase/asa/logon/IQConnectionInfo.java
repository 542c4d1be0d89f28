/*
 * Specializes ASA connection settings for IQ by reporting a different ODBC driver name and by
 * making clone return an IQConnectionInfo filled through copy.
 */
package com.sybase.asa.logon;

/** User configurable data for an IQ database connection.
 **/

public class IQConnectionInfo
    extends ASAConnectionInfo 
{
    public IQConnectionInfo()
    {
    }

    public IQConnectionInfo(
                             ASAConnectionInfo ci)
    {
        super(ci);
    }

    @Override
    protected String getODBCDriverName()
    {
        return "Sybase IQ";
    }
    
    @Override
    public Object clone()
    {
        IQConnectionInfo cpy = new IQConnectionInfo();
        copy(cpy);
        return cpy;
    }
}
