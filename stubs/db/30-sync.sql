-- Stand-in database (sync part): a remote database's synchronization objects and requests. The
-- driver stand-in (Dialect) records CREATE/DROP PUBLICATION, CREATE SYNCHRONIZATION USER,
-- SUBSCRIPTION and PROFILE and SYNCHRONIZE PROFILE here; no synchronization client runs, so a
-- request moves no rows between the databases. Loaded by start-db.sh and by the tool stand-in
-- dbinit (stubs/tools); safe to load again.
SET search_path = "$user", public, sys, dbo;

CREATE TABLE IF NOT EXISTS sys.sa_sync_object (
  row_id serial PRIMARY KEY,
  kind varchar(40) NOT NULL,
  name varchar(128) NOT NULL,
  definition text,
  made timestamp NOT NULL DEFAULT current_timestamp
);

-- The messages of the last synchronization request.
CREATE OR REPLACE FUNCTION dbo.sp_get_last_synchronize_result()
  RETURNS TABLE (row_id int, result_time timestamp, result_type varchar, parm_id int, parm_message text)
  LANGUAGE sql STABLE AS $$
  SELECT s.row_id * 2 + m.n, s.made, m.kind, 0, m.message
    FROM (SELECT * FROM sys.sa_sync_object WHERE kind = 'SYNCHRONIZE' ORDER BY row_id DESC LIMIT 1) s
    CROSS JOIN LATERAL (VALUES
      (0, 'DBSC_EVENTTYPE_INFO_MSG'::varchar, 'Synchronization requested: ' || s.definition),
      (1, 'DBSC_EVENTTYPE_WARN_MSG'::varchar, 'Stand-in: no synchronization client ran; no rows moved between the remote and consolidated databases')
    ) m(n, kind, message)
$$;
