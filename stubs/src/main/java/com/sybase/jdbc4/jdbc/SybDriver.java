// Stand-in: the vendor's TDS JDBC driver ("jdbc:sybase:Tds:host:port/database" URLs), under the class
// name the code loads. It is the driver stand-in welredex.ml.jdbcodbc.jdbc4.IDriver, which takes these
// URLs too.
package com.sybase.jdbc4.jdbc;

public class SybDriver extends welredex.ml.jdbcodbc.jdbc4.IDriver
{
}
