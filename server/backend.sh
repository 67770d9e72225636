#!/usr/bin/env bash
# The app's feed server: PostgreSQL 15 (Debian) and Parse Server 9 (npm, this folder's package.json),
# both on 127.0.0.1, with their data under server/data (or /tmp/prettify-backend where the postgres
# user cannot reach this folder).
# Usage: server/backend.sh start | stop | test   (test = start, mvn test, stop; exits with mvn's code)
set -euo pipefail
HERE=$(cd "$(dirname "$0")" && pwd)
BASE=$HERE/data
asPG() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi; }
# PostgreSQL runs as its own user, which must reach the data folder.
asPG test -x "$HERE" || BASE=/tmp/prettify-backend
PGBIN=/usr/lib/postgresql/15/bin
PGPORT=${PGPORT:-5432}
PGDATA=$BASE/pgdata
PGSOCK=$BASE/pgsock
DB=parse; DBUSER=parse; DBPASS=parsepw
export APPID=prettify CLIENT=prettify-client MASTER=prettify-master
export URL=http://127.0.0.1:1337/parse

start() {
  [ -d "$HERE/node_modules" ] || (cd "$HERE" && npm ci --no-audit --no-fund)
  mkdir -p "$BASE" "$PGSOCK"; touch "$BASE/pg.log"
  [ "$(id -u)" = 0 ] && chown postgres:postgres "$BASE" "$PGSOCK" "$BASE/pg.log"
  if [ ! -f "$PGDATA/PG_VERSION" ]; then
    mkdir -p "$PGDATA"
    [ "$(id -u)" = 0 ] && chown postgres:postgres "$PGDATA"
    asPG $PGBIN/initdb -D "$PGDATA" -U postgres -E UTF8 --locale=C.UTF-8 \
         --auth-local=trust --auth-host=scram-sha-256 >/dev/null
  fi
  asPG $PGBIN/pg_ctl -D "$PGDATA" -l "$BASE/pg.log" -w start \
       -o "-c listen_addresses=127.0.0.1 -p $PGPORT -k $PGSOCK" >/dev/null
  P=(asPG $PGBIN/psql -h "$PGSOCK" -p "$PGPORT" -U postgres -v ON_ERROR_STOP=1 -qtA)
  [ -n "$("${P[@]}" -c "SELECT 1 FROM pg_roles WHERE rolname='$DBUSER'")" ] ||
    "${P[@]}" -c "CREATE ROLE $DBUSER LOGIN PASSWORD '$DBPASS'"
  [ -n "$("${P[@]}" -c "SELECT 1 FROM pg_database WHERE datname='$DB'")" ] ||
    "${P[@]}" -c "CREATE DATABASE $DB OWNER $DBUSER"
  cat > "$BASE/parse-config.json" <<JSON
{
  "appId": "$APPID", "masterKey": "$MASTER", "clientKey": "$CLIENT",
  "databaseURI": "postgres://$DBUSER:$DBPASS@127.0.0.1:$PGPORT/$DB",
  "serverURL": "$URL", "publicServerURL": "$URL",
  "host": "127.0.0.1", "port": 1337, "mountPath": "/parse",
  "filesAdapter": { "module": "@parse/fs-files-adapter" },
  "preserveFileName": true
}
JSON
  (cd "$BASE" && exec setsid "$HERE/node_modules/.bin/parse-server" "$BASE/parse-config.json" > "$BASE/parse.log" 2>&1 < /dev/null) &
  echo $! > "$BASE/parse.pid"
  for i in $(seq 1 240); do
    curl -fs "$URL/health" 2>/dev/null | grep -q '"ok"' && break
    kill -0 "$(cat "$BASE/parse.pid")" 2>/dev/null || { cat "$BASE/parse.log"; exit 1; }
    sleep 0.25
  done
  node "$HERE/seed.js"
  echo "backend up: $URL"
}

stop() {
  if [ -f "$BASE/parse.pid" ]; then kill "$(cat "$BASE/parse.pid")" 2>/dev/null || true; rm -f "$BASE/parse.pid"; fi
  if [ -f "$PGDATA/postmaster.pid" ]; then asPG $PGBIN/pg_ctl -D "$PGDATA" -m fast -w stop >/dev/null; fi
}

case "${1:-}" in
  start) start;;
  stop) stop;;
  test) start; rc=0; (cd "$HERE/.." && mvn -B test) || rc=$?; stop; exit $rc;;
  *) echo "usage: $0 start|stop|test"; exit 2;;
esac
