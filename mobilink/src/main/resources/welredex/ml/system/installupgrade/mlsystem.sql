-- The synchronization system setup of a consolidated database, in its plainest working form for the
-- stand-in database (PostgreSQL): the ml_* tables the synchronization server and the console read
-- and write, and the ml_add_* procedures (functions here) that register users, scripts, columns and
-- properties. Statements are separated by lines holding only "go". Running it again leaves an
-- installed setup as it is.

CREATE TABLE IF NOT EXISTS ml_ldap_server (
    ldsrv_id        integer      NOT NULL,
    ldsrv_name      varchar(128) NOT NULL UNIQUE,
    search_url      varchar(1024),
    access_dn       varchar(1024),
    access_dn_pwd   varchar(256),
    auth_url        varchar(1024),
    num_retries     smallint     DEFAULT 3,
    timeout         integer      DEFAULT 10,
    start_tls       smallint     DEFAULT 0,
    PRIMARY KEY ( ldsrv_id )
)
go
CREATE SEQUENCE IF NOT EXISTS ml_ldap_server_seq OWNED BY ml_ldap_server.ldsrv_id
go
ALTER TABLE ml_ldap_server ALTER COLUMN ldsrv_id SET DEFAULT nextval( 'ml_ldap_server_seq' )
go
CREATE TABLE IF NOT EXISTS ml_trusted_certificates_file (
    file_name       varchar(1024) NOT NULL
)
go
CREATE TABLE IF NOT EXISTS ml_user_auth_policy (
    policy_id                   integer      NOT NULL,
    policy_name                 varchar(128) NOT NULL UNIQUE,
    primary_ldsrv_id            integer      NOT NULL REFERENCES ml_ldap_server ( ldsrv_id ),
    secondary_ldsrv_id          integer      REFERENCES ml_ldap_server ( ldsrv_id ),
    ldap_auto_failback_period   integer      DEFAULT 900,
    ldap_failover_to_std        smallint     DEFAULT 1,
    PRIMARY KEY ( policy_id )
)
go
CREATE SEQUENCE IF NOT EXISTS ml_user_auth_policy_seq OWNED BY ml_user_auth_policy.policy_id
go
ALTER TABLE ml_user_auth_policy ALTER COLUMN policy_id SET DEFAULT nextval( 'ml_user_auth_policy_seq' )
go
CREATE TABLE IF NOT EXISTS ml_user (
    user_id         integer      NOT NULL,
    name            varchar(128) NOT NULL UNIQUE,
    hashed_password bytea,
    policy_id       integer      REFERENCES ml_user_auth_policy ( policy_id ),
    user_dn         varchar(1024),
    PRIMARY KEY ( user_id )
)
go
CREATE SEQUENCE IF NOT EXISTS ml_user_seq OWNED BY ml_user.user_id
go
ALTER TABLE ml_user ALTER COLUMN user_id SET DEFAULT nextval( 'ml_user_seq' )
go
CREATE TABLE IF NOT EXISTS ml_database (
    rid             integer      NOT NULL,
    remote_id       varchar(128) NOT NULL UNIQUE,
    script_ldt      timestamp    NOT NULL DEFAULT '1900-01-01 00:00:00',
    seq_id          bytea,
    seq_uploaded    integer      NOT NULL DEFAULT 0,
    sync_key        varchar(40),
    description     varchar(128),
    PRIMARY KEY ( rid )
)
go
CREATE SEQUENCE IF NOT EXISTS ml_database_seq OWNED BY ml_database.rid
go
ALTER TABLE ml_database ALTER COLUMN rid SET DEFAULT nextval( 'ml_database_seq' )
go
CREATE TABLE IF NOT EXISTS ml_subscription (
    rid                 integer      NOT NULL REFERENCES ml_database ( rid ),
    subscription_id     varchar(128) NOT NULL DEFAULT '<unknown>',
    user_id             integer      NOT NULL REFERENCES ml_user ( user_id ),
    progress            numeric(20)  NOT NULL DEFAULT 0,
    publication_name    varchar(128) NOT NULL DEFAULT '<unknown>',
    last_upload_time    timestamp    NOT NULL DEFAULT '1900-01-01 00:00:00',
    last_download_time  timestamp    NOT NULL DEFAULT '1900-01-01 00:00:00',
    PRIMARY KEY ( rid, subscription_id )
)
go
CREATE TABLE IF NOT EXISTS ml_script_version (
    version_id      integer      NOT NULL,
    name            varchar(128) NOT NULL UNIQUE,
    description     text,
    PRIMARY KEY ( version_id )
)
go
CREATE TABLE IF NOT EXISTS ml_script (
    script_id       integer      NOT NULL,
    script          text         NOT NULL,
    script_language varchar(128) NOT NULL DEFAULT 'sql',
    checksum        varchar(64),
    PRIMARY KEY ( script_id )
)
go
CREATE TABLE IF NOT EXISTS ml_table (
    table_id        integer      NOT NULL,
    name            varchar(128) NOT NULL UNIQUE,
    PRIMARY KEY ( table_id )
)
go
CREATE TABLE IF NOT EXISTS ml_column (
    version_id      integer      NOT NULL REFERENCES ml_script_version ( version_id ),
    table_id        integer      NOT NULL REFERENCES ml_table ( table_id ),
    idx             integer      NOT NULL,
    name            varchar(128) NOT NULL,
    type            varchar(128),
    PRIMARY KEY ( idx, version_id, table_id )
)
go
CREATE TABLE IF NOT EXISTS ml_connection_script (
    version_id      integer      NOT NULL REFERENCES ml_script_version ( version_id ),
    event           varchar(128) NOT NULL,
    script_id       integer      NOT NULL REFERENCES ml_script ( script_id ),
    PRIMARY KEY ( version_id, event )
)
go
CREATE TABLE IF NOT EXISTS ml_table_script (
    version_id      integer      NOT NULL REFERENCES ml_script_version ( version_id ),
    table_id        integer      NOT NULL REFERENCES ml_table ( table_id ),
    event           varchar(128) NOT NULL,
    script_id       integer      NOT NULL REFERENCES ml_script ( script_id ),
    PRIMARY KEY ( version_id, table_id, event )
)
go
CREATE TABLE IF NOT EXISTS ml_scripts_modified (
    last_modified   timestamp    NOT NULL DEFAULT CURRENT_TIMESTAMP
)
go
CREATE TABLE IF NOT EXISTS ml_property (
    component_name      varchar(128) NOT NULL,
    property_set_name   varchar(128) NOT NULL,
    property_name       varchar(128) NOT NULL,
    property_value      text         NOT NULL,
    PRIMARY KEY ( component_name, property_set_name, property_name )
)
go
CREATE TABLE IF NOT EXISTS ml_passthrough_script (
    script_id       integer      NOT NULL,
    script_name     varchar(128) NOT NULL UNIQUE,
    flags           varchar(256),
    affected_pubs   text,
    script          text         NOT NULL,
    description     varchar(2000),
    PRIMARY KEY ( script_id )
)
go
CREATE SEQUENCE IF NOT EXISTS ml_passthrough_script_seq OWNED BY ml_passthrough_script.script_id
go
ALTER TABLE ml_passthrough_script ALTER COLUMN script_id SET DEFAULT nextval( 'ml_passthrough_script_seq' )
go
CREATE TABLE IF NOT EXISTS ml_passthrough (
    remote_id       varchar(128) NOT NULL,
    run_order       integer      NOT NULL,
    script_id       integer      NOT NULL REFERENCES ml_passthrough_script ( script_id ),
    last_modified   timestamp    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY ( remote_id, run_order )
)
go
CREATE TABLE IF NOT EXISTS ml_passthrough_status (
    status_id       integer      NOT NULL,
    remote_id       varchar(128) NOT NULL,
    run_order       integer      NOT NULL,
    script_id       integer      NOT NULL,
    script_status   char(1)      NOT NULL,
    error_code      integer,
    error_text      text,
    remote_run_time timestamp    NOT NULL,
    PRIMARY KEY ( status_id )
)
go
CREATE TABLE IF NOT EXISTS ml_passthrough_repair (
    failed_script_id    integer      NOT NULL,
    error_code          integer      NOT NULL,
    new_script_id       integer,
    action              char(1)      NOT NULL,
    PRIMARY KEY ( failed_script_id, error_code )
)
go
CREATE TABLE IF NOT EXISTS ml_model_schema (
    schema_type     varchar(32)  NOT NULL,
    schema_owner    varchar(128) NOT NULL,
    table_name      varchar(128) NOT NULL,
    object_name     varchar(128) NOT NULL,
    drop_stmt       text         NOT NULL,
    checksum        varchar(64)  NOT NULL,
    db_checksum     varchar(64),
    locked          smallint     NOT NULL DEFAULT 0,
    PRIMARY KEY ( schema_type, schema_owner, table_name, object_name )
)
go
CREATE TABLE IF NOT EXISTS ml_model_schema_use (
    version_id      integer      NOT NULL,
    schema_type     varchar(32)  NOT NULL,
    schema_owner    varchar(128) NOT NULL,
    table_name      varchar(128) NOT NULL,
    object_name     varchar(128) NOT NULL,
    checksum        varchar(64)  NOT NULL,
    PRIMARY KEY ( version_id, schema_type, schema_owner, table_name, object_name )
)
go
CREATE TABLE IF NOT EXISTS ml_device (
    device_name         varchar(255) NOT NULL,
    listener_version    varchar(128) NOT NULL,
    listener_protocol   integer      NOT NULL,
    info                varchar(255) NOT NULL,
    ignore_tracking     varchar(1)   NOT NULL,
    source              varchar(255) NOT NULL,
    PRIMARY KEY ( device_name )
)
go
CREATE TABLE IF NOT EXISTS ml_device_address (
    device_name     varchar(255) NOT NULL REFERENCES ml_device ( device_name ),
    medium          varchar(255) NOT NULL,
    address         varchar(255) NOT NULL,
    active          varchar(1)   NOT NULL,
    last_modified   timestamp    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    ignore_tracking varchar(1)   NOT NULL,
    source          varchar(255) NOT NULL,
    PRIMARY KEY ( device_name, medium )
)
go
CREATE TABLE IF NOT EXISTS ml_listening (
    name            varchar(128) NOT NULL,
    device_name     varchar(255) NOT NULL REFERENCES ml_device ( device_name ),
    listening       varchar(1)   NOT NULL,
    ignore_tracking varchar(1)   NOT NULL,
    source          varchar(255) NOT NULL,
    PRIMARY KEY ( name )
)
go
CREATE TABLE IF NOT EXISTS ml_sis_sync_state (
    remote_id           varchar(128) NOT NULL,
    subscription_id     varchar(128) NOT NULL,
    publication_name    varchar(128) NOT NULL,
    user_name           varchar(128) NOT NULL,
    last_upload         timestamp    NOT NULL,
    last_download       timestamp    NOT NULL,
    PRIMARY KEY ( remote_id, subscription_id )
)
go
CREATE TABLE IF NOT EXISTS ml_primary_server (
    server_id           integer      NOT NULL,
    name                varchar(128) NOT NULL UNIQUE,
    connection_info     varchar(2048) NOT NULL,
    instance_key        bytea        NOT NULL,
    start_time          timestamp    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    last_active_time    timestamp    NOT NULL,
    PRIMARY KEY ( server_id )
)
go
CREATE TABLE IF NOT EXISTS ml_ra_schema_name (
    schema_name     varchar(128) NOT NULL,
    remote_type     char(1)      NOT NULL,
    last_modified   timestamp    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    description     varchar(2048),
    PRIMARY KEY ( schema_name )
)
go
CREATE TABLE IF NOT EXISTS ml_ra_agent (
    aid                 integer      NOT NULL,
    agent_id            varchar(128) NOT NULL UNIQUE,
    taskdb_rid          integer,
    description         varchar(2048),
    PRIMARY KEY ( aid )
)
go
CREATE SEQUENCE IF NOT EXISTS ml_ra_agent_seq OWNED BY ml_ra_agent.aid
go
ALTER TABLE ml_ra_agent ALTER COLUMN aid SET DEFAULT nextval( 'ml_ra_agent_seq' )
go
CREATE TABLE IF NOT EXISTS ml_ra_agent_property (
    aid             integer      NOT NULL REFERENCES ml_ra_agent ( aid ) ON DELETE CASCADE,
    property_name   varchar(128) NOT NULL,
    property_value  varchar(2048),
    last_modified   timestamp    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY ( aid, property_name )
)
go
CREATE TABLE IF NOT EXISTS ml_ra_agent_staging (
    taskdb_rid      integer      NOT NULL,
    property_name   varchar(128) NOT NULL,
    property_value  varchar(2048),
    PRIMARY KEY ( taskdb_rid, property_name )
)
go
CREATE TABLE IF NOT EXISTS ml_ra_task (
    task_id             bigint       NOT NULL,
    task_name           varchar(128) NOT NULL UNIQUE,
    schema_name         varchar(128) REFERENCES ml_ra_schema_name ( schema_name ),
    max_running_time    integer,
    max_number_of_attempts integer,
    delay_between_attempts integer,
    flags               bigint       NOT NULL DEFAULT 0,
    cond                text,
    remote_event        text,
    random_delay_interval integer    NOT NULL DEFAULT 0,
    description         text,
    PRIMARY KEY ( task_id )
)
go
CREATE SEQUENCE IF NOT EXISTS ml_ra_task_seq OWNED BY ml_ra_task.task_id
go
ALTER TABLE ml_ra_task ALTER COLUMN task_id SET DEFAULT nextval( 'ml_ra_task_seq' )
go
CREATE TABLE IF NOT EXISTS ml_ra_task_property (
    task_id         bigint       NOT NULL REFERENCES ml_ra_task ( task_id ) ON DELETE CASCADE,
    property_name   varchar(128) NOT NULL,
    property_value  text,
    PRIMARY KEY ( task_id, property_name )
)
go
CREATE TABLE IF NOT EXISTS ml_ra_task_command (
    task_id         bigint       NOT NULL REFERENCES ml_ra_task ( task_id ) ON DELETE CASCADE,
    command_number  integer      NOT NULL,
    flags           bigint       NOT NULL DEFAULT 0,
    action_type     varchar(4)   NOT NULL,
    action_parm     text         NOT NULL,
    PRIMARY KEY ( task_id, command_number )
)
go
CREATE TABLE IF NOT EXISTS ml_ra_task_command_property (
    task_id         bigint       NOT NULL,
    command_number  integer      NOT NULL,
    property_name   varchar(128) NOT NULL,
    property_value  text,
    PRIMARY KEY ( task_id, command_number, property_name ),
    FOREIGN KEY ( task_id, command_number ) REFERENCES ml_ra_task_command ( task_id, command_number ) ON DELETE CASCADE
)
go
CREATE TABLE IF NOT EXISTS ml_ra_deployed_task (
    task_instance_id    bigint       NOT NULL,
    aid                 integer      NOT NULL REFERENCES ml_ra_agent ( aid ),
    task_id             bigint       NOT NULL REFERENCES ml_ra_task ( task_id ),
    assignment_time     timestamp    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    state               varchar(4)   NOT NULL DEFAULT 'P',
    previous_exec_count bigint       NOT NULL DEFAULT 0,
    previous_error_count bigint      NOT NULL DEFAULT 0,
    previous_attempt_count bigint    NOT NULL DEFAULT 0,
    reported_exec_count bigint       NOT NULL DEFAULT 0,
    reported_error_count bigint      NOT NULL DEFAULT 0,
    reported_attempt_count bigint    NOT NULL DEFAULT 0,
    last_modified       timestamp    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    last_success        timestamp,
    PRIMARY KEY ( task_instance_id ),
    UNIQUE ( aid, task_id )
)
go
CREATE SEQUENCE IF NOT EXISTS ml_ra_deployed_task_seq OWNED BY ml_ra_deployed_task.task_instance_id
go
ALTER TABLE ml_ra_deployed_task ALTER COLUMN task_instance_id SET DEFAULT nextval( 'ml_ra_deployed_task_seq' )
go
CREATE TABLE IF NOT EXISTS ml_ra_event (
    event_id            bigint       NOT NULL,
    event_class         varchar(4)   NOT NULL,
    event_type          varchar(32)  NOT NULL,
    aid                 integer,
    task_id             bigint,
    command_number      integer,
    run_number          bigint,
    duration            integer,
    event_time          timestamp    NOT NULL,
    event_received      timestamp    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    result_code         bigint,
    result_text         text,
    PRIMARY KEY ( event_id )
)
go
CREATE SEQUENCE IF NOT EXISTS ml_ra_event_seq OWNED BY ml_ra_event.event_id
go
ALTER TABLE ml_ra_event ALTER COLUMN event_id SET DEFAULT nextval( 'ml_ra_event_seq' )
go
CREATE TABLE IF NOT EXISTS ml_ra_event_staging (
    taskdb_rid          integer      NOT NULL,
    remote_event_id     bigint       NOT NULL,
    event_class         varchar(4)   NOT NULL,
    event_type          varchar(32)  NOT NULL,
    task_instance_id    bigint,
    command_number      integer,
    run_number          bigint,
    duration            integer,
    event_time          timestamp    NOT NULL,
    result_code         bigint,
    result_text         text,
    PRIMARY KEY ( taskdb_rid, remote_event_id )
)
go
CREATE TABLE IF NOT EXISTS ml_ra_managed_remote (
    mrid            integer      NOT NULL,
    remote_id       varchar(128),
    aid             integer      NOT NULL REFERENCES ml_ra_agent ( aid ) ON DELETE CASCADE,
    schema_name     varchar(128) NOT NULL REFERENCES ml_ra_schema_name ( schema_name ),
    conn_str        varchar(2048) NOT NULL,
    last_modified   timestamp    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY ( mrid ),
    UNIQUE ( aid, schema_name )
)
go
CREATE SEQUENCE IF NOT EXISTS ml_ra_managed_remote_seq OWNED BY ml_ra_managed_remote.mrid
go
ALTER TABLE ml_ra_managed_remote ALTER COLUMN mrid SET DEFAULT nextval( 'ml_ra_managed_remote_seq' )
go
CREATE TABLE IF NOT EXISTS ml_ra_notify (
    agent_poll_key      varchar(128) NOT NULL,
    task_instance_id    bigint       NOT NULL,
    last_modified       timestamp    NOT NULL DEFAULT CURRENT_TIMESTAMP,
    PRIMARY KEY ( agent_poll_key, task_instance_id )
)
go
CREATE TABLE IF NOT EXISTS ml_ra_remote_db_class (
    remote_id       varchar(128) NOT NULL,
    schema_name     varchar(128) NOT NULL,
    description     varchar(2048),
    PRIMARY KEY ( remote_id )
)
go
CREATE OR REPLACE FUNCTION ml_add_user( p_user varchar, p_password bytea, p_policy_name varchar ) RETURNS void
LANGUAGE plpgsql AS $$
DECLARE
    v_policy_id integer;
BEGIN
    IF p_user IS NULL THEN
        RETURN;
    END IF;
    SELECT policy_id INTO v_policy_id FROM ml_user_auth_policy WHERE policy_name = p_policy_name;
    IF EXISTS ( SELECT 1 FROM ml_user WHERE name = p_user ) THEN
        UPDATE ml_user SET hashed_password = p_password, policy_id = v_policy_id WHERE name = p_user;
    ELSE
        INSERT INTO ml_user ( name, hashed_password, policy_id ) VALUES ( p_user, p_password, v_policy_id );
    END IF;
END $$
go
CREATE OR REPLACE FUNCTION ml_add_property( p_comp_name varchar, p_prop_set_name varchar, p_prop_name varchar, p_prop_value text ) RETURNS void
LANGUAGE plpgsql AS $$
BEGIN
    DELETE FROM ml_property
     WHERE component_name = p_comp_name AND property_set_name = p_prop_set_name AND property_name = p_prop_name;
    IF p_prop_value IS NOT NULL THEN
        INSERT INTO ml_property ( component_name, property_set_name, property_name, property_value )
        VALUES ( p_comp_name, p_prop_set_name, p_prop_name, p_prop_value );
    END IF;
END $$
go
CREATE OR REPLACE FUNCTION ml_version_id( p_version varchar ) RETURNS integer
LANGUAGE plpgsql AS $$
DECLARE
    v_version_id integer;
BEGIN
    SELECT version_id INTO v_version_id FROM ml_script_version WHERE name = p_version;
    IF v_version_id IS NULL THEN
        SELECT COALESCE( MAX( version_id ), 0 ) + 1 INTO v_version_id FROM ml_script_version;
        INSERT INTO ml_script_version ( version_id, name ) VALUES ( v_version_id, p_version );
    END IF;
    RETURN v_version_id;
END $$
go
CREATE OR REPLACE FUNCTION ml_table_id( p_table varchar ) RETURNS integer
LANGUAGE plpgsql AS $$
DECLARE
    v_table_id integer;
BEGIN
    SELECT table_id INTO v_table_id FROM ml_table WHERE name = p_table;
    IF v_table_id IS NULL THEN
        SELECT COALESCE( MAX( table_id ), 0 ) + 1 INTO v_table_id FROM ml_table;
        INSERT INTO ml_table ( table_id, name ) VALUES ( v_table_id, p_table );
    END IF;
    RETURN v_table_id;
END $$
go
CREATE OR REPLACE FUNCTION ml_add_lang_connection_script( p_version varchar, p_event varchar, p_script_lang varchar, p_script text ) RETURNS void
LANGUAGE plpgsql AS $$
DECLARE
    v_version_id integer;
    v_script_id integer;
BEGIN
    SELECT version_id INTO v_version_id FROM ml_script_version WHERE name = p_version;
    IF p_script IS NULL THEN
        DELETE FROM ml_connection_script WHERE version_id = v_version_id AND event = p_event;
    ELSE
        v_version_id := ml_version_id( p_version );
        SELECT COALESCE( MAX( script_id ), 0 ) + 1 INTO v_script_id FROM ml_script;
        INSERT INTO ml_script ( script_id, script, script_language ) VALUES ( v_script_id, p_script, p_script_lang );
        DELETE FROM ml_connection_script WHERE version_id = v_version_id AND event = p_event;
        INSERT INTO ml_connection_script ( version_id, event, script_id ) VALUES ( v_version_id, p_event, v_script_id );
    END IF;
    INSERT INTO ml_scripts_modified ( last_modified ) VALUES ( CURRENT_TIMESTAMP );
END $$
go
CREATE OR REPLACE FUNCTION ml_add_lang_table_script( p_version varchar, p_table varchar, p_event varchar, p_script_lang varchar, p_script text ) RETURNS void
LANGUAGE plpgsql AS $$
DECLARE
    v_version_id integer;
    v_table_id integer;
    v_script_id integer;
BEGIN
    IF p_script IS NULL THEN
        DELETE FROM ml_table_script
         WHERE version_id = ( SELECT version_id FROM ml_script_version WHERE name = p_version )
           AND table_id = ( SELECT table_id FROM ml_table WHERE name = p_table )
           AND event = p_event;
    ELSE
        v_version_id := ml_version_id( p_version );
        v_table_id := ml_table_id( p_table );
        SELECT COALESCE( MAX( script_id ), 0 ) + 1 INTO v_script_id FROM ml_script;
        INSERT INTO ml_script ( script_id, script, script_language ) VALUES ( v_script_id, p_script, p_script_lang );
        DELETE FROM ml_table_script WHERE version_id = v_version_id AND table_id = v_table_id AND event = p_event;
        INSERT INTO ml_table_script ( version_id, table_id, event, script_id ) VALUES ( v_version_id, v_table_id, p_event, v_script_id );
    END IF;
    INSERT INTO ml_scripts_modified ( last_modified ) VALUES ( CURRENT_TIMESTAMP );
END $$
go
CREATE OR REPLACE FUNCTION ml_add_connection_script( p_version varchar, p_event varchar, p_script text ) RETURNS void
LANGUAGE sql AS $$ SELECT ml_add_lang_connection_script( p_version, p_event, 'sql', p_script ) $$
go
CREATE OR REPLACE FUNCTION ml_add_java_connection_script( p_version varchar, p_event varchar, p_script text ) RETURNS void
LANGUAGE sql AS $$ SELECT ml_add_lang_connection_script( p_version, p_event, 'java', p_script ) $$
go
CREATE OR REPLACE FUNCTION ml_add_dnet_connection_script( p_version varchar, p_event varchar, p_script text ) RETURNS void
LANGUAGE sql AS $$ SELECT ml_add_lang_connection_script( p_version, p_event, 'dnet', p_script ) $$
go
CREATE OR REPLACE FUNCTION ml_add_table_script( p_version varchar, p_table varchar, p_event varchar, p_script text ) RETURNS void
LANGUAGE sql AS $$ SELECT ml_add_lang_table_script( p_version, p_table, p_event, 'sql', p_script ) $$
go
CREATE OR REPLACE FUNCTION ml_add_java_table_script( p_version varchar, p_table varchar, p_event varchar, p_script text ) RETURNS void
LANGUAGE sql AS $$ SELECT ml_add_lang_table_script( p_version, p_table, p_event, 'java', p_script ) $$
go
CREATE OR REPLACE FUNCTION ml_add_dnet_table_script( p_version varchar, p_table varchar, p_event varchar, p_script text ) RETURNS void
LANGUAGE sql AS $$ SELECT ml_add_lang_table_script( p_version, p_table, p_event, 'dnet', p_script ) $$
go
CREATE OR REPLACE FUNCTION ml_add_column( p_version varchar, p_table varchar, p_column varchar, p_type varchar ) RETURNS void
LANGUAGE plpgsql AS $$
DECLARE
    v_version_id integer;
    v_table_id integer;
    v_idx integer;
BEGIN
    IF p_column IS NULL THEN
        DELETE FROM ml_column
         WHERE version_id = ( SELECT version_id FROM ml_script_version WHERE name = p_version )
           AND table_id = ( SELECT table_id FROM ml_table WHERE name = p_table );
        RETURN;
    END IF;
    v_version_id := ml_version_id( p_version );
    v_table_id := ml_table_id( p_table );
    SELECT COALESCE( MAX( idx ), 0 ) + 1 INTO v_idx FROM ml_column WHERE version_id = v_version_id AND table_id = v_table_id;
    INSERT INTO ml_column ( version_id, table_id, idx, name, type ) VALUES ( v_version_id, v_table_id, v_idx, p_column, p_type );
END $$
go
CREATE OR REPLACE FUNCTION ml_add_ldap_server( p_ldsrv_name varchar, p_search_url varchar, p_access_dn varchar,
    p_access_dn_pwd varchar, p_auth_url varchar, p_conn_retries smallint, p_conn_timeout integer, p_start_tls smallint ) RETURNS void
LANGUAGE plpgsql AS $$
BEGIN
    DELETE FROM ml_ldap_server WHERE ldsrv_name = p_ldsrv_name;
    IF p_search_url IS NOT NULL THEN
        INSERT INTO ml_ldap_server ( ldsrv_name, search_url, access_dn, access_dn_pwd, auth_url, num_retries, timeout, start_tls )
        VALUES ( p_ldsrv_name, p_search_url, p_access_dn, p_access_dn_pwd, p_auth_url,
                 COALESCE( p_conn_retries, 3 ), COALESCE( p_conn_timeout, 10 ), COALESCE( p_start_tls, 0 ) );
    END IF;
END $$
go
CREATE OR REPLACE FUNCTION ml_add_user_auth_policy( p_policy_name varchar, p_primary_ldsrv_name varchar, p_secondary_ldsrv_name varchar,
    p_ldap_auto_failback_period integer, p_ldap_failover_to_std smallint ) RETURNS void
LANGUAGE plpgsql AS $$
BEGIN
    DELETE FROM ml_user_auth_policy WHERE policy_name = p_policy_name;
    IF p_primary_ldsrv_name IS NOT NULL THEN
        INSERT INTO ml_user_auth_policy ( policy_name, primary_ldsrv_id, secondary_ldsrv_id, ldap_auto_failback_period, ldap_failover_to_std )
        VALUES ( p_policy_name,
                 ( SELECT ldsrv_id FROM ml_ldap_server WHERE ldsrv_name = p_primary_ldsrv_name ),
                 ( SELECT ldsrv_id FROM ml_ldap_server WHERE ldsrv_name = p_secondary_ldsrv_name ),
                 COALESCE( p_ldap_auto_failback_period, 900 ), COALESCE( p_ldap_failover_to_std, 1 ) );
    END IF;
END $$
go
SELECT ml_add_property( 'MLSystem', 'setup', 'version', '16.0' )
go
