// Stand-in: the exception a query-tool plug-in reports to its host (the host program is not part
// of this project).
package sybase.isql;

public class ISQLPluginException extends Exception
{
    public ISQLPluginException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public ISQLPluginException(Throwable cause)
    {
        super(cause);
    }
}
