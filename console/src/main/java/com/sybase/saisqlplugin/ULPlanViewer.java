package com.sybase.saisqlplugin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import sybase.isql.ISQLConnection;

/**
 * The plan viewer of the UltraLite plug-in: the same text viewer as for HANA, showing the text
 * plan the database's explanation function returns.
 */
class ULPlanViewer extends HANAPlanViewer
{
    ULPlanViewer(ISQLConnection connection)
    {
        // No plug-in is passed, and the HANA viewer's constructor does not keep it.
        super(null, connection);
    }

    @Override
    protected String readPlan(Connection con, String sql) throws SQLException
    {
        // Returns null when the query gives no row, which showPlan reports as no plan with an
        // empty reason.
        try (PreparedStatement ps = con.prepareStatement("SELECT EXPLANATION(?)")) {
            ps.setString(1, sql);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }
}
