// Stand-in: the vendor driver's message callback (see IDriver). It gets each message of the
// server; it returns null when it has handled the message, else the message for the driver to go on with.
package welredex.ml.jdbcodbc.jdbc4;

import java.sql.SQLException;

public interface ASAMessageHandler
{
    SQLException messageHandler(SQLException message);
}
