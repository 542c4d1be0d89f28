package com.sybase.mobilink;

/** Names of MobiLink synchronization events. */
public class SyncEvent
{
    /** Connection script event names, sorted by name. */
    public static final String[] CONNSCRIPT_EVENTS =
            {
                "authenticate_file_transfer",
                "authenticate_parameters",
                "authenticate_user",
                "authenticate_user_hashed",
                "begin_connection",
                "begin_connection_autocommit",
                "begin_download",
                "begin_publication",
                "begin_synchronization",
                "begin_upload",
                "download_statistics",
                "end_connection",
                "end_download",
                "end_publication",
                "end_synchronization",
                "end_upload",
                "generate_next_last_download_timestamp",
                "handle_DownloadData",
                "handle_error",
                "handle_odbc_error",
                "handle_UploadData",
                "modify_error_message",
                "modify_last_download_timestamp",
                "modify_next_last_download_timestamp",
                "modify_user",
                "prepare_for_download",
                "report_error",
                "report_odbc_error",
                "synchronization_statistics",
                "time_statistics",
                "upload_statistics"
                };

    /** Table script event names, sorted by name. */
    public static final String[] TABLESCRIPT_EVENTS =
            {
                "begin_download",
                "begin_download_deletes",
                "begin_download_rows",
                "begin_synchronization",
                "begin_upload",
                "begin_upload_deletes",
                "begin_upload_rows",
                "download_cursor",
                "download_delete_cursor",
                "download_statistics",
                "end_download",
                "end_download_deletes",
                "end_download_rows",
                "end_synchronization",
                "end_upload",
                "end_upload_deletes",
                "end_upload_rows",
                "nonblocking_download_ack",
                "publication_nonblocking_download_ack",
                "resolve_conflict",
                "synchronization_statistics",
                "time_statistics",
                "upload_delete",
                "upload_fetch",
                "upload_fetch_column_conflict",
                "upload_insert",
                "upload_new_row_insert",
                "upload_old_row_insert",
                "upload_statistics",
                "upload_update"
                };


}
