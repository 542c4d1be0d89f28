// Stand-in: the vendor's native JDBC driver ("jdbc:sqlanywhere:" URLs), under the class name the code
// loads. It is the driver stand-in welredex.ml.jdbcodbc.jdbc4.IDriver, which takes these URLs too.
package sybase.jdbc4.sqlanywhere;

public class IDriver extends welredex.ml.jdbcodbc.jdbc4.IDriver
{
}
