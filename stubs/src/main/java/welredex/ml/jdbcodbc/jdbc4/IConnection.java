// Stand-in: the connection interface of the vendor's JDBC driver (see IDriver), with the two
// callbacks the query-tool plug-ins register on a connection.
package welredex.ml.jdbcodbc.jdbc4;

import java.sql.Connection;
import java.sql.SQLException;

public interface IConnection extends Connection
{
    void setASAMessageHandler(ASAMessageHandler handler) throws SQLException;

    void setSAValidateFileTransferCallback(SAValidateFileTransferCallback callback) throws SQLException;
}
