#!/usr/bin/env bash
# Starts PostgreSQL and the Parse Server that the app uses at http://localhost:1337/parse/,
# installing and creating what is missing; does nothing when the server already answers.
set -e
cd "$(dirname "$0")"
health=http://localhost:1337/parse/health
[ -d node_modules ] || npm ci --no-audit --no-fund
curl -sf $health >/dev/null && exit 0
pg_ctlcluster 15 main start 2>/dev/null || true
runuser -u postgres -- psql -q -v ON_ERROR_STOP=1 -v name=ifgfconnect <<'SQL'
SELECT format('CREATE ROLE %I LOGIN PASSWORD %L', :'name', :'name')
  WHERE NOT EXISTS (SELECT FROM pg_roles WHERE rolname = :'name')\gexec
SELECT format('CREATE DATABASE %I OWNER %I', :'name', :'name')
  WHERE NOT EXISTS (SELECT FROM pg_database WHERE datname = :'name')\gexec
SQL
NODE_PATH="$PWD/node_modules" nohup node_modules/.bin/parse-server config.js > parse-server.log 2>&1 &
for i in $(seq 60); do curl -sf $health >/dev/null && exit 0; sleep 1; done
echo "parse-server did not answer; see server/parse-server.log" >&2
exit 1
