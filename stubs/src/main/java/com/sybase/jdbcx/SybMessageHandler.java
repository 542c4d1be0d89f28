// Stand-in: the message callback interface of the vendor's TDS JDBC driver (see
// com.sybase.jdbc4.jdbc.SybDriver). It returns null when it has handled a message of the server.
package com.sybase.jdbcx;

import java.sql.SQLException;

public interface SybMessageHandler
{
    SQLException messageHandler(SQLException message);
}
