#!/usr/bin/env bash
# Stand-in database: starts PostgreSQL (Debian's package) on loopback in place of the product's own
# database server, creates the database and its user, and loads stubs/db/*.sql in name order.
# Safe to run again: it installs, creates and starts only what is missing, and each SQL file is
# written to be loaded more than once. Connection settings: stubs/db/README.txt.
set -euo pipefail
cd "$(dirname "$0")"

DB_NAME=demo
DB_USER=dba
DB_PASSWORD=sql
DB_PORT=5432

as_root() { if [ "$(id -u)" -eq 0 ]; then "$@"; else sudo "$@"; fi; }
as_postgres() { if [ "$(id -u)" -eq 0 ]; then runuser -u postgres -- "$@"; else sudo -u postgres "$@"; fi; }

if ! command -v pg_ctlcluster >/dev/null || [ -z "$(ls /usr/lib/postgresql 2>/dev/null)" ]; then
  as_root apt-get update -qq
  as_root env DEBIAN_FRONTEND=noninteractive apt-get install -y -qq postgresql
fi

VERSION=$(ls /usr/lib/postgresql | sort -n | tail -1)
# The index tuning procedures (20-index.sql) cost queries with hypothetical indexes of hypopg.
if [ ! -e "/usr/share/postgresql/$VERSION/extension/hypopg.control" ]; then
  as_root apt-get update -qq
  as_root env DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "postgresql-$VERSION-hypopg"
fi
if ! pg_lsclusters -h | awk '{print $1" "$2}' | grep -qx "$VERSION main"; then
  as_root pg_createcluster -p "$DB_PORT" "$VERSION" main
fi
if ! pg_lsclusters -h | awk '$1=="'"$VERSION"'" && $2=="main" {print $4}' | grep -q online; then
  as_root pg_ctlcluster "$VERSION" main start
fi
PORT=$(pg_lsclusters -h | awk '$1=="'"$VERSION"'" && $2=="main" {print $3}')
LOGFILE=$(pg_lsclusters -h | awk '$1=="'"$VERSION"'" && $2=="main" {print $7}')

for i in $(seq 1 30); do
  as_postgres pg_isready -q -h 127.0.0.1 -p "$PORT" && break
  sleep 1
done

export PGOPTIONS='-c client_min_messages=warning'
as_postgres psql -q -p "$PORT" -v ON_ERROR_STOP=1 -d postgres <<SQL
SELECT 'CREATE ROLE $DB_USER LOGIN CREATEDB CREATEROLE'
 WHERE NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = '$DB_USER') \gexec
ALTER ROLE $DB_USER PASSWORD '$DB_PASSWORD';
SELECT 'GRANT ' || r || ' TO $DB_USER' FROM unnest(ARRAY['pg_monitor', 'pg_signal_backend', 'pg_read_server_files', 'pg_execute_server_program']) r
 WHERE NOT pg_has_role('$DB_USER', r, 'MEMBER') \gexec
SELECT 'CREATE DATABASE $DB_NAME OWNER $DB_USER'
 WHERE NOT EXISTS (SELECT 1 FROM pg_database WHERE datname = '$DB_NAME') \gexec
ALTER DATABASE $DB_NAME SET sa.server_log = '$LOGFILE';
SQL
# The server log is read by dbo.sa_server_messages (the messages of the server), the buffer cache
# by property('FreeBuffers').
as_postgres psql -q -p "$PORT" -v ON_ERROR_STOP=1 -d "$DB_NAME" \
  -c "GRANT EXECUTE ON FUNCTION pg_catalog.pg_read_file(text) TO $DB_USER" \
  -c "CREATE EXTENSION IF NOT EXISTS pg_buffercache" \
  -c "CREATE EXTENSION IF NOT EXISTS hypopg"


for f in [0-9]*.sql; do
  [ -e "$f" ] || continue
  PGPASSWORD="$DB_PASSWORD" psql -q -h 127.0.0.1 -p "$PORT" -U "$DB_USER" -d "$DB_NAME" \
    -v ON_ERROR_STOP=1 -f "$f" >/dev/null
done

echo "stand-in database running: host=127.0.0.1 port=$PORT database=$DB_NAME user=$DB_USER password=$DB_PASSWORD"
