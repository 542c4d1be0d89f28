-- Stand-in database (connect part): the catalog views, property functions and procedures that the
-- code's given SQL reads of the product's server, in their plainest working form over PostgreSQL's
-- own catalog. Loaded by start-db.sh into database demo as user dba; safe to load again.
-- Owners are roles: a table's creator is the owner of its schema (schema dba belongs to dba).

DO $$
BEGIN
  IF NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = 'sys') THEN CREATE ROLE sys NOLOGIN; END IF;
  IF NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = 'dbo') THEN CREATE ROLE dbo NOLOGIN; END IF;
  IF NOT pg_has_role('sys', 'MEMBER') THEN GRANT sys TO dba; END IF;
  IF NOT pg_has_role('dbo', 'MEMBER') THEN GRANT dbo TO dba; END IF;
END $$;
CREATE SCHEMA IF NOT EXISTS sys AUTHORIZATION sys;
CREATE SCHEMA IF NOT EXISTS dbo AUTHORIZATION dbo;
CREATE SCHEMA IF NOT EXISTS dba AUTHORIZATION dba;
GRANT ALL ON SCHEMA sys, dbo TO dba;
GRANT USAGE ON SCHEMA sys, dbo TO PUBLIC;
DO $$ BEGIN EXECUTE format('ALTER DATABASE %I SET search_path = "$user", public, sys, dbo', current_database()); END $$;
SET search_path = "$user", public, sys, dbo;

-- Types of the product's SQL that PostgreSQL names otherwise.
DO $$
BEGIN
  IF NOT EXISTS (SELECT 1 FROM pg_type WHERE typname = 'datetime') THEN CREATE DOMAIN sys.datetime AS timestamp; END IF;
  IF NOT EXISTS (SELECT 1 FROM pg_type WHERE typname = 'tinyint') THEN CREATE DOMAIN sys.tinyint AS smallint; END IF;
END $$;

-- Users and tables ----------------------------------------------------------------------------
-- Views whose columns changed are dropped first; start-db.sh loads the files after this one again.
DROP VIEW IF EXISTS sys.sysuser, sys.sysuserperm, sys.systab, sys.systable, sys.syscolumn, sys.systabcol CASCADE;

-- The role sys, owner of the catalog, is the user SYS.
CREATE OR REPLACE VIEW sys.sysuser AS
  SELECT r.oid::int AS user_id, (CASE WHEN r.rolname = 'sys' THEN 'SYS' ELSE r.rolname END)::varchar(128) AS user_name,
         CASE WHEN r.rolcanlogin THEN 'Y' ELSE 'N' END::char(1) AS user_type,
         NULL::varchar(128) AS login_policy_id, r.oid::bigint AS object_id
    FROM pg_roles r WHERE r.rolname NOT LIKE 'pg\_%';

CREATE OR REPLACE VIEW sys.sysuserperm AS
  SELECT u.user_id, u.user_name, u.user_type AS resourceauth,
         CASE WHEN r.rolsuper OR r.rolcreaterole THEN 'Y' ELSE 'N' END::char(1) AS dbaauth,
         NULL::text AS remarks
    FROM sys.sysuser u JOIN pg_roles r ON r.oid = u.user_id;

-- Tables of this database have server_type 1; the catalog (pg_catalog, information_schema, sys)
-- is created by SYS.
CREATE OR REPLACE VIEW sys.systab AS
  SELECT c.oid::int AS table_id, c.relname::varchar(128) AS table_name,
         (CASE WHEN n.nspname IN ('pg_catalog', 'information_schema', 'sys')
               THEN (SELECT oid FROM pg_roles WHERE rolname = 'sys') ELSE n.nspowner END)::int AS creator,
         CASE c.relkind WHEN 'v' THEN 2 WHEN 'm' THEN 3 ELSE 1 END::smallint AS table_type,
         CASE c.relkind WHEN 'v' THEN 'VIEW' WHEN 'm' THEN 'MAT VIEW' ELSE 'BASE' END::varchar(10) AS table_type_str,
         GREATEST(c.reltuples, 0)::bigint AS count, c.relpages::int AS table_page_count,
         0::int AS ext_page_count, 0::smallint AS dbspace_id, 1::smallint AS server_type,
         obj_description(c.oid, 'pg_class') AS remarks,
         (SELECT i.indexrelid::int FROM pg_index i WHERE i.indrelid = c.oid AND i.indisclustered) AS clustered_index_id
    FROM pg_class c JOIN pg_namespace n ON n.oid = c.relnamespace
   WHERE c.relkind IN ('r', 'v', 'm', 'p', 'f') AND n.nspname NOT LIKE 'pg\_toast%';

CREATE OR REPLACE VIEW sys.systable AS
  SELECT t.table_id, t.table_name, t.creator, t.table_type_str AS table_type,
         t.count, t.dbspace_id AS file_id, t.server_type, t.remarks,
         pg_get_viewdef(t.table_id::oid) AS view_def
    FROM sys.systab t;

-- Columns, with the product's domain numbers for the types.
CREATE OR REPLACE VIEW sys.syscolumn AS
  SELECT a.attrelid::int AS table_id, a.attnum::int AS column_id, a.attname::varchar(128) AS column_name,
         (CASE format_type(a.atttypid, NULL)
            WHEN 'smallint' THEN 1 WHEN 'integer' THEN 2 WHEN 'bigint' THEN 20 WHEN 'numeric' THEN 27
            WHEN 'real' THEN 4 WHEN 'double precision' THEN 5 WHEN 'date' THEN 6 WHEN 'character' THEN 7
            WHEN 'character varying' THEN 9 WHEN 'text' THEN 10 WHEN 'bytea' THEN 12
            WHEN 'timestamp without time zone' THEN 13 WHEN 'time without time zone' THEN 14
            WHEN 'timestamp with time zone' THEN 26 WHEN 'boolean' THEN 24 WHEN 'uuid' THEN 29 WHEN 'xml' THEN 32
            ELSE 10 END)::smallint AS domain_id,
         format_type(a.atttypid, a.atttypmod) AS base_type_str,
         CASE WHEN a.attnotnull THEN 'N' ELSE 'Y' END::char(1) AS nulls,
         (CASE WHEN a.atttypid = 'numeric'::regtype AND a.atttypmod > 4 THEN ((a.atttypmod - 4) >> 16) & 65535
               WHEN a.atttypmod > 4 THEN a.atttypmod - 4 ELSE a.attlen END)::int AS width,
         (CASE WHEN a.atttypid = 'numeric'::regtype AND a.atttypmod > 4 THEN (a.atttypmod - 4) & 65535
               ELSE 0 END)::smallint AS scale,
         CASE WHEN EXISTS (SELECT 1 FROM pg_index i WHERE i.indrelid = a.attrelid AND i.indisprimary
                                                      AND a.attnum = ANY (i.indkey)) THEN 'Y' ELSE 'N' END::char(1) AS pkey,
         pg_get_expr(d.adbin, d.adrelid) AS "default", col_description(a.attrelid, a.attnum) AS remarks
    FROM pg_attribute a LEFT JOIN pg_attrdef d ON d.adrelid = a.attrelid AND d.adnum = a.attnum
   WHERE a.attnum > 0 AND NOT a.attisdropped;

CREATE OR REPLACE VIEW sys.systabcol AS SELECT * FROM sys.syscolumn;

-- Options: the settings of the server, as options of PUBLIC (user_id 2).
CREATE OR REPLACE VIEW sys.sysoption AS
  SELECT 2::int AS user_id, s.name::varchar(128) AS "option", s.setting::varchar(254) AS setting
    FROM pg_settings s;

-- Row generators ------------------------------------------------------------------------------

CREATE TABLE IF NOT EXISTS dbo.rowgenerator (row_num smallint PRIMARY KEY);
INSERT INTO dbo.rowgenerator SELECT g FROM generate_series(1, 255) g ON CONFLICT DO NOTHING;
GRANT SELECT ON dbo.rowgenerator TO PUBLIC;

CREATE OR REPLACE FUNCTION dbo.sa_rowgenerator(rstart int DEFAULT 0, rend int DEFAULT 100, rstep int DEFAULT 1)
  RETURNS TABLE (row_num int) LANGUAGE sql STABLE AS
  $$ SELECT g FROM generate_series(rstart, rend, rstep) g $$;

-- The product converts strings to numbers where a number is wanted (a property value as a bound).
CREATE OR REPLACE FUNCTION dbo.sa_rowgenerator(rstart int, rend varchar, rstep int DEFAULT 1)
  RETURNS TABLE (row_num int) LANGUAGE sql STABLE AS
  $$ SELECT g FROM generate_series(rstart, rend::int, rstep) g $$;

-- Properties ----------------------------------------------------------------------------------
-- One numbered list of server (S), connection (C) and database (D) properties, as the property
-- functions number them.

CREATE TABLE IF NOT EXISTS sys.sa_property_list (
  prop_num int PRIMARY KEY, prop_name varchar(128) NOT NULL, prop_kind char(1) NOT NULL,
  description varchar(255), is_numeric int NOT NULL DEFAULT 0, is_cumulative int NOT NULL DEFAULT 0);
INSERT INTO sys.sa_property_list VALUES
  (1, 'Number', 'C', 'Connection number', 1, 0),
  (2, 'Name', 'C', 'Connection name', 0, 0),
  (3, 'Userid', 'C', 'User ID', 0, 0),
  (4, 'DBNumber', 'C', 'Database number', 1, 0),
  (5, 'LastReqTime', 'C', 'Time of the last request', 0, 0),
  (6, 'ReqType', 'C', 'Type of the last request', 0, 0),
  (7, 'ReqStatus', 'C', 'Status of the request', 0, 0),
  (8, 'CommLink', 'C', 'Communication link', 0, 0),
  (9, 'NodeAddress', 'C', 'Address of the client', 0, 0),
  (10, 'ClientPort', 'C', 'Port of the client', 1, 0),
  (11, 'LoginTime', 'C', 'Time of the login', 0, 0),
  (12, 'TransactionStartTime', 'C', 'Start of the current transaction', 0, 0),
  (13, 'LastStatement', 'C', 'Last statement', 0, 0),
  (14, 'BlockedOn', 'C', 'Connection this one waits on', 1, 0),
  (15, 'AppInfo', 'C', 'Application information', 0, 0),
  (16, 'IsolationLevel', 'C', 'Isolation level', 0, 0),
  (17, 'Blocking', 'C', 'Wait on locks', 0, 0),
  (18, 'Encryption', 'C', 'Encryption of the connection', 0, 0),
  (101, 'Name', 'S', 'Server name', 0, 0),
  (102, 'ProductName', 'S', 'Product name', 0, 0),
  (103, 'ProductVersion', 'S', 'Product version', 0, 0),
  (104, 'MaxConnections', 'S', 'Maximum number of connections', 1, 0),
  (105, 'IsNetworkServer', 'S', 'Network server', 0, 0),
  (106, 'StartTime', 'S', 'Start time of the server', 0, 0),
  (107, 'Platform', 'S', 'Platform', 0, 0),
  (108, 'TotalBuffers', 'S', 'Number of buffers in cache', 1, 0),
  (109, 'ConnCount', 'S', 'Number of connections', 1, 0),
  (110, 'PageSize', 'S', 'Page size', 1, 0),
  (111, 'LastDatabaseProperty', 'S', 'Number of the last database property', 1, 0),
  (112, 'FreeBuffers', 'S', 'Number of buffers currently free', 1, 0),
  (113, 'PlatformVer', 'S', 'Platform version', 0, 0),
  (114, 'MachineName', 'S', 'Name of the machine of the server', 0, 0),
  (115, 'TCPIPAddresses', 'S', 'TCP/IP addresses the server listens on', 0, 0),
  (116, 'CommandLine', 'S', 'Command line of the server', 0, 0),
  (117, 'ServerName', 'S', 'Server name', 0, 0),
  (118, 'UnschReq', 'S', 'Number of requests waiting', 1, 0),
  (119, 'ConnsDisabled', 'S', 'New connections refused', 0, 0),
  (120, 'RequestLogging', 'S', 'Request level logging', 0, 0),
  (121, 'RememberLastStatement', 'S', 'Last statement of each connection kept', 0, 0),
  (122, 'LivenessTimeout', 'S', 'Liveness timeout in seconds', 1, 0),
  (123, 'QuittingTime', 'S', 'Time at which the server shuts down', 0, 0),
  (19, 'Date_format', 'C', 'Date format option', 0, 0),
  (20, 'Time_format', 'C', 'Time format option', 0, 0),
  (201, 'Name', 'D', 'Database name', 0, 0),
  (202, 'File', 'D', 'Database file', 0, 0),
  (203, 'PageSize', 'D', 'Page size', 1, 0),
  (204, 'CharSet', 'D', 'Character set', 0, 0),
  (205, 'Collation', 'D', 'Collation', 0, 0),
  (206, 'ConnCount', 'D', 'Number of connections to the database', 1, 0),
  (207, 'Capabilities', 'D', 'Capabilities', 0, 0),
  (208, 'FileSize', 'D', 'Size of the database in pages', 1, 0),
  (209, 'CommitCount', 'D', 'Number of commits', 1, 1),
  (210, 'RollbackCount', 'D', 'Number of rollbacks', 1, 1),
  (211, 'CheckpointUrgency', 'D', 'Percentage of the checkpoint timeout elapsed since the last checkpoint', 1, 0),
  (213, 'LogName', 'D', 'Transaction log directory', 0, 0),
  (214, 'DiskRead', 'D', 'Number of pages read from disk', 1, 1),
  (215, 'DiskWrite', 'D', 'Number of pages written to disk (by the whole server)', 1, 1),
  (216, 'CurrIO', 'D', 'Number of requests waiting on I/O', 1, 0),
  (217, 'ReadOnly', 'D', 'Database is read-only', 0, 0),
  (212, 'RecoveryUrgency', 'D', 'Percentage of the log that recovery would replay, of the log size between checkpoints', 1, 0)
ON CONFLICT (prop_num) DO UPDATE SET prop_name = EXCLUDED.prop_name, prop_kind = EXCLUDED.prop_kind,
  description = EXCLUDED.description, is_numeric = EXCLUDED.is_numeric, is_cumulative = EXCLUDED.is_cumulative;
GRANT SELECT ON sys.sa_property_list TO PUBLIC;

CREATE OR REPLACE FUNCTION sys.property_name(n int) RETURNS varchar LANGUAGE sql STABLE AS
  $$ SELECT prop_name FROM sys.sa_property_list WHERE prop_num = n $$;
CREATE OR REPLACE FUNCTION sys.property_description(n int) RETURNS varchar LANGUAGE sql STABLE AS
  $$ SELECT description FROM sys.sa_property_list WHERE prop_num = n $$;
CREATE OR REPLACE FUNCTION sys.property_is_numeric(n int) RETURNS int LANGUAGE sql STABLE AS
  $$ SELECT is_numeric FROM sys.sa_property_list WHERE prop_num = n $$;
CREATE OR REPLACE FUNCTION sys.property_is_cumulative(n int) RETURNS int LANGUAGE sql STABLE AS
  $$ SELECT is_cumulative FROM sys.sa_property_list WHERE prop_num = n $$;
CREATE OR REPLACE FUNCTION sys.property_number(name text) RETURNS int LANGUAGE sql STABLE AS
  $$ SELECT min(prop_num) FROM sys.sa_property_list WHERE lower(prop_name) = lower(name) $$;

-- Server options (sa_server_option below): their values as the server properties show them.
CREATE TABLE IF NOT EXISTS sys.sa_server_options (prop_name varchar(128) PRIMARY KEY, value varchar(255));
INSERT INTO sys.sa_server_options VALUES ('ConnsDisabled', 'No'), ('RequestLogging', 'NONE'),
  ('RememberLastStatement', 'No'), ('LivenessTimeout', '120'), ('QuittingTime', 'none')
ON CONFLICT (prop_name) DO NOTHING;

-- Server properties
CREATE OR REPLACE FUNCTION sys.property(name text) RETURNS varchar LANGUAGE sql STABLE AS $$
  SELECT CASE lower(name)
    WHEN 'connsdisabled' THEN (SELECT value FROM sys.sa_server_options WHERE prop_name = 'ConnsDisabled')
    WHEN 'requestlogging' THEN (SELECT value FROM sys.sa_server_options WHERE prop_name = 'RequestLogging')
    WHEN 'rememberlaststatement' THEN (SELECT value FROM sys.sa_server_options WHERE prop_name = 'RememberLastStatement')
    WHEN 'livenesstimeout' THEN (SELECT value FROM sys.sa_server_options WHERE prop_name = 'LivenessTimeout')
    WHEN 'quittingtime' THEN (SELECT value FROM sys.sa_server_options WHERE prop_name = 'QuittingTime')
    WHEN 'name' THEN current_setting('cluster_name')
    WHEN 'productname' THEN 'SQL Anywhere'
    WHEN 'productversion' THEN '16.0.0.0'
    WHEN 'maxconnections' THEN current_setting('max_connections')
    WHEN 'isnetworkserver' THEN 'Yes'
    WHEN 'starttime' THEN to_char(pg_postmaster_start_time(), 'YYYY-MM-DD HH24:MI:SS.MS')
    WHEN 'platform' THEN version()
    WHEN 'totalbuffers' THEN (SELECT setting FROM pg_settings WHERE name = 'shared_buffers')
    WHEN 'conncount' THEN (SELECT count(*)::text FROM pg_stat_activity WHERE backend_type = 'client backend')
    WHEN 'pagesize' THEN current_setting('block_size')
    WHEN 'lastdatabaseproperty' THEN (SELECT max(prop_num)::text FROM sys.sa_property_list)
    WHEN 'freebuffers' THEN (SELECT count(*)::text FROM public.pg_buffercache WHERE relfilenode IS NULL)
    WHEN 'platformver' THEN version()
    WHEN 'machinename' THEN COALESCE(host(inet_server_addr()), 'localhost')
    WHEN 'tcpipaddresses' THEN COALESCE(host(inet_server_addr()), '127.0.0.1') || ':' || current_setting('port')
    WHEN 'commandline' THEN 'postgres -D ' || current_setting('data_directory')
    WHEN 'servername' THEN current_setting('cluster_name')
    WHEN 'unschreq' THEN (SELECT count(*)::text FROM pg_stat_activity WHERE wait_event_type = 'Lock')
  END $$;
CREATE OR REPLACE FUNCTION sys.property(n int) RETURNS varchar LANGUAGE sql STABLE AS
  $$ SELECT sys.property(prop_name) FROM sys.sa_property_list WHERE prop_num = n AND prop_kind = 'S' $$;

-- Connection properties; a connection's number is its server process id.
CREATE OR REPLACE FUNCTION sys.connection_property(name text, conn int DEFAULT NULL) RETURNS varchar
  LANGUAGE sql STABLE AS $$
  SELECT CASE lower(name)
    WHEN 'number' THEN a.pid::text
    WHEN 'name' THEN a.application_name
    WHEN 'userid' THEN a.usename::text
    WHEN 'dbnumber' THEN CASE WHEN a.datname = current_database() THEN '0' ELSE a.datid::text END
    WHEN 'lastreqtime' THEN to_char(a.query_start, 'YYYY-MM-DD HH24:MI:SS.MS')
    WHEN 'reqtype' THEN COALESCE(a.wait_event_type, 'FETCH')
    WHEN 'reqstatus' THEN CASE a.state WHEN 'active' THEN 'Executing' WHEN 'idle' THEN 'Idle' ELSE COALESCE(a.state, 'Idle') END
    WHEN 'commlink' THEN CASE WHEN a.client_addr IS NULL THEN 'local' ELSE 'TCPIP' END
    WHEN 'nodeaddress' THEN host(a.client_addr)
    WHEN 'clientport' THEN a.client_port::text
    WHEN 'logintime' THEN to_char(a.backend_start, 'YYYY-MM-DD HH24:MI:SS.MS')
    WHEN 'transactionstarttime' THEN COALESCE(to_char(a.xact_start, 'YYYY-MM-DD HH24:MI:SS.MS'), '')
    WHEN 'laststatement' THEN a.query
    WHEN 'blockedon' THEN COALESCE((pg_blocking_pids(a.pid))[1], 0)::text
    WHEN 'appinfo' THEN 'APPINFO=' || a.application_name
    WHEN 'isolationlevel' THEN CASE WHEN a.pid = pg_backend_pid() THEN current_setting('transaction_isolation') END
    WHEN 'blocking' THEN CASE WHEN a.pid = pg_backend_pid()
                              THEN COALESCE(NULLIF(current_setting('sa_option.blocking', true), ''), 'On') END
    WHEN 'date_format' THEN CASE WHEN a.pid = pg_backend_pid()
                              THEN COALESCE(NULLIF(current_setting('sa_option.date_format', true), ''), 'YYYY-MM-DD') END
    WHEN 'time_format' THEN CASE WHEN a.pid = pg_backend_pid()
                              THEN COALESCE(NULLIF(current_setting('sa_option.time_format', true), ''), 'HH:NN:SS.SSS') END
    WHEN 'encryption' THEN CASE WHEN EXISTS (SELECT 1 FROM pg_stat_ssl s WHERE s.pid = a.pid AND s.ssl) THEN 'TLS' ELSE 'None' END
  END
  FROM pg_stat_activity a WHERE a.pid = COALESCE(conn, pg_backend_pid()) $$;
CREATE OR REPLACE FUNCTION sys.connection_property(n int, conn int DEFAULT NULL) RETURNS varchar LANGUAGE sql STABLE AS
  $$ SELECT sys.connection_property(prop_name::text, conn) FROM sys.sa_property_list WHERE prop_num = n AND prop_kind = 'C' $$;

-- Database properties; the database number of the current database is 0, others have their oid.
CREATE OR REPLACE FUNCTION sys.db_property(name text, db int DEFAULT NULL) RETURNS varchar LANGUAGE sql STABLE AS $$
  SELECT CASE lower(name)
    WHEN 'name' THEN d.datname::text
    WHEN 'file' THEN current_setting('data_directory') || '/base/' || d.oid
    WHEN 'logname' THEN current_setting('data_directory') || '/pg_wal'
    WHEN 'diskread' THEN (SELECT blks_read::text FROM pg_stat_database s WHERE s.datid = d.oid)
    WHEN 'diskwrite' THEN (SELECT (buffers_checkpoint + buffers_clean + buffers_backend)::text FROM pg_stat_bgwriter)
    WHEN 'readonly' THEN CASE WHEN current_setting('default_transaction_read_only') = 'on' THEN 'On' ELSE 'Off' END
    WHEN 'currio' THEN (SELECT count(*)::text FROM pg_stat_activity a WHERE a.datid = d.oid AND a.wait_event_type = 'IO')
    WHEN 'pagesize' THEN current_setting('block_size')
    WHEN 'charset' THEN pg_encoding_to_char(d.encoding)::text
    WHEN 'collation' THEN d.datcollate::text
    WHEN 'conncount' THEN (SELECT count(*)::text FROM pg_stat_activity a WHERE a.datid = d.oid)
    WHEN 'capabilities' THEN ''
    WHEN 'filesize' THEN (pg_database_size(d.oid) / current_setting('block_size')::int)::text
    WHEN 'commitcount' THEN (SELECT xact_commit::text FROM pg_stat_database s WHERE s.datid = d.oid)
    WHEN 'rollbackcount' THEN (SELECT xact_rollback::text FROM pg_stat_database s WHERE s.datid = d.oid)
    WHEN 'checkpointurgency' THEN (SELECT least(100, extract(epoch FROM now() - checkpoint_time) * 100
                                     / extract(epoch FROM current_setting('checkpoint_timeout')::interval))::int::text
                                     FROM pg_control_checkpoint())
    WHEN 'recoveryurgency' THEN (SELECT least(100, (pg_current_wal_lsn() - redo_lsn) * 100
                                   / pg_size_bytes(current_setting('max_wal_size')))::int::text
                                   FROM pg_control_checkpoint())
  END
  FROM pg_database d
  WHERE (COALESCE(db, 0) = 0 AND d.datname = current_database()) OR d.oid = db $$;
CREATE OR REPLACE FUNCTION sys.db_property(n int, db int DEFAULT NULL) RETURNS varchar LANGUAGE sql STABLE AS
  $$ SELECT sys.db_property(prop_name::text, db) FROM sys.sa_property_list WHERE prop_num = n AND prop_kind = 'D' $$;

CREATE OR REPLACE FUNCTION sys.db_name(db int DEFAULT NULL) RETURNS varchar LANGUAGE sql STABLE AS
  $$ SELECT sys.db_property('Name', db) $$;
-- The product converts strings to numbers where a number is wanted (db_name of a property value).
CREATE OR REPLACE FUNCTION sys.db_name(db varchar) RETURNS varchar LANGUAGE sql STABLE AS
  $$ SELECT sys.db_property('Name', db::int) $$;
CREATE OR REPLACE FUNCTION sys.db_id(name text DEFAULT NULL) RETURNS int LANGUAGE sql STABLE AS
  $$ SELECT CASE WHEN name IS NULL OR name = current_database() THEN 0
                 ELSE (SELECT oid::int FROM pg_database WHERE datname = name) END $$;
-- Only the current database is served to a connection.
CREATE OR REPLACE FUNCTION sys.next_database(db int) RETURNS int LANGUAGE sql STABLE AS
  $$ SELECT CASE WHEN db IS NULL THEN 0 END $$;
-- A walk over the connections (from conn NULL) reads them anew: PostgreSQL keeps the list it read
-- until the end of the transaction.
CREATE OR REPLACE FUNCTION sys.next_connection(conn int, db int DEFAULT NULL) RETURNS int LANGUAGE sql VOLATILE AS $$
  SELECT pg_stat_clear_snapshot() WHERE conn IS NULL;
  SELECT min(a.pid) FROM pg_stat_activity a
   WHERE a.backend_type = 'client backend' AND a.pid > COALESCE(conn, 0)
     AND (db IS NULL OR (db = 0 AND a.datname = current_database()) OR a.datid = db) $$;

CREATE OR REPLACE FUNCTION dbo.sa_db_list(dbidparm int DEFAULT NULL) RETURNS TABLE (number int) LANGUAGE sql STABLE AS
  $$ SELECT 0 WHERE dbidparm IS NULL OR dbidparm = 0 $$;

CREATE OR REPLACE FUNCTION dbo.sa_conn_info(connidparm int DEFAULT NULL)
  RETURNS TABLE (number int, name varchar, userid varchar, dbnumber int, lastreqtime varchar, reqtype varchar,
                 commlink varchar, nodeaddr varchar, clientport int, serverport int, blockedon int,
                 locktable varchar, uncommitops int, parentconnection int)
  LANGUAGE sql STABLE AS $$
  SELECT a.pid, a.application_name::varchar, a.usename::varchar, 0,
         sys.connection_property('LastReqTime', a.pid), sys.connection_property('ReqType', a.pid),
         sys.connection_property('CommLink', a.pid), host(a.client_addr)::varchar, a.client_port,
         current_setting('port')::int, COALESCE((pg_blocking_pids(a.pid))[1], 0), NULL::varchar, 0, NULL::int
    FROM pg_stat_activity a
   WHERE a.backend_type = 'client backend' AND a.datname = current_database()
     AND (connidparm IS NULL OR a.pid = connidparm)
   ORDER BY a.pid $$;

CREATE OR REPLACE FUNCTION dbo.sa_conn_properties(connidparm int DEFAULT NULL)
  RETURNS TABLE (number int, propnum int, propname varchar, propdescription varchar, value varchar)
  LANGUAGE sql STABLE AS $$
  SELECT c.number, p.prop_num, p.prop_name, p.description, sys.connection_property(p.prop_name::text, c.number)
    FROM dbo.sa_conn_info(connidparm) c CROSS JOIN sys.sa_property_list p
   WHERE p.prop_kind = 'C' ORDER BY c.number, p.prop_num $$;

CREATE OR REPLACE FUNCTION dbo.sa_db_properties(dbidparm int DEFAULT NULL)
  RETURNS TABLE (number int, propnum int, propname varchar, propdescription varchar, value varchar)
  LANGUAGE sql STABLE AS $$
  SELECT d.number, p.prop_num, p.prop_name, p.description, sys.db_property(p.prop_name::text, d.number)
    FROM dbo.sa_db_list(dbidparm) d CROSS JOIN sys.sa_property_list p WHERE p.prop_kind = 'D' $$;

CREATE OR REPLACE FUNCTION dbo.sa_eng_properties()
  RETURNS TABLE (propnum int, propname varchar, propdescription varchar, value varchar)
  LANGUAGE sql STABLE AS $$
  SELECT p.prop_num, p.prop_name, p.description, sys.property(p.prop_name::text)
    FROM sys.sa_property_list p WHERE p.prop_kind = 'S' $$;

-- Messages of the server: the lines of its log file (setting sa.server_log, made by start-db.sh),
-- numbered from 0 in the order of the file.
CREATE OR REPLACE FUNCTION dbo.sa_server_messages(first_msg bigint DEFAULT 0, num_msgs bigint DEFAULT NULL)
  RETURNS TABLE (msg_id bigint, msg_text varchar, msg_time timestamp, msg_severity varchar,
                 msg_category varchar, msg_database varchar)
  LANGUAGE plpgsql STABLE AS $$
DECLARE
  logfile text := current_setting('sa.server_log', true);
BEGIN
  IF logfile IS NULL OR logfile = '' THEN
    RETURN;
  END IF;
  RETURN QUERY
    SELECT l.n - 1, m[5]::varchar, m[1]::timestamp, m[4]::varchar, 'SERVER'::varchar, NULLIF(m[3], '')::varchar
      FROM regexp_split_to_table(pg_read_file(logfile), E'\n') WITH ORDINALITY AS l(line, n),
           LATERAL regexp_match(l.line, '^(\S+ \S+) \S+ \[\d+\] (?:(\S*)@(\S*) )?([A-Z]+):  (.*)$') AS m
     WHERE m IS NOT NULL AND l.n - 1 >= COALESCE(first_msg, 0)
     ORDER BY l.n
     LIMIT num_msgs;
END $$;

-- Files: the database (dbspace system) and its transaction log (the WAL).
CREATE OR REPLACE VIEW sys.sysdbfile AS
  SELECT 0::smallint AS dbfile_id, 'system'::varchar(128) AS dbfile_name,
         sys.db_property('File')::varchar(1024) AS file_name, 0::int AS start_page, false AS read_only;
CREATE OR REPLACE VIEW sys.sysfile AS
  SELECT dbfile_id AS file_id, file_name, dbfile_name AS dbspace_name, 'D'::char(1) AS store_type
    FROM sys.sysdbfile;
CREATE OR REPLACE FUNCTION sys.db_extended_property(name text, arg text DEFAULT NULL, arg2 text DEFAULT NULL)
  RETURNS varchar LANGUAGE sql STABLE AS $$
  SELECT CASE WHEN lower(name) = 'filesize' THEN
           CASE lower(COALESCE(arg, 'system'))
             WHEN 'system' THEN (pg_database_size(current_database()) / current_setting('block_size')::int)::text
             WHEN 'translog' THEN ((SELECT sum(size) FROM pg_ls_waldir()) / current_setting('block_size')::int)::text
           END
         END $$;
-- The product converts strings to numbers in arithmetic (property values times each other).
CREATE OR REPLACE FUNCTION sys.sa_string_times(s varchar, n varchar) RETURNS numeric LANGUAGE sql IMMUTABLE AS
  $$ SELECT s::numeric * n::numeric $$;
DO $$ BEGIN
  IF NOT EXISTS (SELECT 1 FROM pg_operator o JOIN pg_namespace n ON n.oid = o.oprnamespace WHERE n.nspname = 'sys'
                  AND o.oprname = '*' AND o.oprleft = 'varchar'::regtype AND o.oprright = 'varchar'::regtype) THEN
    CREATE OPERATOR sys.* (LEFTARG = varchar, RIGHTARG = varchar, FUNCTION = sys.sa_string_times);
  END IF;
END $$;
-- Free and total space in bytes of the file system that holds each file: df of the file, run by the
-- server through COPY FROM PROGRAM (start-db.sh grants dba pg_execute_server_program).
CREATE OR REPLACE FUNCTION dbo.sa_disk_free_space(p_dbspace_name varchar DEFAULT NULL)
  RETURNS TABLE (dbspace_name varchar, free_space bigint, total_space bigint) LANGUAGE plpgsql AS $$
DECLARE
  f record;
BEGIN
  IF to_regclass('pg_temp.sa_disk_space') IS NULL THEN
    CREATE TEMPORARY TABLE sa_disk_space (free bigint, total bigint);
  END IF;
  FOR f IN SELECT n, p FROM (VALUES ('system', sys.db_property('File')), ('translog', sys.db_property('LogName'))) v(n, p)
            WHERE p_dbspace_name IS NULL OR n = p_dbspace_name LOOP
    DELETE FROM sa_disk_space;
    EXECUTE format('COPY sa_disk_space FROM PROGRAM %L (FORMAT csv)',
                   format('df -P -B1 ''%s'' | awk ''NR == 2 {print $4 "," $2}''', replace(f.p, '''', '''\''''')));
    RETURN QUERY SELECT f.n::varchar, s.free, s.total FROM sa_disk_space s;
  END LOOP;
END $$;

-- Remote servers: the foreign servers of the database; no mirroring and no remote users.
CREATE OR REPLACE VIEW sys.sysserver AS
  SELECT s.oid::int AS srvid, s.srvname::varchar(128) AS srvname, w.fdwname::varchar(30) AS srvclass,
         array_to_string(s.srvoptions, ';')::varchar(254) AS srvinfo, 'N'::char(1) AS srvreadonly
    FROM pg_foreign_server s JOIN pg_foreign_data_wrapper w ON w.oid = s.srvfdw;
CREATE OR REPLACE VIEW sys.sysmirrorserver AS
  SELECT NULL::int AS server_id, NULL::varchar(128) AS server_name, NULL::varchar(10) AS server_type,
         NULL::int AS parent, NULL::varchar(128) AS alternate_server, NULL::varchar(256) AS state_file
   WHERE false;
CREATE OR REPLACE VIEW sys.sysmirrorserveroption AS
  SELECT NULL::int AS server_id, NULL::varchar(128) AS option, NULL::varchar(256) AS value WHERE false;
CREATE OR REPLACE VIEW sys.sysremoteuser AS
  SELECT NULL::int AS user_id, NULL::timestamp AS time_sent, NULL::timestamp AS time_received WHERE false;
CREATE OR REPLACE FUNCTION dbo.sa_mirror_server_status()
  RETURNS TABLE (server_name varchar, state varchar, last_updated timestamp) LANGUAGE sql STABLE AS
  $$ SELECT NULL::varchar, NULL::varchar, NULL::timestamp WHERE false $$;
CREATE OR REPLACE FUNCTION dbo.sp_remote_tables(servername varchar, tablename varchar DEFAULT NULL,
    owner varchar DEFAULT NULL, dbname varchar DEFAULT NULL, with_table_type int DEFAULT 0)
  RETURNS TABLE (database varchar, owner varchar, "table-name" varchar, "table-type" varchar)
  LANGUAGE sql STABLE AS $$
  SELECT NULL::varchar, f.foreign_table_schema::varchar, f.foreign_table_name::varchar, 'TABLE'::varchar
    FROM information_schema.foreign_tables f
   WHERE f.foreign_server_name = servername
     AND (tablename IS NULL OR f.foreign_table_name = tablename) $$;

-- Query plans: graphical_plan gives the plan of a statement in the XML form the plan viewer reads
-- (asaPlan / query / operator, with details as HTML), from PostgreSQL's EXPLAIN (levels 2 and 3
-- run the statement, as statistics are gathered); plan and explanation give EXPLAIN's text.
CREATE OR REPLACE FUNCTION sys.sa_xml_escape(s text) RETURNS text LANGUAGE sql IMMUTABLE AS
  $$ SELECT replace(replace(replace(replace(COALESCE(s, ''), '&', '&amp;'), '<', '&lt;'), '>', '&gt;'), '"', '&quot;') $$;

CREATE OR REPLACE FUNCTION sys.sa_plan_operator(node jsonb, total float8) RETURNS text LANGUAGE plpgsql IMMUTABLE AS $$
DECLARE
  t text := node->>'Node Type';
  rel text := node->>'Relation Name';
  ltype text;
  ptype text;
  sname text;
  details text := '';
  children text := '';
  k text;
  v jsonb;
  child jsonb;
BEGIN
  ptype := CASE t
    WHEN 'Seq Scan' THEN 'TableScan' WHEN 'Index Scan' THEN 'IndexScan' WHEN 'Index Only Scan' THEN 'IndexScanOnly'
    WHEN 'Bitmap Heap Scan' THEN 'IndexScan' WHEN 'Function Scan' THEN 'ProcCall' WHEN 'Values Scan' THEN 'DummyScan'
    WHEN 'Nested Loop' THEN 'NestedLoopsJoin' WHEN 'Hash Join' THEN 'HashJoin' WHEN 'Merge Join' THEN 'MergeJoin'
    WHEN 'Sort' THEN 'Sort' WHEN 'Incremental Sort' THEN 'Sort' WHEN 'Limit' THEN 'RowLimit'
    WHEN 'Append' THEN 'UnionAll' WHEN 'Materialize' THEN 'TempTable' WHEN 'Unique' THEN 'OrderedDistinct'
    WHEN 'Subquery Scan' THEN 'DerivedTable' WHEN 'Result' THEN 'Filter'
    WHEN 'Aggregate' THEN CASE node->>'Strategy' WHEN 'Hashed' THEN 'HashGroupBy' WHEN 'Sorted' THEN 'OrderedGroupBy'
                                                ELSE 'SingleGroupBy' END
    WHEN 'ModifyTable' THEN initcap(COALESCE(node->>'Operation', 'Update'))
    ELSE replace(t, ' ', '') END;
  ltype := CASE WHEN rel IS NOT NULL OR t IN ('Function Scan', 'Values Scan', 'CTE Scan') THEN 'Scan'
                WHEN t IN ('Nested Loop', 'Hash Join', 'Merge Join') THEN 'Join'
                ELSE ptype END;
  sname := CASE WHEN ltype = 'Scan' THEN COALESCE(node->>'Alias', rel, t) ELSE ptype END;
  FOR k, v IN SELECT key, value FROM jsonb_each(node) WHERE key <> 'Plans' LOOP
    details := details || '<tr><td>' || sys.sa_xml_escape(k) || '</td><td>'
            || sys.sa_xml_escape(CASE jsonb_typeof(v) WHEN 'string' THEN v #>> '{}' ELSE v::text END) || '</td></tr>';
  END LOOP;
  -- A scan has no children in the plan viewer; what its children do is shown in its details.
  FOR child IN SELECT value FROM jsonb_array_elements(COALESCE(node->'Plans', '[]'::jsonb)) LOOP
    IF ltype = 'Scan' THEN
      details := details || '<tr><td>' || sys.sa_xml_escape(child->>'Node Type') || '</td><td>'
              || sys.sa_xml_escape(COALESCE(child->>'Index Name', child->>'Index Cond', '')) || '</td></tr>';
    ELSE
      children := children || sys.sa_plan_operator(child, total);
    END IF;
  END LOOP;
  RETURN '<operator ltype="' || sys.sa_xml_escape(ltype) || '" ptype="' || sys.sa_xml_escape(ptype)
      || '" name="' || sys.sa_xml_escape(sname) || '" sname="' || sys.sa_xml_escape(sname)
      || '" lname="' || sys.sa_xml_escape(t || COALESCE(' ' || rel, '')) || '"'
      || ' percentCost="' || round((100 * COALESCE((node->>'Total Cost')::float8, 0) / GREATEST(total, 0.001))::numeric, 1) || '"'
      || ' rowCount="' || COALESCE(node->>'Actual Rows', node->>'Plan Rows', '0') || '"'
      || COALESCE(' runtime="' || ((node->>'Actual Total Time')::float8 / 1000) || '"', '') || '>'
      || '<details>' || sys.sa_xml_escape('<table>' || details || '</table>') || '</details>'
      || '<tooltip>' || sys.sa_xml_escape(t || COALESCE(' on ' || rel, '')) || '</tooltip>'
      || children || '</operator>';
END $$;

CREATE OR REPLACE FUNCTION sys.graphical_plan(stmt text, statistics_level int DEFAULT 0,
    cursor_type text DEFAULT NULL, update_status text DEFAULT NULL) RETURNS text LANGUAGE plpgsql AS $$
DECLARE
  j jsonb;
  root jsonb;
BEGIN
  EXECUTE 'EXPLAIN (FORMAT JSON' || CASE WHEN statistics_level IN (2, 3) THEN ', ANALYZE' ELSE '' END || ') ' || stmt INTO j;
  root := j -> 0 -> 'Plan';
  RETURN '<?xml version="1.0"?><asaPlan ASAversion="16.0.0"><query name="Main Query" isSubquery="false">'
      || '<originalquery>' || sys.sa_xml_escape(stmt) || '</originalquery>'
      || sys.sa_plan_operator(root, (root->>'Total Cost')::float8) || '</query></asaPlan>';
END $$;

CREATE OR REPLACE FUNCTION sys.plan(stmt text, cursor_type text DEFAULT NULL, update_status text DEFAULT NULL)
  RETURNS text LANGUAGE plpgsql AS $$
DECLARE
  line text;
  result text := '';
BEGIN
  FOR line IN EXECUTE 'EXPLAIN (VERBOSE) ' || stmt LOOP
    result := result || line || E'\n';
  END LOOP;
  RETURN result;
END $$;

CREATE OR REPLACE FUNCTION sys.explanation(stmt text, cursor_type text DEFAULT NULL, update_status text DEFAULT NULL)
  RETURNS text LANGUAGE plpgsql AS $$
DECLARE
  line text;
  result text := '';
BEGIN
  FOR line IN EXECUTE 'EXPLAIN (COSTS OFF) ' || stmt LOOP
    result := result || line || E'\n';
  END LOOP;
  RETURN result;
END $$;

-- Options of the connection (SET TEMPORARY OPTION, as the driver stand-in runs it): kept as
-- settings sa_option.<name> of the session; Blocking=Off makes a lock wait fail at once.
CREATE OR REPLACE FUNCTION sys.sa_set_option(name text, value text) RETURNS void LANGUAGE plpgsql AS $$
BEGIN
  PERFORM set_config('sa_option.' || lower(name), value, false);
  IF lower(name) = 'blocking' THEN
    PERFORM set_config('lock_timeout', CASE WHEN upper(value) IN ('OFF', '0', 'NO') THEN '1' ELSE '0' END, false);
  END IF;
END $$;

-- Server options (CALL sa_server_option('name', value)), shown by property(): ConnsDisabled and
-- remember_last_statement ON/OFF -> Yes/No, request_level_logging (OFF/NO -> NONE), liveness_timeout,
-- QuittingTime (a timestamp; NULL or 'null' -> none). Only stored: the stand-in server acts on none.
CREATE OR REPLACE FUNCTION sys.sa_server_option(opt_name text, opt_value text) RETURNS void LANGUAGE plpgsql AS $$
DECLARE
  prop text;
  v text := opt_value;
BEGIN
  CASE lower(replace(opt_name, '_', ''))
    WHEN 'connsdisabled' THEN prop := 'ConnsDisabled';
      v := CASE WHEN upper(v) IN ('ON', 'YES', '1') THEN 'Yes' ELSE 'No' END;
    WHEN 'requestlevellogging' THEN prop := 'RequestLogging';
      v := CASE WHEN v IS NULL OR upper(v) IN ('OFF', 'NO', 'NONE', '') THEN 'NONE' ELSE upper(v) END;
    WHEN 'rememberlaststatement' THEN prop := 'RememberLastStatement';
      v := CASE WHEN upper(v) IN ('ON', 'YES', '1') THEN 'Yes' ELSE 'No' END;
    WHEN 'livenesstimeout' THEN prop := 'LivenessTimeout';
      v := trim(v)::int::text;
    WHEN 'quittingtime' THEN prop := 'QuittingTime';
      v := CASE WHEN v IS NULL OR lower(v) IN ('null', 'none', '') THEN 'none'
                ELSE to_char(v::timestamp, 'YYYY-MM-DD HH24:MI:SS.MS') END;
    ELSE RAISE EXCEPTION 'Invalid option ''%'' -- no PUBLIC setting exists', opt_name USING ERRCODE = '42704';
  END CASE;
  INSERT INTO sys.sa_server_options VALUES (prop, v) ON CONFLICT (prop_name) DO UPDATE SET value = EXCLUDED.value;
END $$;

-- Role checks: 1 when the current user holds the matching PostgreSQL role.
CREATE OR REPLACE FUNCTION sys.sp_has_role(rolename text, grant_role_name text DEFAULT NULL, throw_error int DEFAULT 0)
  RETURNS int LANGUAGE sql STABLE AS $$
  SELECT CASE WHEN (SELECT rolsuper FROM pg_roles WHERE rolname = current_user) THEN 1
              WHEN lower(rolename) = 'monitor' THEN pg_has_role('pg_monitor', 'MEMBER')::int
              WHEN lower(rolename) = 'drop connection' THEN pg_has_role('pg_signal_backend', 'MEMBER')::int
              ELSE 0 END $$;

CREATE OR REPLACE FUNCTION sys.locate(s text, sub text, start int DEFAULT 1) RETURNS int LANGUAGE sql IMMUTABLE AS
  $$ SELECT CASE WHEN strpos(substr(s, start), sub) = 0 THEN 0 ELSE strpos(substr(s, start), sub) + start - 1 END $$;

GRANT EXECUTE ON ALL FUNCTIONS IN SCHEMA sys, dbo TO PUBLIC;
GRANT SELECT ON ALL TABLES IN SCHEMA sys TO PUBLIC;
