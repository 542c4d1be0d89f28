-- Stand-in database (odata part): the catalog views and functions that the OData producer's given
-- SQL reads of the product's server and that 00-catalog.sql does not create, in their plainest
-- working form over PostgreSQL's own catalog (the tables its jobs run on are in 01-sample.sql).
-- Loaded by start-db.sh after 00-catalog.sql into database demo as user dba; safe to load again.
SET search_path = "$user", public, sys, dbo;

-- Authorities: DBA for users that may create roles (as sysuserperm.dbaauth), RESOURCE for users
-- that may log in.
CREATE OR REPLACE VIEW sys.sysuserauthority AS
  SELECT r.oid::int AS user_id, 'DBA'::varchar(20) AS auth
    FROM pg_roles r WHERE (r.rolsuper OR r.rolcreaterole) AND r.rolname NOT LIKE 'pg\_%'
  UNION ALL
  SELECT r.oid::int, 'RESOURCE'::varchar(20)
    FROM pg_roles r WHERE r.rolcanlogin AND r.rolname NOT LIKE 'pg\_%';

CREATE OR REPLACE FUNCTION sys.user_id(name text DEFAULT NULL) RETURNS int LANGUAGE sql STABLE AS
  $$ SELECT oid::int FROM pg_roles WHERE rolname = COALESCE(name, current_user) $$;

-- Indexes: one row per primary key (index_category 1), foreign key (2) and unique constraint or
-- unique index (3). "unique" is 1 for a unique index or a foreign key whose columns are unique in
-- their table, 2 for a unique constraint, 4 for a foreign key that is not.
CREATE OR REPLACE VIEW sys.sysidx AS
  SELECT c.conrelid::int AS table_id, c.oid::int AS index_id, c.oid::int AS object_id,
         c.conname::varchar(128) AS index_name,
         CASE c.contype WHEN 'p' THEN 1 WHEN 'f' THEN 2 ELSE 3 END::smallint AS index_category,
         CASE c.contype
           WHEN 'p' THEN 1 WHEN 'u' THEN 2
           ELSE CASE WHEN EXISTS (SELECT 1 FROM pg_constraint u
                                   WHERE u.conrelid = c.conrelid AND u.contype IN ('p', 'u')
                                     AND u.conkey @> c.conkey AND u.conkey <@ c.conkey) THEN 1 ELSE 4 END
         END::smallint AS "unique"
    FROM pg_constraint c WHERE c.contype IN ('p', 'u', 'f')
  UNION ALL
  SELECT i.indrelid::int, i.indexrelid::int, i.indexrelid::int, x.relname::varchar(128), 3::smallint, 1::smallint
    FROM pg_index i JOIN pg_class x ON x.oid = i.indexrelid
   WHERE i.indisunique AND NOT EXISTS (SELECT 1 FROM pg_constraint c WHERE c.conindid = i.indexrelid AND c.contype IN ('p', 'u'));

-- The columns of each index in order; for a foreign key, primary_column_id is the column it
-- references.
CREATE OR REPLACE VIEW sys.sysidxcol AS
  SELECT c.conrelid::int AS table_id, c.oid::int AS index_id, k.attnum::int AS column_id,
         (k.seq - 1)::smallint AS sequence,
         CASE WHEN c.contype = 'f' THEN c.confkey[k.seq] END::int AS primary_column_id, 'A'::char(1) AS "order"
    FROM pg_constraint c CROSS JOIN LATERAL unnest(c.conkey) WITH ORDINALITY AS k(attnum, seq)
   WHERE c.contype IN ('p', 'u', 'f')
  UNION ALL
  SELECT i.indrelid::int, i.indexrelid::int, k.attnum::int, (k.seq - 1)::smallint, NULL::int, 'A'::char(1)
    FROM pg_index i CROSS JOIN LATERAL unnest(i.indkey::int2[]) WITH ORDINALITY AS k(attnum, seq)
   WHERE i.indisunique AND k.attnum > 0
     AND NOT EXISTS (SELECT 1 FROM pg_constraint c WHERE c.conindid = i.indexrelid AND c.contype IN ('p', 'u'));

-- Foreign keys: the key's index in the child table and the primary key or unique constraint it
-- references in the parent table; nulls is Y when a column of the key may be null.
CREATE OR REPLACE VIEW sys.sysfkey AS
  SELECT f.conrelid::int AS foreign_table_id, f.oid::int AS foreign_index_id,
         f.confrelid::int AS primary_table_id, p.oid::int AS primary_index_id,
         CASE WHEN EXISTS (SELECT 1 FROM pg_attribute a WHERE a.attrelid = f.conrelid
                                                          AND a.attnum = ANY (f.conkey) AND NOT a.attnotnull)
              THEN 'Y' ELSE 'N' END::char(1) AS nulls,
         'N'::char(1) AS check_on_commit
    FROM pg_constraint f
    JOIN pg_constraint p ON p.conrelid = f.confrelid AND p.conindid = f.conindid AND p.contype IN ('p', 'u')
   WHERE f.contype = 'f';

-- The referential actions of foreign keys, as the triggers that carry them: event U (update) or
-- D (delete), action C (cascade), N (set null), D (set default) or R (restrict).
CREATE OR REPLACE VIEW sys.systrigger AS
  SELECT f.oid::int AS trigger_id, f.conrelid::int AS table_id, f.conrelid::int AS foreign_table_id,
         f.oid::int AS foreign_key_id, e.event::char(1) AS event,
         CASE e.action WHEN 'c' THEN 'C' WHEN 'n' THEN 'N' WHEN 'd' THEN 'D' ELSE 'R' END::char(1) AS referential_action,
         'A'::char(1) AS trigger_time
    FROM pg_constraint f
    CROSS JOIN LATERAL (VALUES ('D', f.confdeltype), ('U', f.confupdtype)) AS e(event, action)
   WHERE f.contype = 'f';

-- Procedures and functions of the users, with their parameters (parm_type 0 a parameter, 1 a
-- result column, 4 the return value) and the users they are granted to.
CREATE OR REPLACE VIEW sys.sysprocedure AS
  SELECT p.oid::int AS proc_id, n.nspowner::int AS creator, p.proname::varchar(128) AS proc_name,
         pg_get_functiondef(p.oid) AS proc_defn, obj_description(p.oid, 'pg_proc') AS remarks
    FROM pg_proc p JOIN pg_namespace n ON n.oid = p.pronamespace
   WHERE n.nspname NOT IN ('pg_catalog', 'information_schema') AND p.prokind IN ('f', 'p');

CREATE OR REPLACE VIEW sys.sysprocparm AS
  SELECT p.oid::int AS proc_id, a.ordinal_position::smallint AS parm_id,
         CASE WHEN a.parameter_mode = 'OUT' OR a.parameter_mode = 'TABLE' THEN 1 ELSE 0 END::smallint AS parm_type,
         CASE WHEN a.parameter_mode IN ('IN', 'INOUT') THEN 'Y' ELSE 'N' END::char(1) AS parm_mode_in,
         CASE WHEN a.parameter_mode IN ('OUT', 'INOUT', 'TABLE') THEN 'Y' ELSE 'N' END::char(1) AS parm_mode_out,
         0::int AS domain_id, a.character_maximum_length::int AS width, a.numeric_scale::smallint AS scale,
         a.parameter_name::varchar(128) AS parm_name, a.data_type::varchar(128) AS base_type_str
    FROM pg_proc p JOIN information_schema.parameters a ON a.specific_name = p.proname || '_' || p.oid;

CREATE OR REPLACE VIEW sys.sysprocperm AS
  SELECT p.oid::int AS proc_id, r.oid::int AS grantee
    FROM pg_proc p JOIN pg_namespace n ON n.oid = p.pronamespace CROSS JOIN pg_roles r
   WHERE n.nspname NOT IN ('pg_catalog', 'information_schema') AND has_function_privilege(r.oid, p.oid, 'EXECUTE');

-- The permissions of the current user on tables, views and columns.
CREATE OR REPLACE FUNCTION dbo.sp_objectpermission(object_name text DEFAULT NULL, owner text DEFAULT NULL,
    object_type text DEFAULT 'all')
  RETURNS TABLE (owner varchar, object_name varchar, column_name varchar, object_type varchar,
                 grantor varchar, grantee varchar, permission varchar, grantable char(1))
  LANGUAGE sql STABLE AS $$
  SELECT t.table_schema::varchar, t.table_name::varchar, NULL::varchar,
         CASE WHEN v.table_name IS NULL THEN 'TABLE' ELSE 'VIEW' END::varchar,
         t.grantor::varchar, t.grantee::varchar, t.privilege_type::varchar,
         CASE WHEN t.is_grantable = 'YES' THEN 'Y' ELSE 'N' END::char(1)
    FROM information_schema.table_privileges t
    LEFT JOIN information_schema.views v ON v.table_schema = t.table_schema AND v.table_name = t.table_name
   WHERE t.grantee IN (current_user, 'PUBLIC')
  UNION ALL
  SELECT c.table_schema::varchar, c.table_name::varchar, c.column_name::varchar, 'COLUMN'::varchar,
         c.grantor::varchar, c.grantee::varchar, c.privilege_type::varchar,
         CASE WHEN c.is_grantable = 'YES' THEN 'Y' ELSE 'N' END::char(1)
    FROM information_schema.column_privileges c
   WHERE c.grantee IN (current_user, 'PUBLIC') $$;

-- Functions of the product's SQL that the producer's queries call and PostgreSQL names otherwise.
CREATE OR REPLACE FUNCTION sys.year(t timestamp) RETURNS int LANGUAGE sql IMMUTABLE AS
  $$ SELECT extract(year FROM t)::int $$;
CREATE OR REPLACE FUNCTION sys.month(t timestamp) RETURNS int LANGUAGE sql IMMUTABLE AS
  $$ SELECT extract(month FROM t)::int $$;
CREATE OR REPLACE FUNCTION sys.day(t timestamp) RETURNS int LANGUAGE sql IMMUTABLE AS
  $$ SELECT extract(day FROM t)::int $$;
CREATE OR REPLACE FUNCTION sys.hour(t timestamp) RETURNS int LANGUAGE sql IMMUTABLE AS
  $$ SELECT extract(hour FROM t)::int $$;
CREATE OR REPLACE FUNCTION sys.minute(t timestamp) RETURNS int LANGUAGE sql IMMUTABLE AS
  $$ SELECT extract(minute FROM t)::int $$;
CREATE OR REPLACE FUNCTION sys.second(t timestamp) RETURNS int LANGUAGE sql IMMUTABLE AS
  $$ SELECT extract(second FROM t)::int $$;
CREATE OR REPLACE FUNCTION sys.string(VARIADIC parts text[]) RETURNS text LANGUAGE sql IMMUTABLE AS
  $$ SELECT array_to_string(parts, '') $$;

GRANT EXECUTE ON ALL FUNCTIONS IN SCHEMA sys, dbo TO PUBLIC;
GRANT SELECT ON ALL TABLES IN SCHEMA sys TO PUBLIC;
