#!/usr/bin/env bash
# Starts the phone stand-in (stubs/server/stub/Phone.java): builds, starts the stub server and the
# app, then reads one command a line from standard input and prints the screen after each.
#   bash stubs/phone.sh            (type commands; "quit" ends)
#   bash stubs/phone.sh < steps.txt
# Maven's own output goes to stderr; BUILD_DIR picks another build directory (default target).
set -euo pipefail
cd "$(dirname "$0")/.."
T=${BUILD_DIR:-target}
mvn -q -B -o test-compile -Dbuild.dir="$T" </dev/null >&2 || mvn -q -B test-compile -Dbuild.dir="$T" </dev/null >&2
CP=(dependency:build-classpath -Dbuild.dir="$T" -Dmdep.outputFile="$T/cp.txt" -Dmdep.includeScope=test)
mvn -q -B -o "${CP[@]}" </dev/null >&2 || mvn -q -B "${CP[@]}" </dev/null >&2
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED \
  -cp "$T/test-classes:$T/classes:$(cat "$T/cp.txt")" org.junit.runner.JUnitCore stub.Phone
