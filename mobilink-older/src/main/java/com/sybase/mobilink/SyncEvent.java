package com.sybase.mobilink;

/**
 * Constants for database event names.
 */
public class SyncEvent
{

    /**
             * begin_connection event.
             */
    public static final String CS_BEGIN_CONNECTION = "begin_connection";

    /**
             * end_connection event.
             */
    public static final String CS_END_CONNECTION = "end_connection";

    /**
             * begin_publication event.
             */
    public static final String CS_BEGIN_PUBLICATION = "begin_publication";

    /**
             * end_publication event.
             */
    public static final String CS_END_PUBLICATION = "end_publication";

    /**
             * authenticate_user event.
             */
    public static final String CS_AUTHENTICATE_USER = "authenticate_user";

    /**
             * authenticate_user_hashed event.
             */
    public static final String CS_AUTHENTICATE_USER_HASHED = "authenticate_user_hashed";

    /**
             * authenticate_parameters event.
             */
    public static final String CS_AUTHENTICATE_PARAMETERS = "authenticate_parameters";

    /**
             * prepare_for_download event.
             */
    public static final String CS_PREPARE_FOR_DOWNLOAD = "prepare_for_download";

    /**
             * modify_last_download_timestamp event.
             */
    public static final String CS_MODIFY_LAST_DOWNLOAD_TIMESTAMP = "modify_last_download_timestamp";

    /**
             * modify_next_last_download_timestamp event.
             */
    public static final String CS_MODIFY_NEXT_LAST_DOWNLOAD_TIMESTAMP = "modify_next_last_download_timestamp";

    /**
             * begin_synchronization event.
             */
    public static final String CS_BEGIN_SYNCHRONIZATION = "begin_synchronization";

    /**
             * end_synchronization event.
             */
    public static final String CS_END_SYNCHRONIZATION = "end_synchronization";

    /**
             * begin_download event.
             */
    public static final String CS_BEGIN_DOWNLOAD = "begin_download";

    /**
             * end_download event.
             */
    public static final String CS_END_DOWNLOAD = "end_download";

    /**
             * begin_upload event.
             */
    public static final String CS_BEGIN_UPLOAD = "begin_upload";

    /**
             * end_upload event.
             */
    public static final String CS_END_UPLOAD = "end_upload";

    /**
             * handle_error event.
             */
    public static final String CS_HANDLE_ERROR = "handle_error";

    /**
             * handle_odbc_error event.
             */
    public static final String CS_HANDLE_ODBC_ERROR = "handle_odbc_error";

    /**
             * report_error event.
             */
    public static final String CS_REPORT_ERROR = "report_error";

    /**
             * report_odbc_error event.
             */
    public static final String CS_REPORT_ODBC_ERROR = "report_odbc_error";

    /**
             * modify_error_message event.
             */
    public static final String CS_MODIFY_ERROR_MESSAGE = "modify_error_message";

    /**
             * modify_user event.
             */
    public static final String CS_MODIFY_USER = "modify_user";

    /**
             * begin_connection_autocommit event.
             */
    public static final String CS_BEGIN_CONNECTION_AUTOCOMMIT = "begin_connection_autocommit";


    /**
             * time_statistics event.
             */
    public static final String CS_TIME_STATISTICS = "time_statistics";

    /**
             * upload_statistics event.
             */
    public static final String CS_UPLOAD_STATISTICS = "upload_statistics";

    /**
             * download_statistics event.
             */
    public static final String CS_DOWNLOAD_STATISTICS = "download_statistics";

    /**
             * synchronization_statistics event.
             */
    public static final String CS_SYNCHRONIZATION_STATISTICS = "synchronization_statistics";


    /**
             * new_row_cursor event.
             */
    public static final String TS_NEW_ROW_CURSOR = "new_row_cursor";

    /**
             * old_row_cursor event.
             */
    public static final String TS_OLD_ROW_CURSOR = "old_row_cursor";

    /**
             * upload_cursor event.
             */
    public static final String TS_UPLOAD_CURSOR = "upload_cursor";

    /**
             * download_cursor event.
             */
    public static final String TS_DOWNLOAD_CURSOR = "download_cursor";

    /**
             * download_delete_cursor event.
             */
    public static final String TS_DOWNLOAD_DELETE_CURSOR = "download_delete_cursor";

    /**
             * resolve_conflict event.
             */
    public static final String TS_RESOLVE_CONFLICT = "resolve_conflict";

    /**
             * upload_fetch event.
             */
    public static final String TS_UPLOAD_FETCH = "upload_fetch";

    /**
             * upload_insert event.
             */
    public static final String TS_UPLOAD_INSERT = "upload_insert";

    /**
             * upload_update event.
             */
    public static final String TS_UPLOAD_UPDATE = "upload_update";

    /**
             * upload_delete event.
             */
    public static final String TS_UPLOAD_DELETE = "upload_delete";

    /**
             * upload_new_row_insert event.
             */
    public static final String TS_UPLOAD_NEW_ROW_INSERT = "upload_new_row_insert";

    /**
             * upload_old_row_insert event.
             */
    public static final String TS_UPLOAD_OLD_ROW_INSERT = "upload_old_row_insert";


    /**
             * begin_download event.
             */
    public static final String TS_BEGIN_DOWNLOAD = "begin_download";

    /**
             * end_download event.
             */
    public static final String TS_END_DOWNLOAD = "end_download";

    /**
             * begin_upload event.
             */
    public static final String TS_BEGIN_UPLOAD = "begin_upload";

    /**
             * end_upload event.
             */
    public static final String TS_END_UPLOAD = "end_upload";

    /**
             * begin_synchronization event.
             */
    public static final String TS_BEGIN_SYNCHRONIZATION = "begin_synchronization";

    /**
             * end_synchronization event.
             */
    public static final String TS_END_SYNCHRONIZATION = "end_synchronization";

    /**
             * begin_download_deletes event.
             */
    public static final String TS_BEGIN_DOWNLOAD_DELETES = "begin_download_deletes";

    /**
             * end_download_deletes event.
             */
    public static final String TS_END_DOWNLOAD_DELETES = "end_download_deletes";

    /**
             * begin_download_rows event.
             */
    public static final String TS_BEGIN_DOWNLOAD_ROWS = "begin_download_rows";

    /**
             * end_download_rows event.
             */
    public static final String TS_END_DOWNLOAD_ROWS = "end_download_rows";

    /**
             * begin_upload_deletes event.
             */
    public static final String TS_BEGIN_UPLOAD_DELETES = "begin_upload_deletes";

    /**
             * end_upload_deletes event.
             */
    public static final String TS_END_UPLOAD_DELETES = "end_upload_deletes";

    /**
             * begin_upload_rows event.
             */
    public static final String TS_BEGIN_UPLOAD_ROWS = "begin_upload_rows";

    /**
             * end_upload_rows event.
             */
    public static final String TS_END_UPLOAD_ROWS = "end_upload_rows";


    /**
             * time_statistics event.
             */
    public static final String TS_TIME_STATISTICS = "time_statistics";

    /**
             * upload_statistics event.
             */
    public static final String TS_UPLOAD_STATISTICS = "upload_statistics";

    /**
             * download_statistics event.
             */
    public static final String TS_DOWNLOAD_STATISTICS = "download_statistics";

    /**
             * synchronization_statistics event.
             */
    public static final String TS_SYNCHRONIZATION_STATISTICS = "synchronization_statistics";


}
