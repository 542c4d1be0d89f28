# Shared part of the tool stand-ins in this folder (sourced by them, not a tool itself). The
# product's database server is not here: PostgreSQL stands in for it (stubs/db), reached as the
# driver stand-in reaches it ($PGHOST:$PGPORT, default localhost:5432) with the user and password
# the code's tools pass (dba, sql). A "server" started under a name is a file in $servers naming
# the database file it runs; the driver stand-in (IDriver) reads the same files for eng=<name>.
export PGHOST=${PGHOST:-localhost} PGPORT=${PGPORT:-5432} PGUSER=dba PGPASSWORD=sql
servers=${TMPDIR:-/tmp}/standin-servers
mkdir -p "$servers"
# psql, quiet, stopping at the first error: sql <database> <statement> [name=value...], the values
# taken in the statement as :'name' (a literal) or :"name" (an identifier)
sql() { local d=$1 s=$2; shift 2; printf '%s\n' "$s" | psql -X -q -At -v ON_ERROR_STOP=1 -d "$d" "${@/#/--set=}" 2>/dev/null; }
# The PostgreSQL database of a database file made by dbinit (empty when it is none).
database_of() { sed -n 's/^database=//p' "$1" 2>/dev/null; }
# The value of a parameter in a connection string or option list: param <name> <string>
param() { printf '%s\n' "$2" | tr ';(){},' '\n\n\n\n\n\n' | sed -n "s/^ *$1 *= *//Ip" | head -1; }
