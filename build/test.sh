#!/usr/bin/env bash
# Builds and runs the tests while the stand-in server from stubs/server runs; extra arguments go
# to Maven (for example -Dtest=AppStartTest).
set -u
cd "$(dirname "$0")/.."
bash stubs/server/start.sh || exit 1
mvn -B test "$@"
rc=$?
bash stubs/server/stop.sh
exit $rc
