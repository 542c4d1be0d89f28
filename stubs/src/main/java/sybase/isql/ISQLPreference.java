// Stand-in: a plug-in preference as the query tool stores it (the host program is not part of this
// project).
package sybase.isql;

public interface ISQLPreference
{
    String getName();

    String getValue();

    boolean isLocked();
}
