/*
 * Enumerates the events a synchronization script can be written for. Each constant carries the
 * name the server knows it by and a flag that marks it as a connection event or a table event.
 * Connection events are declared first, then table events. getConnectionEventsAsList and
 * getTableEventsAsList filter values() by that flag, so each list keeps declaration order. Because
 * table events reuse the server names of connection events, getUniqueName gives a key that tells
 * them apart.
 */
package welredex.ml.design.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The events of a synchronization for which a script can be written: those of the connection and
 * those of each table, in the order they happen.
 */
public enum MLEventID {
    /**
     * Connection events come first. Each is constructed with true, and _list splits the two groups
     * by this flag rather than by position.
     */
    BEGIN_CONNECTION("begin_connection", true),
    BEGIN_CONNECTION_AUTOCOMMIT("begin_connection_autocommit", true),
    AUTHENTICATE_PARAMETERS("authenticate_parameters", true),
    AUTHENTICATE_USER("authenticate_user", true),
    AUTHENTICATE_USER_HASHED("authenticate_user_hashed", true),
    MODIFY_USER("modify_user", true),
    BEGIN_SYNCHRONIZATION("begin_synchronization", true),
    BEGIN_UPLOAD("begin_upload", true),
    END_UPLOAD("end_upload", true),
    PREPARE_FOR_DOWNLOAD("prepare_for_download", true),
    MODIFY_LAST_DOWNLOAD_TIMESTAMP("modify_last_download_timestamp", true),
    MODIFY_NEXT_LAST_DOWNLOAD_TIMESTAMP("modify_next_last_download_timestamp", true),
    BEGIN_DOWNLOAD("begin_download", true),
    END_DOWNLOAD("end_download", true),
    NONBLOCKING_DOWNLOAD_ACK("nonblocking_download_ack", true),
    END_SYNCHRONIZATION("end_synchronization", true),
    HANDLE_ERROR("handle_error", true),
    REPORT_ERROR("report_error", true),
    MODIFY_ERROR_MESSAGE("modify_error_message", true),
    SYNCHRONIZATION_STATISTICS("synchronization_statistics", true),
    UPLOAD_STATISTICS("upload_statistics", true),
    DOWNLOAD_STATISTICS("download_statistics", true),
    TIME_STATISTICS("time_statistics", true),
    END_CONNECTION("end_connection", true),

    /**
     * Table events begin here and are flagged false. Several reuse a connection event's server
     * name: TABLE_BEGIN_UPLOAD and BEGIN_UPLOAD both give begin_upload.
     */
    TABLE_BEGIN_SYNCHRONIZATION("begin_synchronization", false),
    TABLE_BEGIN_UPLOAD("begin_upload", false),
    UPLOAD_INSERT("upload_insert", false),
    UPLOAD_UPDATE("upload_update", false),
    UPLOAD_DELETE("upload_delete", false),
    UPLOAD_FETCH("upload_fetch", false),
    UPLOAD_FETCH_COLUMN_CONFLICT("upload_fetch_column_conflict", false),
    UPLOAD_OLD_ROW_INSERT("upload_old_row_insert", false),
    UPLOAD_NEW_ROW_INSERT("upload_new_row_insert", false),
    RESOLVE_CONFLICT("resolve_conflict", false),
    TABLE_END_UPLOAD("end_upload", false),
    TABLE_BEGIN_DOWNLOAD("begin_download", false),
    DOWNLOAD_CURSOR("download_cursor", false),
    DOWNLOAD_DELETE_CURSOR("download_delete_cursor", false),
    TABLE_END_DOWNLOAD("end_download", false),
    TABLE_END_SYNCHRONIZATION("end_synchronization", false),
    TABLE_SYNCHRONIZATION_STATISTICS("synchronization_statistics", false),
    TABLE_UPLOAD_STATISTICS("upload_statistics", false),
    TABLE_DOWNLOAD_STATISTICS("download_statistics", false),
    TABLE_TIME_STATISTICS("time_statistics", false);

    private final String _eventName;
    private final boolean _connectionEvent;

    MLEventID(String eventName, boolean connectionEvent) {
        _eventName = eventName;
        _connectionEvent = connectionEvent;
    }

    /**
     * Gets the event's name as the synchronization server knows it; a connection event and a
     * table event may share it.
     */
    public String getEventName() {
        return _eventName;
    }

    /**
     * Gets a name no other event has.
     */
    public String getUniqueName() {
        // Lowercases the constant's own name, so TABLE_BEGIN_UPLOAD gives table_begin_upload while
        // BEGIN_UPLOAD gives begin_upload; the names differ because constant names do.
        return name().toLowerCase();
    }

    public int getOrdinal() {
        // Returns the declaration position, so adding or reordering constants shifts the ordinals
        // of all that follow.
        return ordinal();
    }

    public boolean isConnectionEvent() {
        return _connectionEvent;
    }

    public static List<MLEventID> getConnectionEventsAsList() {
        return _list(true);
    }

    public static List<MLEventID> getTableEventsAsList() {
        return _list(false);
    }

    /**
     * Walks values() in declaration order, keeps the events whose flag matches, and wraps the
     * result so it can't be changed; a new list is built on every call.
     */
    private static List<MLEventID> _list(boolean connectionEvents) {
        List<MLEventID> list = new ArrayList<MLEventID>();
        for (MLEventID id : values()) {
            if (id._connectionEvent == connectionEvents) {
                list.add(id);
            }
        }
        return Collections.unmodifiableList(list);
    }
}
