package com.sybase.saisqlplugin;

import sybase.isql.ISQLConnection;

/**
 * The plan viewer of the IQ plug-in. IQ servers answer the same plan functions as SQL Anywhere,
 * so it is the SQL Anywhere viewer with the IQ plug-in's preferences.
 */
class IQPlanViewer extends SAPlanViewer
{
    IQPlanViewer(IQISQLPlugin plugin, ISQLConnection connection)
    {
        // Reading and showing the plan are all inherited. Only the plug-in passed differs.
        super(plugin, connection);
    }
}
