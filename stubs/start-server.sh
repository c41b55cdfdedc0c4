#!/bin/sh
# Runs the stub server (stubs/server/stub/StubServer.java) alone, for trying the app by hand.
# Usage: stubs/start-server.sh [port]   (default 8080). Seed: stubs/seed.json, or -Dstub.seed via JAVA_OPTS.
# The app's JVM then needs the http(s) proxy and trust store settings it prints; SMS codes appear on stderr.
cd "$(dirname "$0")/.." || exit 1
mvn -q -B -o test-compile || exit 1
mvn -q -B -o dependency:build-classpath -Dmdep.outputFile=target/stub-classpath.txt || exit 1
exec java $JAVA_OPTS -cp "target/test-classes:$(cat target/stub-classpath.txt)" stub.StubServer "${1:-8080}"
