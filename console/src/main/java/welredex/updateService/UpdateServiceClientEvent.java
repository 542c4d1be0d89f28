/*
 * Reports an integer progress status to an update client; the -1 field default is always replaced
 * by the constructor's value.
 */
package welredex.updateService;

import java.util.EventObject;

/**
 *  Used to report progress to an UpdateClient
 */
public class UpdateServiceClientEvent
extends EventObject
{
    UpdateServiceClientEvent(
                             Object source, int status)
    {
        super(source);
        _status = status;
    }

    public int getStatus()
    {
        return _status;
    }

    private int _status = -1;
}
