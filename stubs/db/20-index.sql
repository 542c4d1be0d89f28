-- Stand-in database (index part): what the Index Consultant's given SQL reads and calls on the
-- product's server, in its plainest working form. The product's server tunes indexes with its own
-- optimizer; here PostgreSQL's planner does the costing, and the extension hypopg (Debian's
-- postgresql-NN-hypopg, created by start-db.sh) gives the virtual indexes: hypothetical indexes
-- that exist only in the connection that made them and that EXPLAIN (not a run) takes into account.
--  - dbo.sa_recommend_indexes costs each query of an analysis with EXPLAIN. In phase 1 it proposes,
--    for each table a query scans, one index on the columns its conditions, then its sort and
--    grouping keys name (in that order, at most 4; none where an index already starts with them),
--    keeps those the plan then uses and stores them with the query's cost; in later phases it costs
--    the queries with the virtual indexes the connection made (CREATE VIRTUAL INDEX). A query that
--    PostgreSQL cannot plan gets the cost 1e32, which the code discards. Clustering is not known
--    to PostgreSQL: no index is found clustered.
--  - dbo.sa_disable_index only records the index as disabled: hypopg 1.3 cannot hide an index from
--    the planner.
--  - the diagnostic tables (dbo.sa_diagnostic_*) hold what the code writes into them (a single
--    query's workload); the stand-in server traces no statements of its own.
-- Loaded by start-db.sh after the files before it into database demo as user dba; safe to load again.
SET search_path = "$user", public, sys, dbo;

-- Catalog ---------------------------------------------------------------------------------------
-- Users with their permissions, under the product's other name for the view.
CREATE OR REPLACE VIEW sys.sysuserperms AS SELECT * FROM sys.sysuserperm;

-- Indexes other than primary keys, of the tables sys.systab lists. It shares with sys.systable only
-- the columns of its key (table_id, and creator, the table's), so SYSTABLE KEY JOIN SYSINDEX joins
-- on them (the driver stand-in runs a KEY JOIN without ON as a NATURAL JOIN).
DROP VIEW IF EXISTS sys.sysindex CASCADE;
CREATE VIEW sys.sysindex AS
  SELECT i.indrelid::int AS table_id, i.indexrelid::int AS index_id,
         CASE WHEN i.indisunique THEN 'Y' ELSE 'N' END::char(1) AS "unique", t.creator,
         x.relname::varchar(128) AS index_name
    FROM pg_index i JOIN pg_class x ON x.oid = i.indexrelid JOIN sys.systab t ON t.table_id = i.indrelid
   WHERE NOT i.indisprimary;

-- The columns of those indexes in their order (expressions left out).
CREATE OR REPLACE VIEW sys.sysixcol AS
  SELECT i.indrelid::int AS table_id, i.indexrelid::int AS index_id, (k.seq - 1)::smallint AS sequence,
         k.attnum::int AS column_id,
         CASE WHEN (i.indoption[k.seq - 1] & 1) = 1 THEN 'D' ELSE 'A' END::char(1) AS "order"
    FROM pg_index i CROSS JOIN LATERAL unnest(i.indkey::int2[]) WITH ORDINALITY AS k(attnum, seq)
   WHERE NOT i.indisprimary AND k.attnum > 0 AND k.seq <= i.indnkeyatts;

-- Foreign keys (their role is the constraint's name) and their columns.
CREATE OR REPLACE VIEW sys.sysforeignkey AS
  SELECT f.conrelid::int AS foreign_table_id, f.oid::int AS foreign_key_id, f.confrelid::int AS primary_table_id,
         f.conname::varchar(128) AS role, obj_description(f.oid, 'pg_constraint') AS remarks
    FROM pg_constraint f WHERE f.contype = 'f';
CREATE OR REPLACE VIEW sys.sysfkcol AS
  SELECT f.conrelid::int AS foreign_table_id, f.oid::int AS foreign_key_id, k.attnum::int AS foreign_column_id,
         f.confkey[k.seq]::int AS primary_column_id
    FROM pg_constraint f CROSS JOIN LATERAL unnest(f.conkey) WITH ORDINALITY AS k(attnum, seq)
   WHERE f.contype = 'f';

-- Physical indexes with their statistics: every page of an index is counted as a leaf page.
CREATE OR REPLACE VIEW sys.sysphysidx AS
  SELECT i.indrelid::int AS table_id, i.indexrelid::int AS phys_index_id,
         (CASE WHEN x.relpages > 1 THEN 2 ELSE 1 END)::smallint AS depth,
         GREATEST(x.reltuples, 0)::bigint AS key_value_count, x.relpages::int AS leaf_page_count
    FROM pg_index i JOIN pg_class x ON x.oid = i.indexrelid;

-- Forms of the product's SQL that the Index Consultant's given SQL uses: LIST(... ORDER BY ...),
-- STRING of a number, + joining strings, ROUND of a double, a string property times a number.
CREATE OR REPLACE FUNCTION sys.sa_list_append(s text, v text) RETURNS text LANGUAGE sql IMMUTABLE STRICT AS
  $$ SELECT s || ',' || v $$;
CREATE OR REPLACE AGGREGATE sys.list(text) (SFUNC = sys.sa_list_append, STYPE = text);
CREATE OR REPLACE FUNCTION sys.string(n bigint) RETURNS text LANGUAGE sql IMMUTABLE AS $$ SELECT n::text $$;
CREATE OR REPLACE FUNCTION sys.round(x double precision, digits int) RETURNS double precision LANGUAGE sql IMMUTABLE AS
  $$ SELECT round(x::numeric, digits)::double precision $$;
CREATE OR REPLACE FUNCTION sys.sa_string_times(s varchar, n int) RETURNS numeric LANGUAGE sql IMMUTABLE AS
  $$ SELECT s::numeric * n $$;
DO $$ BEGIN
  IF NOT EXISTS (SELECT 1 FROM pg_operator o JOIN pg_namespace n ON n.oid = o.oprnamespace
                  WHERE n.nspname = 'sys' AND o.oprname = '+' AND o.oprleft = 'text'::regtype) THEN
    CREATE OPERATOR sys.+ (LEFTARG = text, RIGHTARG = text, FUNCTION = textcat);
  END IF;
  IF NOT EXISTS (SELECT 1 FROM pg_operator o JOIN pg_namespace n ON n.oid = o.oprnamespace
                  WHERE n.nspname = 'sys' AND o.oprname = '*' AND o.oprleft = 'varchar'::regtype
                    AND o.oprright = 'int'::regtype) THEN
    CREATE OPERATOR sys.* (LEFTARG = varchar, RIGHTARG = int, FUNCTION = sys.sa_string_times);
  END IF;
END $$;

-- Diagnostic tracing ------------------------------------------------------------------------------
-- The tables the code writes a query's workload into and reads it from, with the columns its given
-- SQL names or fills (connection numbers are strings, as connection_property gives them; the
-- optimizer settings a query ran with are not named by the code).
CREATE TABLE IF NOT EXISTS dbo.sa_diagnostic_connection (
  logging_session_id int NOT NULL, connection_number varchar(20), connection_name varchar(128),
  user_name varchar(128), node_address varchar(128), application_info text, login_time timestamp);
CREATE TABLE IF NOT EXISTS dbo.sa_diagnostic_statement (
  logging_session_id int NOT NULL, statement_id int NOT NULL, procedure_id int, line_number int,
  signature int, statement_text text, PRIMARY KEY (logging_session_id, statement_id));
CREATE TABLE IF NOT EXISTS dbo.sa_diagnostic_query (
  logging_session_id int NOT NULL, query_id int NOT NULL, statement_id int, user_object_id bigint,
  start_time time, cache_size numeric, optimization_goal int, optimization_level int, user_estimates int,
  setting_1 int, setting_2 int, setting_3 int, setting_4 int, setting_5 int, setting_6 int,
  plan_1 text, plan_2 text, plan_3 text, PRIMARY KEY (logging_session_id, query_id));
CREATE TABLE IF NOT EXISTS dbo.sa_diagnostic_cursor (
  logging_session_id int NOT NULL, cursor_id int NOT NULL, query_id int, isolation_level varchar(20),
  count_1 int, count_2 int, count_3 int, count_4 int, count_5 int, count_6 int, close_time time);
CREATE TABLE IF NOT EXISTS dbo.sa_diagnostic_request (
  logging_session_id int NOT NULL, request_id int NOT NULL, start_time time, finish_time time,
  duration_ms int, connection_number varchar(20), request_type int, statement_id int, query_id int,
  cursor_id int, sql_code int);

CREATE OR REPLACE FUNCTION dbo.sa_remove_tracing_data(session_id int) RETURNS void LANGUAGE sql AS $$
  DELETE FROM dbo.sa_diagnostic_request WHERE logging_session_id = session_id;
  DELETE FROM dbo.sa_diagnostic_cursor WHERE logging_session_id = session_id;
  DELETE FROM dbo.sa_diagnostic_query WHERE logging_session_id = session_id;
  DELETE FROM dbo.sa_diagnostic_statement WHERE logging_session_id = session_id;
  DELETE FROM dbo.sa_diagnostic_connection WHERE logging_session_id = session_id;
$$;

-- Workload capture (Workload.java): the named workloads' captured queries, and the capture state of
-- each connection. The stand-in server traces no statements, so a capture records none.
CREATE TABLE IF NOT EXISTS dbo.ix_consultant_capture (
  workload_name varchar(128) NOT NULL, user_id int, count int, cache_size numeric, optimization_goal int,
  optimization_level int, user_estimates int, query_text text, capture_time timestamp DEFAULT current_timestamp);
CREATE TABLE IF NOT EXISTS dbo.sa_workload_capture (
  connection_id int PRIMARY KEY, workload_name varchar(128), status varchar(20), start_time timestamp);

CREATE OR REPLACE FUNCTION dbo.sa_start_workload_capture(name text) RETURNS void LANGUAGE sql AS $$
  INSERT INTO dbo.sa_workload_capture VALUES (pg_backend_pid(), name, 'Capturing', current_timestamp)
  ON CONFLICT (connection_id) DO UPDATE SET workload_name = EXCLUDED.workload_name, status = 'Capturing',
                                            start_time = EXCLUDED.start_time $$;
CREATE OR REPLACE FUNCTION dbo.sa_stop_workload_capture() RETURNS void LANGUAGE sql AS
  $$ DELETE FROM dbo.sa_workload_capture WHERE connection_id = pg_backend_pid() $$;
CREATE OR REPLACE FUNCTION dbo.sa_pause_workload_capture() RETURNS void LANGUAGE sql AS
  $$ UPDATE dbo.sa_workload_capture SET status = 'Paused' WHERE connection_id = pg_backend_pid() $$;
CREATE OR REPLACE FUNCTION dbo.sa_resume_workload_capture() RETURNS void LANGUAGE sql AS
  $$ UPDATE dbo.sa_workload_capture SET status = 'Capturing' WHERE connection_id = pg_backend_pid() $$;
-- Three rows: the status, the number of queries captured, the time of the last one.
CREATE OR REPLACE FUNCTION dbo.sa_get_workload_capture_status()
  RETURNS TABLE (attribute varchar, value varchar) LANGUAGE sql AS $$
  SELECT 'Status'::varchar, COALESCE((SELECT status FROM dbo.sa_workload_capture WHERE connection_id = pg_backend_pid()), 'Stopped')
  UNION ALL
  SELECT 'NumberOfQueries', count(*)::varchar FROM dbo.ix_consultant_capture c JOIN dbo.sa_workload_capture w
      ON w.workload_name = c.workload_name AND w.connection_id = pg_backend_pid()
  UNION ALL
  SELECT 'LastQueryTime', max(c.capture_time)::varchar FROM dbo.ix_consultant_capture c JOIN dbo.sa_workload_capture w
      ON w.workload_name = c.workload_name AND w.connection_id = pg_backend_pid() $$;
CREATE OR REPLACE FUNCTION sys.sa_remove_index_consultant_workload(name text) RETURNS void LANGUAGE sql AS
  $$ DELETE FROM dbo.ix_consultant_capture WHERE workload_name = name $$;
CREATE OR REPLACE FUNCTION sys.sa_update_index_consultant_workload(old_name text, new_name text) RETURNS void LANGUAGE sql AS
  $$ UPDATE dbo.ix_consultant_capture SET workload_name = new_name WHERE workload_name = old_name $$;

-- Analyses ---------------------------------------------------------------------------------------
-- An analysis (master), its queries, the indexes found in each phase, their columns, the indexes
-- each query uses in a phase and its cost with them, the columns the queries change, and the log.
CREATE TABLE IF NOT EXISTS dbo.ix_consultant_master (
  master_id serial PRIMARY KEY, name varchar(128), creation_time timestamp DEFAULT current_timestamp);
CREATE TABLE IF NOT EXISTS dbo.ix_consultant_query_text (
  master_id int NOT NULL, logging_session int NOT NULL, text_id int NOT NULL, count int,
  query_type char(1), no_tuner_score double precision, num_rows_affected double precision, discarded smallint,
  PRIMARY KEY (master_id, logging_session, text_id));
CREATE TABLE IF NOT EXISTS dbo.ix_consultant_index (
  master_id int NOT NULL, phase_id int NOT NULL, table_id int NOT NULL, index_id int NOT NULL,
  num_pages int, is_clustered smallint DEFAULT 0, cluster_score double precision DEFAULT 0, is_virtual smallint,
  tool_total_benefit double precision, tool_update_cost double precision, tool_relative_benefit double precision,
  PRIMARY KEY (master_id, phase_id, table_id, index_id));
CREATE TABLE IF NOT EXISTS dbo.ix_consultant_ixcol (
  master_id int NOT NULL, phase_id int NOT NULL, table_id int NOT NULL, index_id int NOT NULL,
  sequence int NOT NULL, column_id int, column_order char(1),
  PRIMARY KEY (master_id, phase_id, table_id, index_id, sequence));
CREATE TABLE IF NOT EXISTS dbo.ix_consultant_query_phase (
  master_id int NOT NULL, phase_id int NOT NULL, text_id int NOT NULL, logging_session int NOT NULL,
  current_score double precision, PRIMARY KEY (master_id, phase_id, logging_session, text_id));
CREATE TABLE IF NOT EXISTS dbo.ix_consultant_query_index (
  master_id int NOT NULL, phase_id int NOT NULL, text_id int NOT NULL, logging_session int NOT NULL,
  table_id int NOT NULL, index_id int NOT NULL,
  PRIMARY KEY (master_id, phase_id, logging_session, text_id, table_id, index_id));
CREATE TABLE IF NOT EXISTS dbo.ix_consultant_affected_columns (
  master_id int NOT NULL, text_id int NOT NULL, logging_session int NOT NULL, table_id int NOT NULL, column_id int);
CREATE TABLE IF NOT EXISTS dbo.ix_consultant_log (
  master_id int NOT NULL, phase_id int, msg_type varchar(10), log_message text, log_time timestamp DEFAULT current_timestamp);

CREATE OR REPLACE FUNCTION dbo.sa_remove_index_consultant_analysis(m bigint) RETURNS void LANGUAGE sql AS $$
  DELETE FROM dbo.ix_consultant_log WHERE master_id = m;
  DELETE FROM dbo.ix_consultant_affected_columns WHERE master_id = m;
  DELETE FROM dbo.ix_consultant_query_index WHERE master_id = m;
  DELETE FROM dbo.ix_consultant_query_phase WHERE master_id = m;
  DELETE FROM dbo.ix_consultant_ixcol WHERE master_id = m;
  DELETE FROM dbo.ix_consultant_index WHERE master_id = m;
  DELETE FROM dbo.ix_consultant_query_text WHERE master_id = m;
  DELETE FROM dbo.ix_consultant_master WHERE master_id = m;
$$;

-- Virtual indexes ---------------------------------------------------------------------------------
-- The names the code gave the hypothetical indexes of each connection (its server process), and
-- the indexes it disabled.
CREATE TABLE IF NOT EXISTS dbo.sa_virtual_index (
  connection_id int NOT NULL, index_name varchar(128) NOT NULL, hypo_id oid, table_id int, is_clustered smallint,
  PRIMARY KEY (connection_id, index_name));
CREATE TABLE IF NOT EXISTS dbo.sa_disabled_index (
  connection_id int NOT NULL, index_id int NOT NULL, PRIMARY KEY (connection_id, index_id));

-- CREATE VIRTUAL [CLUSTERED] INDEX name ON table (columns), as the driver stand-in runs it; a
-- virtual index of the same name is replaced.
CREATE OR REPLACE FUNCTION sys.sa_create_virtual_index(iname text, tab text, cols text, kind text)
  RETURNS void LANGUAGE plpgsql AS $$
DECLARE
  h oid;
BEGIN
  PERFORM sys.sa_drop_virtual_index(iname);
  SELECT indexrelid INTO h FROM hypopg_create_index('CREATE INDEX ON ' || tab || ' (' || cols || ')');
  INSERT INTO dbo.sa_virtual_index
    VALUES (pg_backend_pid(), iname, h, tab::regclass::oid::int, CASE WHEN kind ILIKE '%clustered%' THEN 1 ELSE 0 END);
END $$;

-- Drops the connection's virtual index of the given name; false when it has none.
CREATE OR REPLACE FUNCTION sys.sa_drop_virtual_index(iname text) RETURNS boolean LANGUAGE plpgsql AS $$
DECLARE
  h oid;
BEGIN
  DELETE FROM dbo.sa_virtual_index WHERE connection_id = pg_backend_pid() AND index_name = iname RETURNING hypo_id INTO h;
  IF h IS NULL THEN
    RETURN false;
  END IF;
  IF h IN (SELECT indexrelid FROM hypopg()) THEN
    PERFORM hypopg_drop_index(h);
  END IF;
  RETURN true;
END $$;

-- DROP INDEX owner.table.index, as the driver stand-in runs it: a virtual index of the connection,
-- else the index of the table.
CREATE OR REPLACE FUNCTION sys.sa_drop_index(owner text, tab text, iname text) RETURNS void LANGUAGE plpgsql AS $$
DECLARE
  s text;
BEGIN
  IF sys.sa_drop_virtual_index(iname) THEN
    RETURN;
  END IF;
  SELECT n.nspname INTO s FROM pg_class c JOIN pg_namespace n ON n.oid = c.relnamespace
   WHERE c.oid = format('%I.%I', owner, tab)::regclass;
  EXECUTE format('DROP INDEX %I.%I', s, iname);
END $$;

-- The connection's virtual indexes in the layout of SYS.SYSINDEX, and the columns of one of them in
-- the layout of SYS.SYSIXCOL (their order is read from the index's definition).
CREATE OR REPLACE FUNCTION dbo.sa_virtual_sysindex()
  RETURNS TABLE (table_id int, index_id int, root int, file_id smallint, "unique" char(1), creator int,
                 index_name varchar(128), remarks text) LANGUAGE sql AS $$
  SELECT v.table_id, v.hypo_id::int, NULL::int, 0::smallint, 'N'::char(1), t.creator, v.index_name, NULL::text
    FROM dbo.sa_virtual_index v JOIN hypopg() h ON h.indexrelid = v.hypo_id JOIN sys.systab t ON t.table_id = v.table_id
   WHERE v.connection_id = pg_backend_pid() $$;
CREATE OR REPLACE FUNCTION dbo.sa_virtual_sysixcol(tab int, idx int)
  RETURNS TABLE (table_id int, index_id int, sequence smallint, column_id int, "order" char(1)) LANGUAGE sql AS $$
  SELECT h.indrelid::int, h.indexrelid::int, (k.seq - 1)::smallint, k.attnum::int,
         CASE WHEN d.cols[k.seq] ~* '\sDESC\M' THEN 'D' ELSE 'A' END::char(1)
    FROM hypopg() h CROSS JOIN LATERAL unnest(h.indkey::int2[]) WITH ORDINALITY AS k(attnum, seq)
    CROSS JOIN LATERAL (SELECT regexp_split_to_array(substring(hypopg_get_indexdef(h.indexrelid) FROM '\((.*)\)'), ',\s*')) d(cols)
   WHERE h.indrelid = tab AND h.indexrelid = idx
   ORDER BY 3 $$;

-- Records an index as disabled for the tuning of the connection (the planner still sees it).
CREATE OR REPLACE FUNCTION dbo.sa_disable_index(iname text, tab text, owner text) RETURNS void LANGUAGE sql AS $$
  INSERT INTO dbo.sa_disabled_index
  SELECT pg_backend_pid(), i.indexrelid::int FROM pg_index i JOIN pg_class x ON x.oid = i.indexrelid
   WHERE i.indrelid = format('%I.%I', owner, tab)::regclass AND x.relname = iname
  ON CONFLICT DO NOTHING $$;

-- Ends the tuning of the connection: its virtual indexes are dropped, its disabled indexes enabled.
CREATE OR REPLACE FUNCTION dbo.sa_stop_index_tuning() RETURNS void LANGUAGE sql AS $$
  SELECT hypopg_reset();
  DELETE FROM dbo.sa_virtual_index WHERE connection_id = pg_backend_pid();
  DELETE FROM dbo.sa_disabled_index WHERE connection_id = pg_backend_pid();
$$;

-- Recommendations ----------------------------------------------------------------------------------
-- The plan of a statement (EXPLAIN VERBOSE, as JSON); NULL when PostgreSQL cannot plan it.
CREATE OR REPLACE FUNCTION sys.sa_explain(stmt text) RETURNS jsonb LANGUAGE plpgsql AS $$
DECLARE
  p jsonb;
BEGIN
  EXECUTE 'EXPLAIN (VERBOSE, FORMAT JSON) ' || rtrim(stmt, E'; \t\r\n') INTO p;
  RETURN p -> 0 -> 'Plan';
EXCEPTION WHEN OTHERS THEN
  RETURN NULL;
END $$;

-- The nodes of a plan, each with its depth-first position.
CREATE OR REPLACE FUNCTION sys.sa_plan_nodes(plan jsonb) RETURNS TABLE (node jsonb) LANGUAGE sql IMMUTABLE AS $$
  WITH RECURSIVE n(node) AS (
    SELECT plan WHERE plan IS NOT NULL
    UNION ALL
    SELECT c FROM n CROSS JOIN LATERAL jsonb_array_elements(COALESCE(n.node -> 'Plans', '[]')) c)
  SELECT node FROM n $$;

-- The indexes a plan uses: the connection's virtual indexes and the indexes of sys.sysindex.
CREATE OR REPLACE FUNCTION sys.sa_plan_indexes(plan jsonb)
  RETURNS TABLE (table_id int, index_oid oid, is_virtual smallint, num_pages int) LANGUAGE sql AS $$
  SELECT DISTINCT h.indrelid::int, h.indexrelid, 1::smallint,
         GREATEST(1, hypopg_relation_size(h.indexrelid) / current_setting('block_size')::int)::int
    FROM sys.sa_plan_nodes(plan) n JOIN hypopg() h ON h.indexname = n.node ->> 'Index Name'
  UNION
  SELECT DISTINCT s.table_id, s.index_id::oid, 0::smallint, GREATEST(1, x.relpages)
    FROM sys.sa_plan_nodes(plan) n
    JOIN sys.sysindex s ON s.index_name = n.node ->> 'Index Name' JOIN pg_class x ON x.oid = s.index_id $$;

-- Stores the indexes a query uses in a phase, and its cost with them. The virtual indexes get
-- numbers of their own in the phase (one number for the same columns on the same table).
CREATE OR REPLACE FUNCTION sys.sa_store_configuration(m bigint, phase int, q dbo.ix_consultant_query_text, plan jsonb)
  RETURNS void LANGUAGE plpgsql AS $$
DECLARE
  ix record;
  cols int[];
  id int;
BEGIN
  INSERT INTO dbo.ix_consultant_query_phase VALUES (m, phase, q.text_id, q.logging_session,
         COALESCE((plan ->> 'Total Cost')::double precision, q.no_tuner_score))
  ON CONFLICT DO NOTHING;
  FOR ix IN SELECT * FROM sys.sa_plan_indexes(plan) LOOP
    id := ix.index_oid::int;
    IF ix.is_virtual = 1 THEN
      SELECT array_agg(k::int ORDER BY o) INTO cols
        FROM hypopg() h CROSS JOIN LATERAL unnest(h.indkey::int2[]) WITH ORDINALITY AS u(k, o)
       WHERE h.indexrelid = ix.index_oid;
      SELECT c.index_id INTO id FROM dbo.ix_consultant_ixcol c
       WHERE c.master_id = m AND c.phase_id = phase AND c.table_id = ix.table_id
       GROUP BY c.index_id HAVING array_agg(c.column_id ORDER BY c.sequence) = cols;
      IF id IS NULL THEN
        SELECT COALESCE(max(i.index_id), 0) + 1 INTO id FROM dbo.ix_consultant_index i
         WHERE i.master_id = m AND i.phase_id = phase AND i.is_virtual = 1;
        INSERT INTO dbo.ix_consultant_ixcol
        SELECT m, phase, ix.table_id, id, s.sequence, s.column_id, s."order"
          FROM dbo.sa_virtual_sysixcol(ix.table_id, ix.index_oid::int) s;
      END IF;
    END IF;
    INSERT INTO dbo.ix_consultant_index (master_id, phase_id, table_id, index_id, num_pages, is_virtual)
    VALUES (m, phase, ix.table_id, id, ix.num_pages, ix.is_virtual) ON CONFLICT DO NOTHING;
    INSERT INTO dbo.ix_consultant_query_index VALUES (m, phase, q.text_id, q.logging_session, ix.table_id, id)
    ON CONFLICT DO NOTHING;
  END LOOP;
END $$;

-- The columns a plan's conditions, then its sort and grouping keys, name of the table a scan node
-- reads, in the order they first appear.
CREATE OR REPLACE FUNCTION sys.sa_scan_columns(plan jsonb, scan jsonb, tab oid) RETURNS int[] LANGUAGE sql AS $$
  WITH conds AS (
    SELECT string_agg(v, ' ') AS t FROM sys.sa_plan_nodes(plan) n
      CROSS JOIN LATERAL (SELECT n.node ->> k FROM unnest(ARRAY['Filter', 'Index Cond', 'Recheck Cond', 'Hash Cond',
                                                                'Merge Cond', 'Join Filter']) k) c(v)
     WHERE v IS NOT NULL),
  keys AS (
    SELECT string_agg(v, ' ') AS t FROM sys.sa_plan_nodes(plan) n
      CROSS JOIN LATERAL jsonb_array_elements_text(COALESCE(n.node -> 'Sort Key', '[]') || COALESCE(n.node -> 'Group Key', '[]')) v),
  found AS (
    SELECT a.attnum, COALESCE(strpos(conds.t, (scan ->> 'Alias') || '.' || a.attname),
                              0) AS in_cond,
           strpos(keys.t, (scan ->> 'Alias') || '.' || a.attname) AS in_key
      FROM pg_attribute a, conds, keys
     WHERE a.attrelid = tab AND a.attnum > 0 AND NOT a.attisdropped
       AND (conds.t ~ ('\m' || (scan ->> 'Alias') || '\.' || a.attname || '\M')
            OR keys.t ~ ('\m' || (scan ->> 'Alias') || '\.' || a.attname || '\M')))
  SELECT (array_agg(attnum ORDER BY in_cond = 0, NULLIF(in_cond, 0), in_key))[1:4] FROM found $$;

-- Recommends indexes for the queries of analysis m in the given phase (see the top of this file).
CREATE OR REPLACE FUNCTION dbo.sa_recommend_indexes(m bigint, phase int, clustered int, keep_existing int)
  RETURNS void LANGUAGE plpgsql AS $$
DECLARE
  q dbo.ix_consultant_query_text;
  stmt text;
  base jsonb;
  plan jsonb;
  modify jsonb;
  scan jsonb;
  tab oid;
  cols int[];
  made oid[];
  h oid;
BEGIN
  FOR q IN SELECT * FROM dbo.ix_consultant_query_text WHERE master_id = m AND discarded IS NULL LOOP
    SELECT s.statement_text INTO stmt FROM dbo.sa_diagnostic_query d JOIN dbo.sa_diagnostic_statement s
        ON s.logging_session_id = d.logging_session_id AND s.statement_id = d.statement_id
     WHERE d.logging_session_id = q.logging_session AND d.query_id = q.text_id;
    base := sys.sa_explain(stmt);
    IF phase = 1 THEN
      -- The query as it runs now: its type, cost, the rows it changes and the columns it changes.
      SELECT n.node INTO modify FROM sys.sa_plan_nodes(base) n WHERE n.node ->> 'Node Type' = 'ModifyTable';
      UPDATE dbo.ix_consultant_query_text t
         SET query_type = CASE WHEN modify IS NULL THEN 'S' ELSE left(modify ->> 'Operation', 1) END,
             no_tuner_score = COALESCE((base ->> 'Total Cost')::double precision, 1e32),
             num_rows_affected = CASE WHEN modify IS NULL THEN 0
                                      ELSE COALESCE((modify -> 'Plans' -> 0 ->> 'Plan Rows')::double precision, 1) END
       WHERE t.master_id = m AND t.logging_session = q.logging_session AND t.text_id = q.text_id
       RETURNING * INTO q;
      IF modify IS NOT NULL THEN
        tab := format('%I.%I', modify ->> 'Schema', modify ->> 'Relation Name')::regclass;
        INSERT INTO dbo.ix_consultant_affected_columns
        SELECT m, q.text_id, q.logging_session, tab::int, NULL WHERE modify ->> 'Operation' <> 'Update'
        UNION ALL
        SELECT m, q.text_id, q.logging_session, tab::int, a.attnum FROM pg_attribute a
         WHERE modify ->> 'Operation' = 'Update' AND a.attrelid = tab AND a.attnum > 0 AND NOT a.attisdropped
           AND substring(stmt FROM '(?i)\mset\M(.*?)(\mwhere\M|$)') ~* ('\m' || a.attname || '\M\s*=');
      END IF;
      -- One candidate index for each table the query scans.
      made := '{}';
      FOR scan, tab IN SELECT n.node, format('%I.%I', n.node ->> 'Schema', n.node ->> 'Relation Name')::regclass
                        FROM sys.sa_plan_nodes(base) n
                        JOIN pg_class c ON c.relname = n.node ->> 'Relation Name' AND c.relkind IN ('r', 'm')
                        JOIN pg_namespace ns ON ns.oid = c.relnamespace AND ns.nspname = n.node ->> 'Schema'
                       WHERE n.node ->> 'Node Type' <> 'ModifyTable' LOOP
        cols := sys.sa_scan_columns(base, scan, tab);
        CONTINUE WHEN cols IS NULL OR EXISTS (
          SELECT 1 FROM pg_index i WHERE i.indrelid = tab
             AND (i.indkey::int2[])[0:array_length(cols, 1) - 1] = cols::int2[]);
        SELECT indexrelid INTO h FROM hypopg_create_index(format('CREATE INDEX ON %s (%s)', tab::regclass,
               (SELECT string_agg(quote_ident(attname), ', ' ORDER BY array_position(cols, attnum::int))
                  FROM pg_attribute WHERE attrelid = tab AND attnum = ANY (cols))));
        made := made || h;
      END LOOP;
      plan := CASE WHEN cardinality(made) > 0 THEN sys.sa_explain(stmt) ELSE base END;
      PERFORM sys.sa_store_configuration(m, phase, q, plan);
      FOREACH h IN ARRAY made LOOP
        PERFORM hypopg_drop_index(h);
      END LOOP;
    ELSE
      -- The query with the virtual indexes the connection made.
      PERFORM sys.sa_store_configuration(m, phase, q, base);
    END IF;
  END LOOP;
  INSERT INTO dbo.ix_consultant_log VALUES (m, phase, 'INFO', 'Completed phase');
END $$;

GRANT EXECUTE ON ALL FUNCTIONS IN SCHEMA sys, dbo TO PUBLIC;
GRANT SELECT ON ALL TABLES IN SCHEMA sys TO PUBLIC;
